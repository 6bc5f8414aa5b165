/*
 * Finds the usable amount, bank logo, bank name, card number and amount input in the source view,
 * after the base binding, and wires the submit button. The submit listener calls onViewClicked
 * with no view argument. unbind nulls all five views, removes the listener and then runs the base
 * unbind.
 */
package com.dordenia.baichuanim.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordenia.baichuanim.activity.ActionbarActivity_ViewBinding;
import com.dordenia.baichuanim.baichuanim.R;

/**
 * Binds the balance, bank card and amount views and the submit click.
 * unbind clears the bindings again and may run only once.
 */
public class WithdrawActivity_ViewBinding extends ActionbarActivity_ViewBinding {
  /**
   * Set until unbind, which nulls it first so a second call throws.
   */
  private WithdrawActivity target;

  private View view2131689668;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Binds against the window's decor view, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if its id is missing from source or the view has another type.
    target.userableAmountText = Utils.findRequiredViewAsType(source, R.id.userableAmountText, "field 'userableAmountText'", TextView.class);
    target.bankLogoImage = Utils.findRequiredViewAsType(source, R.id.bankLogoImage, "field 'bankLogoImage'", ImageView.class);
    target.bankNameText = Utils.findRequiredViewAsType(source, R.id.bankNameText, "field 'bankNameText'", TextView.class);
    target.cardNoText = Utils.findRequiredViewAsType(source, R.id.cardNoText, "field 'cardNoText'", TextView.class);
    target.amountEdit = Utils.findRequiredViewAsType(source, R.id.amountEdit, "field 'amountEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    view2131689668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view, since submit is the only click target bound here.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userableAmountText = null;
    target.bankLogoImage = null;
    target.bankNameText = null;
    target.cardNoText = null;
    target.amountEdit = null;

    // Removing the listener drops the button's reference to the listener, which captures the
    // activity.
    view2131689668.setOnClickListener(null);
    view2131689668 = null;

    super.unbind();
  }
}
