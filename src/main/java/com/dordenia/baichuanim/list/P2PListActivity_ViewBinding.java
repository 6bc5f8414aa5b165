/*
 * Connects P2PListActivity's header text views, its recycler view and its back button to views in
 * the window, and undoes this in unbind. The one-argument constructor searches the whole window
 * through the decor view, so setContentView must have run before it.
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

/**
* P2PListActivity View Binding
* @see Unbinder
*/
public class P2PListActivity_ViewBinding implements Unbinder {
  private P2PListActivity target;

  private View backView;

  @UiThread
  public P2PListActivity_ViewBinding(P2PListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P2PListActivity_ViewBinding(final P2PListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type.
    target.p2pAmountText = Utils.findRequiredViewAsType(source, R.id.p2pAmountText, "field 'p2pAmountText'", TextView.class);
    target.p2pDaiProfitText = Utils.findRequiredViewAsType(source, R.id.p2pDaiProfitText, "field 'p2pDaiProfitText'", TextView.class);
    target.p2pProfitText = Utils.findRequiredViewAsType(source, R.id.p2pProfitText, "field 'p2pProfitText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackbtClicked'");
    // The back view is kept so that unbind can detach its listener.
    backView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a double tap
    // calls onBackbtClicked only once.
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
    P2PListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.p2pAmountText = null;
    target.p2pDaiProfitText = null;
    target.p2pProfitText = null;
    target.recyclerView = null;

    // Detaching the listener removes the view's reference to the listener, which holds the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
