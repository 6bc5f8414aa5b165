/*
 * Connects PWForgetActivity's phone, code and password fields and its send-code and submit buttons
 * to views in a layout. It routes the two buttons' debounced clicks to onSendcodeClicked and
 * onSubmitClicked. Each lookup throws if the view is missing or has the wrong type. Both buttons
 * are held twice, as typed fields on the activity and as plain views here, so unbind can still
 * remove their listeners after the activity's fields are nulled. unbind runs only once; it clears
 * the target, the fields and the listeners, then calls the parent.
 */
package com.dordenia.baichuanim.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordenia.baichuanim.activity.ActionbarActivity_ViewBinding;
import com.dordenia.baichuanim.baichuanim.R;

public class PWForgetActivity_ViewBinding extends ActionbarActivity_ViewBinding {
  private PWForgetActivity target;

  private View view2131689745;

  private View view2131689668;

  @UiThread
  public PWForgetActivity_ViewBinding(PWForgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PWForgetActivity_ViewBinding(final PWForgetActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.phoneET = Utils.findRequiredViewAsType(source, R.id.etphone, "field 'phoneET'", EditText.class);
    target.codeET = Utils.findRequiredViewAsType(source, R.id.etcode, "field 'codeET'", EditText.class);
    // The send-code button is both a field, whose label and enabled state the countdown changes,
    // and a click source. It is found once and cast for the field.
    view = Utils.findRequiredView(source, R.id.sendcode, "field 'btSendcode' and method 'onSendcodeClicked'");
    target.btSendcode = Utils.castView(view, R.id.sendcode, "field 'btSendcode'", Button.class);
    view2131689745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendcodeClicked();
      }
    });
    target.pwET = Utils.findRequiredViewAsType(source, R.id.etpw, "field 'pwET'", EditText.class);
    // Submit follows the same pattern: one lookup serves as both the typed field and the listener
    // target.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    view2131689668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PWForgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneET = null;
    target.codeET = null;
    target.btSendcode = null;
    target.pwET = null;
    target.submit = null;

    // Listeners are removed through this binding's own references, because the activity's button
    // fields are already null at this point.
    view2131689745.setOnClickListener(null);
    view2131689745 = null;
    view2131689668.setOnClickListener(null);
    view2131689668 = null;

    super.unbind();
  }
}
