/*
 * Binds the activity's recyclerView to the XRecyclerView with id list, under the given root or,
 * for the one-argument constructor, the decor view. unbind clears that field here before the
 * superclass releases its own reference.
 */
package com.dordenia.baichuanim.list;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.dordenia.baichuanim.activity.ActionbarActivity_ViewBinding;
import com.dordenia.baichuanim.baichuanim.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds the bill list.
 * unbind clears the bindings again and may run only once.
 */
public class MyBillListActivity_ViewBinding extends ActionbarActivity_ViewBinding {
  private MyBillListActivity target;

  @UiThread
  public MyBillListActivity_ViewBinding(MyBillListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBillListActivity_ViewBinding(final MyBillListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyBillListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the field reset, so a repeated unbind fails at the check above
    // without calling super.
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
