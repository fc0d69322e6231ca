/*
 * Connects a VerificationActivity to its layout. bind returns an InnerUnbinder whose constructor
 * finds the progress bar, form and code field and stores them in the activity's fields. It then
 * hooks three clickable views to the activity's submit, resend and login-again handlers. The
 * unbinder keeps those three views so unbind can detach their listeners and clear the activity's
 * fields. It works once, since the target is nulled at the end of unbind.
 */
package com.mirator.concreteapp;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mirator.concreteapp.views.StyledEditText;

public class VerificationActivity$$ViewBinder<T extends VerificationActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VerificationActivity> implements Unbinder {
    protected T target;

    private View submitButtonView;

    private View resendCodeView;

    private View loginAgainView;

    /**
     * Each lookup is required, so an id missing from the inflated layout makes the constructor
     * fail with its description string instead of leaving a null field. Clicks go through
     * DebouncingOnClickListener, which drops a repeat click that arrives before the previous one
     * is released, so a double tap on submit does not start two requests.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
      target.mFormView = finder.findRequiredView(source, R.id.verification_form, "field 'mFormView'");
      target.editCode = finder.findRequiredViewAsType(source, R.id.code, "field 'editCode'", StyledEditText.class);
      view = finder.findRequiredView(source, R.id.submit_button, "method 'onSubmitClick'");
      submitButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSubmitClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.txt_resend_code, "method 'onResendCodeClick'");
      resendCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onResendCodeClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.txt_login_again, "method 'onLoginAgain'");
      loginAgainView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onLoginAgain(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, and a second call throws instead of touching the
      // cleared view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mProgressBar = null;
      target.mFormView = null;
      target.editCode = null;

      submitButtonView.setOnClickListener(null);
      submitButtonView = null;
      resendCodeView.setOnClickListener(null);
      resendCodeView = null;
      loginAgainView.setOnClickListener(null);
      loginAgainView = null;

      this.target = null;
    }
  }
}
