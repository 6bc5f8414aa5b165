/*
 * Connects SignupActivity's annotated fields and click handlers to its layout. The constructor
 * looks up each required view in the source view and assigns the five widget fields on the target.
 * It wraps each of the six click handlers in a DebouncingOnClickListener and keeps those clickable
 * views in fields. unbind undoes all of this, and it may be called only once because the first
 * call clears target.
 */
package com.dordenia.baichuanim.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordenia.baichuanim.baichuanim.R;

public class SignupActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null here is how a second unbind is detected.
   */
  private SignupActivity target;

  /**
   * This field and the five after it hold the clickable views, so unbind can remove their
   * listeners after the target's fields are cleared.
   */
  private View view2131689745;

  private View view2131689668;

  private View view2131689756;

  private View view2131689757;

  private View view2131689758;

  private View view2131689759;

  @UiThread
  public SignupActivity_ViewBinding(SignupActivity target) {
    // When only the activity is given, lookups start from its window's decor view. The layout must
    // therefore already be set, as SignupActivity does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignupActivity_ViewBinding(final SignupActivity target, View source) {
    this.target = target;

    View view;
    // The send-code button is both a field and a click target, so one lookup serves both.
    // findRequiredView throws if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.sendcode, "field 'btSendcode' and method 'onSendCodeClicked'");
    target.btSendcode = Utils.castView(view, R.id.sendcode, "field 'btSendcode'", Button.class);
    view2131689745 = view;
    // The debouncing listener drops extra clicks that arrive before the current one has been
    // handled, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendCodeClicked();
      }
    });
    target.phoneET = Utils.findRequiredViewAsType(source, R.id.etphone, "field 'phoneET'", EditText.class);
    target.codeET = Utils.findRequiredViewAsType(source, R.id.etcode, "field 'codeET'", EditText.class);
    target.pwET = Utils.findRequiredViewAsType(source, R.id.etpw, "field 'pwET'", EditText.class);
    target.invphoneET = Utils.findRequiredViewAsType(source, R.id.etinvphone, "field 'invphoneET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmit'");
    view2131689668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.protocolText, "method 'onProtocolText'");
    view2131689756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProtocolText();
      }
    });
    view = Utils.findRequiredView(source, R.id.p1Text, "method 'onP1Text'");
    view2131689757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onP1Text();
      }
    });
    view = Utils.findRequiredView(source, R.id.p2Text, "method 'onP2Text'");
    view2131689758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onP2Text();
      }
    });
    view = Utils.findRequiredView(source, R.id.p3Text, "method 'onP3Text'");
    view2131689759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onP3Text();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignupActivity target = this.target;
    // A second call finds target already null and fails here, instead of touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSendcode = null;
    target.phoneET = null;
    target.codeET = null;
    target.pwET = null;
    target.invphoneET = null;

    // Removing the listeners means the views no longer hold references back to the activity.
    view2131689745.setOnClickListener(null);
    view2131689745 = null;
    view2131689668.setOnClickListener(null);
    view2131689668 = null;
    view2131689756.setOnClickListener(null);
    view2131689756 = null;
    view2131689757.setOnClickListener(null);
    view2131689757 = null;
    view2131689758.setOnClickListener(null);
    view2131689758 = null;
    view2131689759.setOnClickListener(null);
    view2131689759 = null;
  }
}
