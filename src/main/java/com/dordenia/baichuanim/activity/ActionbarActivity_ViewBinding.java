package com.dordenia.baichuanim.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * Base binding of every ActionbarActivity subclass binding. It binds no views, so it is safe for
 * any subclass layout, and is what ButterKnife falls back to for subclasses with no own binding.
 * unbind may run only once.
 */
public class ActionbarActivity_ViewBinding implements Unbinder {
  private ActionbarActivity target;

  @UiThread
  public ActionbarActivity_ViewBinding(ActionbarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionbarActivity_ViewBinding(ActionbarActivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
