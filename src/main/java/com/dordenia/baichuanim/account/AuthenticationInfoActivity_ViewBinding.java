/*
 * Binds AuthenticationInfoActivity's five text views on top of the base ActionbarActivity
 * bindings. The constructor lets the superclass bind first and then looks up each required view.
 * unbind clears these fields before handing over to the superclass, and throws if called a second
 * time.
 */
package com.dordenia.baichuanim.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dordenia.baichuanim.activity.ActionbarActivity_ViewBinding;
import com.dordenia.baichuanim.baichuanim.R;

public class AuthenticationInfoActivity_ViewBinding extends ActionbarActivity_ViewBinding {
  private AuthenticationInfoActivity target;

  @UiThread
  public AuthenticationInfoActivity_ViewBinding(AuthenticationInfoActivity target) {
    // Searches the window's decor view, so the content view must be set before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationInfoActivity_ViewBinding(AuthenticationInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.authStatusText = Utils.findRequiredViewAsType(source, R.id.authStatusText, "field 'authStatusText'", TextView.class);
    target.nameTextLable = Utils.findRequiredViewAsType(source, R.id.nameTextLable, "field 'nameTextLable'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.numTextLable = Utils.findRequiredViewAsType(source, R.id.numTextLable, "field 'numTextLable'", TextView.class);
    target.numText = Utils.findRequiredViewAsType(source, R.id.numText, "field 'numText'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthenticationInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authStatusText = null;
    target.nameTextLable = null;
    target.nameText = null;
    target.numTextLable = null;
    target.numText = null;

    // Runs after this class's fields are cleared, so the superclass reverses its own bindings
    // last.
    super.unbind();
  }
}
