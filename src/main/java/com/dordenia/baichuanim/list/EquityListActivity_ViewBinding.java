/*
 * Connects EquityListActivity's three total TextViews and its XRecyclerView to the activity's
 * fields, and sends clicks on the back view to onBackbtClicked. unbind clears all of these fields
 * and removes the click listener, and it may run only once per binding.
 */
package com.dordenia.baichuanim.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dordenia.baichuanim.baichuanim.R;

public class EquityListActivity_ViewBinding implements Unbinder {
  private EquityListActivity target;

  /**
   * Keeps the back view so unbind can remove its click listener after the fields are cleared.
   */
  private View view2131689692;

  @UiThread
  public EquityListActivity_ViewBinding(EquityListActivity target) {
    // With no source view given, lookups search the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquityListActivity_ViewBinding(final EquityListActivity target, View source) {
    this.target = target;

    View view;
    target.fundAmountText = Utils.findRequiredViewAsType(source, R.id.fundAmountText, "field 'fundAmountText'", TextView.class);
    target.totalFundAmountText = Utils.findRequiredViewAsType(source, R.id.totalFundAmountText, "field 'totalFundAmountText'", TextView.class);
    target.fundProfitText = Utils.findRequiredViewAsType(source, R.id.fundProfitText, "field 'fundProfitText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackbtClicked'");
    view2131689692 = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, so a quick
    // double tap does not trigger two back presses.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackbtClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EquityListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fundAmountText = null;
    target.totalFundAmountText = null;
    target.fundProfitText = null;
    target.recyclerView = null;

    // The listener holds a final reference to the activity, so removing it drops that reference
    // from the back view.
    view2131689692.setOnClickListener(null);
    view2131689692 = null;
  }
}
