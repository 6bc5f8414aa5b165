/*
 * The one-argument constructor binds against the decor view, and the two-argument one does the
 * lookups and wires the back click. The back view is kept in view2131689692 only so unbind can
 * detach its listener again. unbind nulls the three fields and removes that listener.
 */
package com.dordenia.baichuanim.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordenia.baichuanim.baichuanim.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds the list, the two summary texts and the back click.
 * unbind clears the bindings again and may run only once.
 */
public class OtherListActivity_ViewBinding implements Unbinder {
  private OtherListActivity target;

  private View view2131689692;

  @UiThread
  public OtherListActivity_ViewBinding(OtherListActivity target) {
    // Binds against the window's decor view, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherListActivity_ViewBinding(final OtherListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", XRecyclerView.class);
    target.otherAmountText = Utils.findRequiredViewAsType(source, R.id.otherAmountText, "field 'otherAmountText'", TextView.class);
    target.otherProfitText = Utils.findRequiredViewAsType(source, R.id.otherProfitText, "field 'otherProfitText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackbtClicked'");
    view2131689692 = view;
    // A debounced listener drops a tap that arrives before the previous one has been handled. A
    // quick double tap therefore calls onBackbtClicked once.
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
    OtherListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.otherAmountText = null;
    target.otherProfitText = null;

    // Removing the listener keeps the back view from calling into the activity after unbind.
    view2131689692.setOnClickListener(null);
    view2131689692 = null;
  }
}
