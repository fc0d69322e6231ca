/*
 * Assigns SignUpActivity's eleven view fields from the layout on bind and resets them on unbind.
 * The progress bar and form container are looked up as plain View. The four TextInputLayouts, four
 * EditTexts and the submit Button are looked up with a type check. A missing id or a wrong class
 * stops binding with that field's description. No listeners are set, so unbind only nulls the
 * fields and then clears target, which makes a second unbind throw IllegalStateException.
 */
package com.alvotor.concretecalculator;

import android.support.design.widget.TextInputLayout;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SignUpActivity$$ViewBinder<T extends com.alvotor.concretecalculator.SignUpActivity> implements ViewBinder<T> {
  /**
   * The returned unbinder holds the target until its unbind clears it.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.alvotor.concretecalculator.SignUpActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // These two fields are declared as View, so only the id's presence is checked and no cast is
      // made.
      target.mProgressBar = finder.findRequiredView(source, R.id.sign_up_progress, "field 'mProgressBar'");
      target.mSignUpForm = finder.findRequiredView(source, R.id.sign_up_form, "field 'mSignUpForm'");
      target.nameInputLayout = finder.findRequiredViewAsType(source, R.id.name_input_layout, "field 'nameInputLayout'", TextInputLayout.class);
      target.editName = finder.findRequiredViewAsType(source, R.id.name, "field 'editName'", EditText.class);
      target.contactInputLayout = finder.findRequiredViewAsType(source, R.id.contact_input_layout, "field 'contactInputLayout'", TextInputLayout.class);
      target.editContactNo = finder.findRequiredViewAsType(source, R.id.contact_no, "field 'editContactNo'", EditText.class);
      target.emailInputLayout = finder.findRequiredViewAsType(source, R.id.email_input_layout, "field 'emailInputLayout'", TextInputLayout.class);
      target.editEmail = finder.findRequiredViewAsType(source, R.id.email, "field 'editEmail'", EditText.class);
      target.passwordInputLayout = finder.findRequiredViewAsType(source, R.id.password_input_layout, "field 'passwordInputLayout'", TextInputLayout.class);
      target.editPassword = finder.findRequiredViewAsType(source, R.id.password, "field 'editPassword'", EditText.class);
      target.mSubmitButton = finder.findRequiredViewAsType(source, R.id.submit_button, "field 'mSubmitButton'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
      target.mSubmitButton = null;

      // After this the null check at the top of unbind fails, so the bindings cannot be cleared
      // twice.
      this.target = null;
    }
  }
}
