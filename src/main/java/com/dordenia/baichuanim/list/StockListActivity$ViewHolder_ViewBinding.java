/*
 * Connects a held-position row holder to its row layout. The constructor finds nine text views and
 * the kind container by id and assigns them to the holder, and unbind clears all ten references.
 * All lookups happen in the constructor, and unbind can run only once per instance.
 */
package com.dordenia.baichuanim.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenia.baichuanim.baichuanim.R;

public class StockListActivity$ViewHolder_ViewBinding implements Unbinder {
  private StockListActivity.ViewHolder target;

  @UiThread
  public StockListActivity$ViewHolder_ViewBinding(StockListActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails, quoting the field description, if the row layout lacks that id
    // or holds a view of another type.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.codeText = Utils.findRequiredViewAsType(source, R.id.codeText, "field 'codeText'", TextView.class);
    target.nowPriceText = Utils.findRequiredViewAsType(source, R.id.nowPriceText, "field 'nowPriceText'", TextView.class);
    target.costPriceText = Utils.findRequiredViewAsType(source, R.id.costPriceText, "field 'costPriceText'", TextView.class);
    target.numText = Utils.findRequiredViewAsType(source, R.id.numText, "field 'numText'", TextView.class);
    target.nowAmountText = Utils.findRequiredViewAsType(source, R.id.nowAmountText, "field 'nowAmountText'", TextView.class);
    target.diffText = Utils.findRequiredViewAsType(source, R.id.diffText, "field 'diffText'", TextView.class);
    target.diffRateText = Utils.findRequiredViewAsType(source, R.id.diffRateText, "field 'diffRateText'", TextView.class);
    target.kindName = Utils.findRequiredViewAsType(source, R.id.kindName, "field 'kindName'", TextView.class);
    // kindLayout is found as a plain View because only its background colour is changed; this
    // lookup still fails if the id is absent.
    target.kindLayout = Utils.findRequiredView(source, R.id.kindLayout, "field 'kindLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StockListActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw at the check above rather than clear the
    // fields twice.
    this.target = null;

    target.nameText = null;
    target.codeText = null;
    target.nowPriceText = null;
    target.costPriceText = null;
    target.numText = null;
    target.nowAmountText = null;
    target.diffText = null;
    target.diffRateText = null;
    target.kindName = null;
    target.kindLayout = null;
  }
}
