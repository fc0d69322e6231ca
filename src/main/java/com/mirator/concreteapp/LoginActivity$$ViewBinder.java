/*
 * Connects LoginActivity's annotated fields and reset-password handler to the views in its layout.
 * bind creates an InnerUnbinder, whose constructor assigns the progress bar, form, input layouts,
 * edit fields and both buttons, then attaches a click listener to the reset-password view. unbind
 * clears every one of those fields, detaches the listener and drops the target, so a later unbind
 * throws.
 */
package com.mirator.concreteapp;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    protected T target;

    private View view2131558568;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The progress bar and form are kept as plain View with no type check. The other fields are
      // checked against the given class.
      target.mProgressBar = finder.findRequiredView(source, R.id.login_progress, "field 'mProgressBar'");
      target.mLoginForm = finder.findRequiredView(source, R.id.login_form, "field 'mLoginForm'");
      target.txtUsernameInputLayout = finder.findRequiredViewAsType(source, R.id.username_input_layout, "field 'txtUsernameInputLayout'", TextInputLayout.class);
      target.editUsername = finder.findRequiredViewAsType(source, R.id.username, "field 'editUsername'", EditText.class);
      target.txtPasswordInputLayout = finder.findRequiredViewAsType(source, R.id.password_input_layout, "field 'txtPasswordInputLayout'", TextInputLayout.class);
      target.editPassword = finder.findRequiredViewAsType(source, R.id.password, "field 'editPassword'", EditText.class);
      target.mLoginBtn = finder.findRequiredViewAsType(source, R.id.log_in_button, "field 'mLoginBtn'", Button.class);
      target.mRegisterBtn = finder.findRequiredViewAsType(source, R.id.register_button, "field 'mRegisterBtn'", Button.class);
      // Only the reset-password view gets a listener here. The login and register buttons are just
      // assigned, and their clicks are handled elsewhere.
      view = finder.findRequiredView(source, R.id.txt_reset_password, "method 'onResetPasswordClick'");
      view2131558568 = view;
      // The debouncing wrapper suppresses rapid repeat taps, so a burst of taps reaches
      // onResetPasswordClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onResetPasswordClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mProgressBar = null;
      target.mLoginForm = null;
      target.txtUsernameInputLayout = null;
      target.editUsername = null;
      target.txtPasswordInputLayout = null;
      target.editPassword = null;
      target.mLoginBtn = null;
      target.mRegisterBtn = null;

      // The stored view reference is needed because this clicked view has no target field to reach
      // it through.
      view2131558568.setOnClickListener(null);
      view2131558568 = null;

      this.target = null;
    }
  }
}
