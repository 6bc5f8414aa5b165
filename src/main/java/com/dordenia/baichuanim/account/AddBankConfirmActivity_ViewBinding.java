/*
 * Assigns AddBankConfirmActivity's five @BindView fields from its layout and wires the submit view
 * to onSubmit through a debouncing listener; the ButterKnife.bind(this) call in onCreate sets this
 * up. The submit view is kept in a field only so unbind can remove its listener. unbind nulls
 * every reference, then calls the superclass, and throws IllegalStateException if called a second
 * time.
 */
package com.dordenia.baichuanim.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordenia.baichuanim.activity.ActionbarActivity_ViewBinding;
import com.dordenia.baichuanim.baichuanim.R;

public class AddBankConfirmActivity_ViewBinding extends ActionbarActivity_ViewBinding {
  private AddBankConfirmActivity target;

  private View view2131689668;

  @UiThread
  public AddBankConfirmActivity_ViewBinding(AddBankConfirmActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankConfirmActivity_ViewBinding(final AddBankConfirmActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another type.
    target.bankLogoImage = Utils.findRequiredViewAsType(source, R.id.bankLogoImage, "field 'bankLogoImage'", ImageView.class);
    target.bankNameText = Utils.findRequiredViewAsType(source, R.id.bankNameText, "field 'bankNameText'", TextView.class);
    target.cardNoText = Utils.findRequiredViewAsType(source, R.id.cardNoText, "field 'cardNoText'", TextView.class);
    target.bankAreaText = Utils.findRequiredViewAsType(source, R.id.bankAreaText, "field 'bankAreaText'", TextView.class);
    target.branchNameText = Utils.findRequiredViewAsType(source, R.id.branchNameText, "field 'branchNameText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmit'");
    view2131689668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    AddBankConfirmActivity target = this.target;
    // target is cleared before the views, so a repeated unbind fails here instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankLogoImage = null;
    target.bankNameText = null;
    target.cardNoText = null;
    target.bankAreaText = null;
    target.branchNameText = null;

    // Removing the listener drops its reference to the activity.
    view2131689668.setOnClickListener(null);
    view2131689668 = null;

    super.unbind();
  }
}
