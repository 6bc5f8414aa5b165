/*
 * Finds the account screen's four display views and seven click targets in the source view, after
 * super has set up the base binding, and stores them on the activity. Each click target gets a
 * debouncing listener that calls the activity. Logout and nickname have their own methods, while
 * the five cells all call onViewClicked with the clicked view, so the activity tells them apart by
 * id. The click views are kept in fields only so unbind can remove their listeners, null them and
 * run the base unbind last.
 */
package com.dordenia.baichuanim.account;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordenia.baichuanim.activity.ActionbarActivity_ViewBinding;
import com.dordenia.baichuanim.baichuanim.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the account info fields, the logout and nickname clicks, and the five cells routed to onViewClicked.
 * unbind clears the bindings again and may run only once.
 */
public class AccountInfoActivity_ViewBinding extends ActionbarActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind nulls it first, which is how a second call is
   * detected.
   */
  private AccountInfoActivity target;

  /**
   * Each of these view fields holds one bound click target until unbind removes its listener and
   * nulls it.
   */
  private View view2131689617;

  private View view2131689604;

  private View view2131689607;

  private View view2131689609;

  private View view2131689611;

  private View view2131689613;

  private View view2131689615;

  @UiThread
  public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
    // Binds against the window's decor view, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is of another type; the
    // quoted text names the field in that error.
    target.nickNameText = Utils.findRequiredViewAsType(source, R.id.nickNameText, "field 'nickNameText'", TextView.class);
    target.faceImage = Utils.findRequiredViewAsType(source, R.id.faceImage, "field 'faceImage'", RoundedImageView.class);
    target.vernameText = Utils.findRequiredViewAsType(source, R.id.vernameText, "field 'vernameText'", TextView.class);
    target.msgNotiSwitch = Utils.findRequiredViewAsType(source, R.id.msgNoti, "field 'msgNotiSwitch'", SwitchCompat.class);
    // The local view is reused for every click target and saved to that target's own field
    // straight after lookup.
    view = Utils.findRequiredView(source, R.id.logoutButton, "method 'onLogout'");
    view2131689617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_nickNameLayout, "method 'onNickNameClicked'");
    view2131689604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNickNameClicked();
      }
    });
    // The five cells share one handler, which gets p0 so it can tell by id which cell was tapped.
    view = Utils.findRequiredView(source, R.id.layoutauthinfo, "method 'onViewClicked'");
    view2131689607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutcard, "method 'onViewClicked'");
    view2131689609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutclear, "method 'onViewClicked'");
    view2131689611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutabout, "method 'onViewClicked'");
    view2131689613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSecurity, "method 'onViewClicked'");
    view2131689615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountInfoActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickNameText = null;
    target.faceImage = null;
    target.vernameText = null;
    target.msgNotiSwitch = null;

    // Removing the listeners means the views no longer reference the anonymous listeners, which
    // capture the activity.
    view2131689617.setOnClickListener(null);
    view2131689617 = null;
    view2131689604.setOnClickListener(null);
    view2131689604 = null;
    view2131689607.setOnClickListener(null);
    view2131689607 = null;
    view2131689609.setOnClickListener(null);
    view2131689609 = null;
    view2131689611.setOnClickListener(null);
    view2131689611 = null;
    view2131689613.setOnClickListener(null);
    view2131689613 = null;
    view2131689615.setOnClickListener(null);
    view2131689615 = null;

    // The base unbind runs only after this class's own fields are cleared.
    super.unbind();
  }
}
