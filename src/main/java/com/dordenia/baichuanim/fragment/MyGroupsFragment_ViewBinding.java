/*
 * The constructor finds the list and the refresh layout in source and stores them on the fragment.
 * unbind marks the binding cleared and then sets both fields back to null.
 */
package com.dordenia.baichuanim.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordenia.baichuanim.baichuanim.R;

/**
 * Binds the group list and its refresh layout.
 * unbind clears the bindings again and may run only once.
 */
public class MyGroupsFragment_ViewBinding implements Unbinder {
  private MyGroupsFragment target;

  @UiThread
  public MyGroupsFragment_ViewBinding(final MyGroupsFragment target, View source) {
    this.target = target;

    // Both views must exist in source, or the lookup throws and names the missing field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGroupsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what turns a repeated unbind into an IllegalStateException.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
