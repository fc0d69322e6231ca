/*
 * Binds the twelve SignUpActivity view fields and releases them. bind returns an InnerUnbinder
 * whose constructor resolves every field from source. unbind nulls the same fields and then its
 * own target, so it works once and throws on any later call.
 */
package com.mirator.concreteapp;

import android.support.design.widget.TextInputLayout;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SignUpActivity$$ViewBinder<T extends SignUpActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SignUpActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; it also serves as the flag that tells unbind
     * whether bindings are still live.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The progress bar and the form are taken as plain views without a type check. The rest are
      // cast to TextInputLayout, EditText or Button and fail if the view has another type.
      target.mProgressBar = finder.findRequiredView(source, R.id.sign_up_progress, "field 'mProgressBar'");
      target.mSignUpForm = finder.findRequiredView(source, R.id.email_login_form, "field 'mSignUpForm'");
      target.nameInputLayout = finder.findRequiredViewAsType(source, R.id.name_input_layout, "field 'nameInputLayout'", TextInputLayout.class);
      target.editName = finder.findRequiredViewAsType(source, R.id.name, "field 'editName'", EditText.class);
      target.contactInputLayout = finder.findRequiredViewAsType(source, R.id.contact_input_layout, "field 'contactInputLayout'", TextInputLayout.class);
      target.editContactNo = finder.findRequiredViewAsType(source, R.id.contact_no, "field 'editContactNo'", EditText.class);
      target.emailInputLayout = finder.findRequiredViewAsType(source, R.id.email_input_layout, "field 'emailInputLayout'", TextInputLayout.class);
      target.editEmail = finder.findRequiredViewAsType(source, R.id.email, "field 'editEmail'", EditText.class);
      target.passwordInputLayout = finder.findRequiredViewAsType(source, R.id.password_input_layout, "field 'passwordInputLayout'", TextInputLayout.class);
      target.editPassword = finder.findRequiredViewAsType(source, R.id.password, "field 'editPassword'", EditText.class);
      target.editCountryCode = finder.findRequiredViewAsType(source, R.id.country_code, "field 'editCountryCode'", EditText.class);
      target.mSubmitButton = finder.findRequiredViewAsType(source, R.id.submit_button, "field 'mSubmitButton'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears the same twelve fields the constructor assigned; a field added to one list has to
      // be added to the other.
      target.mProgressBar = null;
      target.mSignUpForm = null;
      target.nameInputLayout = null;
      target.editName = null;
      target.contactInputLayout = null;
      target.editContactNo = null;
      target.emailInputLayout = null;
      target.editEmail = null;
      target.passwordInputLayout = null;
      target.editPassword = null;
      target.editCountryCode = null;
      target.mSubmitButton = null;

      // Nulling this last makes a repeat call fail the check above.
      this.target = null;
    }
  }
}
