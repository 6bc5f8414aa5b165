/*
 * Finds the account and password EditTexts and three click targets in the source view and stores
 * the texts on the activity. Each target gets a debouncing listener that calls the activity's
 * login, about or forgot-password method. It implements Unbinder directly with no base binding, so
 * unbind ends after clearing its own fields and listeners.
 */
package com.dordenia.baichuanim.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordenia.baichuanim.baichuanim.R;

/**
 * Binds the account and password fields and the login, about and forgot-password clicks.
 * unbind clears the bindings again and may run only once.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind, which nulls it first so a repeated call throws.
   */
  private LoginActivity target;

  private View view2131689668;

  private View view2131689739;

  private View view2131689740;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // There is no super binding to set up here, unlike the bindings built on the action bar base.
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or is not an EditText.
    target.accountEdit = Utils.findRequiredViewAsType(source, R.id.account, "field 'accountEdit'", EditText.class);
    target.pwEdit = Utils.findRequiredViewAsType(source, R.id.pw, "field 'pwEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onLoginClicked'");
    view2131689668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info, "method 'onAboutClicked'");
    view2131689739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fpw, "method 'onFPW'");
    view2131689740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFPW();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // @CallSuper makes a subclass override call this; a second call throws before anything is
    // cleared.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountEdit = null;
    target.pwEdit = null;

    // Dropping the listeners removes the views' references to the listeners, which capture the
    // activity.
    view2131689668.setOnClickListener(null);
    view2131689668 = null;
    view2131689739.setOnClickListener(null);
    view2131689739 = null;
    view2131689740.setOnClickListener(null);
    view2131689740 = null;
  }
}
