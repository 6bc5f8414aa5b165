/*
 * Binds BankCardActivity's card views and the kefubutton click on top of the ActionbarActivity
 * bindings. The constructor runs the superclass binding first, then finds the four card views and
 * attaches a debouncing listener that calls openKefu. unbind clears the fields and removes the
 * listener before calling super.unbind, and it throws on a second call.
 */
package com.dordenia.baichuanim.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordenia.baichuanim.activity.ActionbarActivity_ViewBinding;
import com.dordenia.baichuanim.baichuanim.R;

public class BankCardActivity_ViewBinding extends ActionbarActivity_ViewBinding {
  private BankCardActivity target;

  /**
   * Held only so that unbind can remove the kefubutton listener, because the activity has no field
   * for this view.
   */
  private View view2131689669;

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardActivity_ViewBinding(final BankCardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.bankLogoImage = Utils.findRequiredViewAsType(source, R.id.bankLogoImage, "field 'bankLogoImage'", ImageView.class);
    target.bankNameText = Utils.findRequiredViewAsType(source, R.id.bankNameText, "field 'bankNameText'", TextView.class);
    target.cardNoText = Utils.findRequiredViewAsType(source, R.id.cardNoText, "field 'cardNoText'", TextView.class);
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.cardLayout, "field 'cardLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.kefubutton, "method 'openKefu'");
    view2131689669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openKefu();
      }
    });
  }

  @Override
  public void unbind() {
    BankCardActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws IllegalStateException
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankLogoImage = null;
    target.bankNameText = null;
    target.cardNoText = null;
    target.cardLayout = null;

    view2131689669.setOnClickListener(null);
    view2131689669 = null;

    super.unbind();
  }
}
