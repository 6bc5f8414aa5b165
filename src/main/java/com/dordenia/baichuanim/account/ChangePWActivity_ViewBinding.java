/*
 * Wires ChangePWActivity's three password fields and its submit click to views in a layout, and
 * undoes that wiring on unbind. The constructor throws if any view is missing or has the wrong
 * type. It then attaches a debouncing listener that calls onViewClicked. unbind clears the target
 * first, so a second call throws, then nulls the fields, detaches the listener and lets the parent
 * binding release its own views.
 */
package com.dordenia.baichuanim.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordenia.baichuanim.activity.ActionbarActivity_ViewBinding;
import com.dordenia.baichuanim.baichuanim.R;

public class ChangePWActivity_ViewBinding extends ActionbarActivity_ViewBinding {
  private ChangePWActivity target;

  private View view2131689668;

  @UiThread
  public ChangePWActivity_ViewBinding(ChangePWActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePWActivity_ViewBinding(final ChangePWActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.pwold = Utils.findRequiredViewAsType(source, R.id.pwold, "field 'pwold'", EditText.class);
    target.pwnew = Utils.findRequiredViewAsType(source, R.id.pwnew, "field 'pwnew'", EditText.class);
    target.pwrep = Utils.findRequiredViewAsType(source, R.id.pwrep, "field 'pwrep'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    // The button is kept so unbind can remove its listener after the activity's fields are
    // cleared.
    view2131689668 = view;
    // The debouncing listener drops quick repeat taps, so a double tap does not start two password
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePWActivity target = this.target;
    // A null target is the "already unbound" flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwold = null;
    target.pwnew = null;
    target.pwrep = null;

    view2131689668.setOnClickListener(null);
    view2131689668 = null;

    super.unbind();
  }
}
