/*
 * Connects AuthenticationActivity's annotated fields and click handlers to views in its layout,
 * and undoes that in unbind. The constructor looks up every required view and assigns it to the
 * target's field. For the two tab buttons, the photo button and the submit button, it installs a
 * debouncing listener that calls the matching handler. It keeps those four views itself so that
 * unbind can detach their listeners, including the two that have no field in the activity. unbind
 * may run only once per binding.
 */
package com.dordenia.baichuanim.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordenia.baichuanim.baichuanim.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  private AuthenticationActivity target;

  private View view2131689672;

  private View view2131689675;

  private View view2131689682;

  private View view2131689668;

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    // Uses the window's decor view as the root searched for every id, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the id is absent, so a layout
    // missing any of these views stops binding here.
    target.frame1 = Utils.findRequiredView(source, R.id.frame1, "field 'frame1'");
    target.frame2 = Utils.findRequiredView(source, R.id.frame2, "field 'frame2'");
    view = Utils.findRequiredView(source, R.id.leftbt, "field 'leftBt' and method 'onLeftButtonClicked'");
    target.leftBt = view;
    view2131689672 = view;
    // DebouncingOnClickListener ignores a further click that arrives in quick succession after the
    // first, so a rapid double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rightbt, "field 'rightBt' and method 'onRightButtonClicked'");
    target.rightBt = view;
    view2131689675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightButtonClicked();
      }
    });
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.lefticon, "field 'leftIcon'", ImageView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.righticon, "field 'rightIcon'", ImageView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.lefttext, "field 'leftText'", TextView.class);
    target.righrText = Utils.findRequiredViewAsType(source, R.id.righttext, "field 'righrText'", TextView.class);
    target.photoImageView = Utils.findRequiredViewAsType(source, R.id.photoimage, "field 'photoImageView'", ImageView.class);
    // The name field is looked up with an id from the com.alibaba.mobileim R class instead of this
    // app's R, which matches the annotation in the activity.
    target.nameET = Utils.findRequiredViewAsType(source, com.alibaba.mobileim.R.id.name, "field 'nameET'", EditText.class);
    target.idcardET = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcardET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addphoto, "method 'onTakePhoto'");
    view2131689682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePhoto();
      }
    });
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
  @CallSuper
  public void unbind() {
    AuthenticationActivity target = this.target;
    // target is nulled on the first call, so a second call throws IllegalStateException instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame1 = null;
    target.frame2 = null;
    target.leftBt = null;
    target.rightBt = null;
    target.leftIcon = null;
    target.rightIcon = null;
    target.leftText = null;
    target.righrText = null;
    target.photoImageView = null;
    target.nameET = null;
    target.idcardET = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view2131689672.setOnClickListener(null);
    view2131689672 = null;
    view2131689675.setOnClickListener(null);
    view2131689675 = null;
    view2131689682.setOnClickListener(null);
    view2131689682 = null;
    view2131689668.setOnClickListener(null);
    view2131689668 = null;
  }
}
