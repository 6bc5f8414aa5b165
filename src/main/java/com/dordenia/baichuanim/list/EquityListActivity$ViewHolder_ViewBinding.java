/*
 * Connects the six TextViews of an EquityListActivity row to the row's ViewHolder fields, and
 * clears them again in unbind. The constructor runs when the ViewHolder calls ButterKnife.bind,
 * and unbind may be called only once.
 */
package com.dordenia.baichuanim.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenia.baichuanim.baichuanim.R;

public class EquityListActivity$ViewHolder_ViewBinding implements Unbinder {
  private EquityListActivity.ViewHolder target;

  @UiThread
  public EquityListActivity$ViewHolder_ViewBinding(EquityListActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row layout or
    // is not a TextView, so a layout change shows up at bind time.
    target.productNameText = Utils.findRequiredViewAsType(source, R.id.productNameText, "field 'productNameText'", TextView.class);
    target.amountText = Utils.findRequiredViewAsType(source, R.id.amountText, "field 'amountText'", TextView.class);
    target.orderTimeText = Utils.findRequiredViewAsType(source, R.id.orderTimeText, "field 'orderTimeText'", TextView.class);
    target.platformNameText = Utils.findRequiredViewAsType(source, R.id.platformNameText, "field 'platformNameText'", TextView.class);
    target.profitText = Utils.findRequiredViewAsType(source, R.id.profitText, "field 'profitText'", TextView.class);
    target.statusName = Utils.findRequiredViewAsType(source, R.id.statusName, "field 'statusName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquityListActivity.ViewHolder target = this.target;
    // Clearing target first makes a second unbind call throw here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productNameText = null;
    target.amountText = null;
    target.orderTimeText = null;
    target.platformNameText = null;
    target.profitText = null;
    target.statusName = null;
  }
}
