/*
 * Connects a trade-history row holder to its row layout. The constructor finds each of the seven
 * text views by resource id and stores it in the matching holder field, and unbind later drops
 * those references. All lookups happen in the constructor, and unbind can run only once per
 * instance.
 */
package com.dordenia.baichuanim.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenia.baichuanim.baichuanim.R;

public class StockHistoryActivity$ViewHolder_ViewBinding implements Unbinder {
  private StockHistoryActivity.ViewHolder target;

  /**
   * Each required lookup fails, quoting the field description, if the row layout lacks that id or
   * the view there is not a TextView, so a broken layout shows up when the row is created.
   */
  @UiThread
  public StockHistoryActivity$ViewHolder_ViewBinding(StockHistoryActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.codeText = Utils.findRequiredViewAsType(source, R.id.codeText, "field 'codeText'", TextView.class);
    target.buyText = Utils.findRequiredViewAsType(source, R.id.buyText, "field 'buyText'", TextView.class);
    target.saleText = Utils.findRequiredViewAsType(source, R.id.saleText, "field 'saleText'", TextView.class);
    target.numText = Utils.findRequiredViewAsType(source, R.id.numText, "field 'numText'", TextView.class);
    target.kindName = Utils.findRequiredViewAsType(source, R.id.kindName, "field 'kindName'", TextView.class);
    target.diffText = Utils.findRequiredViewAsType(source, R.id.diffText, "field 'diffText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockHistoryActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the check above and throws
    // instead of silently repeating.
    this.target = null;

    target.nameText = null;
    target.codeText = null;
    target.buyText = null;
    target.saleText = null;
    target.numText = null;
    target.kindName = null;
    target.diffText = null;
  }
}
