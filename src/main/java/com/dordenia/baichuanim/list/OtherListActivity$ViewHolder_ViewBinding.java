/*
 * Binds the five row TextViews of OtherListActivity.ViewHolder to views found under a row's root
 * view, and clears them again in unbind. The constructor must run before any holder field is read.
 * unbind clears target first, so a second call throws IllegalStateException.
 */
package com.dordenia.baichuanim.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenia.baichuanim.baichuanim.R;

/**
* OtherListActivity ViewHolder View Binding
* @see Unbinder
*/
public class OtherListActivity$ViewHolder_ViewBinding implements Unbinder {
  private OtherListActivity.ViewHolder target;

  @UiThread
  public OtherListActivity$ViewHolder_ViewBinding(OtherListActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error quoting the field name when the row layout lacks the id or
    // the view is not a TextView, so layout and holder must stay in step.
    target.productNameText = Utils.findRequiredViewAsType(source, R.id.productNameText, "field 'productNameText'", TextView.class);
    target.amountText = Utils.findRequiredViewAsType(source, R.id.amountText, "field 'amountText'", TextView.class);
    target.orderTimeText = Utils.findRequiredViewAsType(source, R.id.orderTimeText, "field 'orderTimeText'", TextView.class);
    target.profitText = Utils.findRequiredViewAsType(source, R.id.profitText, "field 'profitText'", TextView.class);
    target.statusName = Utils.findRequiredViewAsType(source, R.id.statusName, "field 'statusName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherListActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productNameText = null;
    target.amountText = null;
    target.orderTimeText = null;
    target.profitText = null;
    target.statusName = null;
  }
}
