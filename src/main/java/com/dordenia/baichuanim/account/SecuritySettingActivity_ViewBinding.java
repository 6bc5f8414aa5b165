/*
 * Finds the pattern lock text and two setting cells, change password and gesture password, in the
 * source view after the base binding is set up. Both cells call onViewClicked with the clicked
 * view, so the activity tells them apart by id. unbind nulls the text, removes both listeners and
 * finishes with the base unbind.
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
 * Binds the pattern lock text and routes both setting cells to onViewClicked.
 * unbind clears the bindings again and may run only once.
 */
public class SecuritySettingActivity_ViewBinding extends ActionbarActivity_ViewBinding {
  /**
   * Non-null until unbind, which nulls it first so a repeated call throws.
   */
  private SecuritySettingActivity target;

  private View view2131689704;

  private View view2131689706;

  @UiThread
  public SecuritySettingActivity_ViewBinding(SecuritySettingActivity target) {
    // Binds against the window's decor view, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecuritySettingActivity_ViewBinding(final SecuritySettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if patternLockText is missing from source or is not a TextView.
    target.patternLockText = Utils.findRequiredViewAsType(source, R.id.patternLockText, "field 'patternLockText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutChangePW, "method 'onViewClicked'");
    view2131689704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutGesturePW, "method 'onViewClicked'");
    view2131689706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecuritySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patternLockText = null;

    // Listeners are removed so the views stop referencing the listeners, which capture the
    // activity.
    view2131689704.setOnClickListener(null);
    view2131689704 = null;
    view2131689706.setOnClickListener(null);
    view2131689706 = null;

    super.unbind();
  }
}
