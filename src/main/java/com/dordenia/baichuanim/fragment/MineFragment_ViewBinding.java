/*
 * Connects MineFragment to its inflated layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields and attaches debounced click listeners that call the
 * fragment's handler methods. It also keeps the clickable views, so unbind can later detach those
 * listeners and clear every field on the fragment. The constructor runs on the UI thread with the
 * fragment's root view as source, and unbind may run once, because a second call throws.
 */
package com.dordenia.baichuanim.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordenia.baichuanim.baichuanim.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * These references are kept only so unbind can remove the listeners set in the constructor.
   */
  private View layoutequitylistView;
  private View layoutlistView;
  private View historyView;
  private View qaTextView;
  private View layoutstocklistView;
  private View layoutotherlistView;
  private View userinfoView;
  private View rechargeLayoutView;
  private View withdrawLayoutView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has a
    // different type, so layout mismatches fail at bind time rather than at first use.
    target.faceImage = Utils.findRequiredViewAsType(source, R.id.faceImage, "field 'faceImage'", RoundedImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.totalAmountText = Utils.findRequiredViewAsType(source, R.id.totalAmountText, "field 'totalAmountText'", TextView.class);
    target.userableAmountText = Utils.findRequiredViewAsType(source, R.id.userableAmountText, "field 'userableAmountText'", TextView.class);
    target.profitText = Utils.findRequiredViewAsType(source, R.id.profitText, "field 'profitText'", TextView.class);
    // This view is both a bound field and a click source, so it is found once and then cast, and
    // its description names both uses.
    view = Utils.findRequiredView(source, R.id.layoutequitylist, "field 'layoutequitylist' and method 'onEquityListClicked'");
    target.layoutequitylist = Utils.castView(view, R.id.layoutequitylist, "field 'layoutequitylist'", FrameLayout.class);
    layoutequitylistView = view;
    // DebouncingOnClickListener drops a click that follows another before the UI thread's next
    // pass, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEquityListClicked();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.layoutlist, "method 'onListClicked'");
    layoutlistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.history, "method 'onHistoryClicked'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.qaText, "method 'onQAClicked'");
    qaTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQAClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutstocklist, "method 'onStockListClicked'");
    layoutstocklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStockListClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutotherlist, "method 'onOtherListClicked'");
    layoutotherlistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherListClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo, "method 'userInfo'");
    userinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userInfo();
      }
    });
    // Both recharge and withdraw pass the clicked view into onViewClicked, which switches on its
    // id.
    view = Utils.findRequiredView(source, R.id.rechargeLayout, "method 'onViewClicked'");
    rechargeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawLayout, "method 'onViewClicked'");
    withdrawLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // List order follows the id order, so tv_11 becomes index 0 through tv_14 at index 3; bindData
    // depends on this mapping.
    target.p2pTextViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_11, "field 'p2pTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_12, "field 'p2pTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_13, "field 'p2pTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_14, "field 'p2pTextViews'", TextView.class));
    target.stockTextViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_21, "field 'stockTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_22, "field 'stockTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_23, "field 'stockTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_24, "field 'stockTextViews'", TextView.class));
    target.fundTextViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_31, "field 'fundTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_32, "field 'fundTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_33, "field 'fundTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_34, "field 'fundTextViews'", TextView.class));
    target.otherTextViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_41, "field 'otherTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_42, "field 'otherTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_43, "field 'otherTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_44, "field 'otherTextViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // On a second call target is already null, so this throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the view tree.
    target.faceImage = null;
    target.nickName = null;
    target.totalAmountText = null;
    target.userableAmountText = null;
    target.profitText = null;
    target.layoutequitylist = null;
    target.swipeRefreshLayout = null;
    target.p2pTextViews = null;
    target.stockTextViews = null;
    target.fundTextViews = null;
    target.otherTextViews = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the fragment.
    layoutequitylistView.setOnClickListener(null);
    layoutequitylistView = null;
    layoutlistView.setOnClickListener(null);
    layoutlistView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    qaTextView.setOnClickListener(null);
    qaTextView = null;
    layoutstocklistView.setOnClickListener(null);
    layoutstocklistView = null;
    layoutotherlistView.setOnClickListener(null);
    layoutotherlistView = null;
    userinfoView.setOnClickListener(null);
    userinfoView = null;
    rechargeLayoutView.setOnClickListener(null);
    rechargeLayoutView = null;
    withdrawLayoutView.setOnClickListener(null);
    withdrawLayoutView = null;
  }
}
