/*
 * The constructor looks up three required views in source and stores them in the fragment's
 * fields. unbind later sets those fields back to null. Dropping the target is what makes a second
 * unbind fail.
 */
package com.dordenia.baichuanim.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenia.baichuanim.baichuanim.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds the title, the product list and the empty view.
 * unbind clears the bindings again and may run only once.
 */
public class InvestmentFragment_ViewBinding implements Unbinder {
  private InvestmentFragment target;

  @UiThread
  public InvestmentFragment_ViewBinding(final InvestmentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another type, and the message
    // names the field.
    target.barTitleText = Utils.findRequiredViewAsType(source, R.id._title, "field 'barTitleText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptylayout, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InvestmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind stop at the check above.
    this.target = null;

    target.barTitleText = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
