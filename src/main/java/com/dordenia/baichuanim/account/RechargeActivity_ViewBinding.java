/*
 * Finds three payee text views and two click targets in the source view, after the base binding is
 * set up through super. The kefu button and the copy button both call onViewClicked with the
 * clicked view, so the activity chooses by id. unbind nulls the texts, removes both listeners and
 * then calls the base unbind.
 */
package com.dordenia.baichuanim.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordenia.baichuanim.activity.ActionbarActivity_ViewBinding;
import com.dordenia.baichuanim.baichuanim.R;

/**
 * Binds the payee account texts and routes the kefu and copy clicks to onViewClicked.
 * unbind clears the bindings again and may run only once.
 */
public class RechargeActivity_ViewBinding extends ActionbarActivity_ViewBinding {
  /**
   * Set from construction until unbind, which nulls it first so a second call throws.
   */
  private RechargeActivity target;

  private View view2131689669;

  private View view2131689670;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Binds against the window's decor view, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not a TextView.
    target.realNameText = Utils.findRequiredViewAsType(source, R.id.realNameText, "field 'realNameText'", TextView.class);
    target.bankNameText = Utils.findRequiredViewAsType(source, R.id.bankNameText, "field 'bankNameText'", TextView.class);
    target.cardNoText = Utils.findRequiredViewAsType(source, R.id.cardNoText, "field 'cardNoText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.kefubutton, "method 'onViewClicked'");
    view2131689669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy, "method 'onViewClicked'");
    view2131689670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realNameText = null;
    target.bankNameText = null;
    target.cardNoText = null;

    // Removing the listeners drops the views' references to the listeners, which capture the
    // activity.
    view2131689669.setOnClickListener(null);
    view2131689669 = null;
    view2131689670.setOnClickListener(null);
    view2131689670 = null;

    // Runs after this class's own fields are cleared, so the base check for a repeated unbind
    // comes last.
    super.unbind();
  }
}
