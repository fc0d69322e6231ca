/*
 * Connects an OTPActivity's annotated view fields to views found in a layout source, and wires the
 * resend control's click to onResendOTPClick. bind creates an InnerUnbinder whose constructor does
 * every lookup at once. The same object later reverses this in unbind, which clears each field and
 * detaches the click listener. unbind works once per bind; a second call finds target null and
 * throws.
 */
package com.alvotor.concretecalculator;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class OTPActivity$$ViewBinder<T extends com.alvotor.concretecalculator.OTPActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.alvotor.concretecalculator.OTPActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the resend view after binding so unbind can remove the click listener set on it.
     */
    private View view2131558535;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with the quoted description when the id is absent, so a layout
      // lacking any of these ids stops binding at that lookup.
      view = finder.findRequiredView(source, R.id.action_back_to_login, "field 'mBackToLogin'");
      target.mBackToLogin = view;
      target.otpInputLayout = finder.findRequiredViewAsType(source, R.id.otp_input_layout, "field 'otpInputLayout'", TextInputLayout.class);
      target.editOTP = finder.findRequiredViewAsType(source, R.id.otp, "field 'editOTP'", EditText.class);
      target.btnOTPSubmit = finder.findRequiredViewAsType(source, R.id.submit_button, "field 'btnOTPSubmit'", Button.class);
      target.mProgressBar = finder.findRequiredViewAsType(source, R.id.otp_progress, "field 'mProgressBar'", ProgressBar.class);
      target.mOtpFormView = finder.findRequiredView(source, R.id.otp_form, "field 'mOtpFormView'");
      // One lookup serves both the field and the click method, which is why the description names
      // both.
      view = finder.findRequiredView(source, R.id.action_resend_otp, "field 'btnResendOTP' and method 'onResendOTPClick'");
      target.btnResendOTP = finder.castView(view, R.id.action_resend_otp, "field 'btnResendOTP'");
      view2131558535 = view;
      // DebouncingOnClickListener is ButterKnife's guard against rapid repeat clicks. It forwards
      // each click to the activity through the captured target, which is why the constructor
      // parameter is final.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onResendOTPClick(p0);
        }
      });
      target.vTimerProgressArea = finder.findRequiredView(source, R.id.view_timer_area, "field 'vTimerProgressArea'");
      target.txtTimerView = finder.findRequiredViewAsType(source, R.id.txt_timer, "field 'txtTimerView'", TextView.class);
      target.mTimerProgressBar = finder.findRequiredViewAsType(source, R.id.otp_timer_progress, "field 'mTimerProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; throwing here stops a second pass from reaching
      // the listener view, which is now null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackToLogin = null;
      target.otpInputLayout = null;
      target.editOTP = null;
      target.btnOTPSubmit = null;
      target.mProgressBar = null;
      target.mOtpFormView = null;
      target.btnResendOTP = null;
      target.vTimerProgressArea = null;
      target.txtTimerView = null;
      target.mTimerProgressBar = null;

      // Removing the listener drops the anonymous class's reference to the activity, so the view
      // no longer keeps it reachable.
      view2131558535.setOnClickListener(null);
      view2131558535 = null;

      this.target = null;
    }
  }
}
