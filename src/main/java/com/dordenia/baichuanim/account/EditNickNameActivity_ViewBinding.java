/*
 * Binds EditNickNameActivity's nickname field and avatar image to views in a layout and routes two
 * debounced clicks. The avatar click goes to onViewClicked, which opens the photo menu, and the
 * submit click goes to onSubmit. The avatar view is looked up once and serves both as the typed
 * field and as the click source. unbind clears the target, both fields and both listeners, then
 * defers to the parent binding. Calling it a second time throws.
 */
package com.dordenia.baichuanim.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordenia.baichuanim.activity.ActionbarActivity_ViewBinding;
import com.dordenia.baichuanim.baichuanim.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class EditNickNameActivity_ViewBinding extends ActionbarActivity_ViewBinding {
  private EditNickNameActivity target;

  private View view2131689642;

  private View view2131689668;

  @UiThread
  public EditNickNameActivity_ViewBinding(EditNickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNickNameActivity_ViewBinding(final EditNickNameActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.nickNameEdit = Utils.findRequiredViewAsType(source, R.id.nickNameEdit, "field 'nickNameEdit'", EditText.class);
    // The view is found as a plain View so the same reference can take the listener; castView then
    // checks that it is a RoundedImageView.
    view = Utils.findRequiredView(source, R.id.faceImage, "field 'faceImage' and method 'onViewClicked'");
    target.faceImage = Utils.castView(view, R.id.faceImage, "field 'faceImage'", RoundedImageView.class);
    view2131689642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The submit button has no activity field, so this binding holds the only reference used to
    // detach its listener.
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
    EditNickNameActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickNameEdit = null;
    target.faceImage = null;

    view2131689642.setOnClickListener(null);
    view2131689642 = null;
    view2131689668.setOnClickListener(null);
    view2131689668 = null;

    super.unbind();
  }
}
