/*
 * Binds the login screen's eight views into fields of a LoginActivity and clears them again. bind
 * hands the work to InnerUnbinder, whose constructor looks up each view by resource id through the
 * Finder and stores it in the target's field. unbind later sets those same fields back to null and
 * drops the target. The quoted description strings name the field in the error the Finder reports
 * when a view cannot be bound.
 */
package com.alvotor.concretecalculator;

import android.support.design.widget.TextInputLayout;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class LoginActivity$$ViewBinder<T extends com.alvotor.concretecalculator.LoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target from construction until unbind; a null target means the bindings have already
   * been cleared.
   */
  protected static class InnerUnbinder<T extends com.alvotor.concretecalculator.LoginActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups throw when the id is not found, so the activity's layout must contain all
      // eight ids.
      target.mProgressBar = finder.findRequiredView(source, R.id.login_progress, "field 'mProgressBar'");
      target.mLoginForm = finder.findRequiredView(source, R.id.login_form, "field 'mLoginForm'");
      // The typed lookup also casts the found view to the given class, here TextInputLayout.
      target.txtUsernameInputLayout = finder.findRequiredViewAsType(source, R.id.username_input_layout, "field 'txtUsernameInputLayout'", TextInputLayout.class);
      target.editUsername = finder.findRequiredViewAsType(source, R.id.username, "field 'editUsername'", EditText.class);
      target.txtPasswordInputLayout = finder.findRequiredViewAsType(source, R.id.password_input_layout, "field 'txtPasswordInputLayout'", TextInputLayout.class);
      target.editPassword = finder.findRequiredViewAsType(source, R.id.password, "field 'editPassword'", EditText.class);
      target.mLoginBtn = finder.findRequiredViewAsType(source, R.id.log_in_button, "field 'mLoginBtn'", Button.class);
      target.mRegisterBtn = finder.findRequiredViewAsType(source, R.id.register_button, "field 'mRegisterBtn'", Button.class);
    }

    @Override public void unbind() {
      // Since target is nulled at the end of unbind, a second call throws here instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mProgressBar = null;
      target.mLoginForm = null;
      target.txtUsernameInputLayout = null;
      target.editUsername = null;
      target.txtPasswordInputLayout = null;
      target.editPassword = null;
      target.mLoginBtn = null;
      target.mRegisterBtn = null;

      this.target = null;
    }
  }
}
