/*
 * Binds the eight TextViews of P2PListActivity.ViewHolder to views under a row's root view, and
 * clears them in unbind. The holder must be bound before onBindViewHolder writes to it. unbind
 * clears target first, so a second call throws IllegalStateException.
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
* P2PListActivity ViewHolder View Binding
* @see Unbinder
*/
public class P2PListActivity$ViewHolder_ViewBinding implements Unbinder {
  private P2PListActivity.ViewHolder target;

  @UiThread
  public P2PListActivity$ViewHolder_ViewBinding(P2PListActivity.ViewHolder target, View source) {
    this.target = target;

    // Every id must exist in the row layout as a TextView, or the lookup fails with an error
    // quoting the field name. Adding a field to the holder needs a matching line here and in
    // unbind.
    target.productNameText = Utils.findRequiredViewAsType(source, R.id.productNameText, "field 'productNameText'", TextView.class);
    target.platformNameText = Utils.findRequiredViewAsType(source, R.id.platformNameText, "field 'platformNameText'", TextView.class);
    target.amountText = Utils.findRequiredViewAsType(source, R.id.amountText, "field 'amountText'", TextView.class);
    target.profitText = Utils.findRequiredViewAsType(source, R.id.profitText, "field 'profitText'", TextView.class);
    target.userRateText = Utils.findRequiredViewAsType(source, R.id.userRateText, "field 'userRateText'", TextView.class);
    target.orderTimeText = Utils.findRequiredViewAsType(source, R.id.orderTimeText, "field 'orderTimeText'", TextView.class);
    target.expireStatusNameText = Utils.findRequiredViewAsType(source, R.id.expireStatusNameText, "field 'expireStatusNameText'", TextView.class);
    target.profitTypeNameText = Utils.findRequiredViewAsType(source, R.id.profitTypeNameText, "field 'profitTypeNameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    P2PListActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as spent, and the nulling below drops
    // the holder's references to the row views.
    this.target = null;

    target.productNameText = null;
    target.platformNameText = null;
    target.amountText = null;
    target.profitText = null;
    target.userRateText = null;
    target.orderTimeText = null;
    target.expireStatusNameText = null;
    target.profitTypeNameText = null;
  }
}
