/*
 * Connects OTPActivity's annotated fields and its resend handler to the views for ButterKnife. The
 * InnerUnbinder constructor looks up ten views in the source and writes each into a target field.
 * It attaches one click listener, which calls onResendOTPClick. unbind clears all ten fields,
 * detaches that listener and drops the target, after which a second call throws.
 */
package com.mirator.concreteapp;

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

public class OTPActivity$$ViewBinder<T extends com.mirator.concreteapp.OTPActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.mirator.concreteapp.OTPActivity> implements Unbinder {
    protected T target;

    /**
     * Only the resend view gets a listener that must be removed later, so it is the single view
     * kept here.
     */
    private View view2131558535;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The back-to-login view is only stored; its clicks are observed through RxView in
      // OTPActivity.setupViews, not through a listener set here.
      view = finder.findRequiredView(source, R.id.action_back_to_login, "field 'mBackToLogin'");
      target.mBackToLogin = view;
      // findRequiredViewAsType looks the view up and casts it to the given class in one step,
      // throwing when it is absent.
      target.otpInputLayout = finder.findRequiredViewAsType(source, R.id.otp_input_layout, "field 'otpInputLayout'", TextInputLayout.class);
      target.editOTP = finder.findRequiredViewAsType(source, R.id.otp, "field 'editOTP'", EditText.class);
      target.btnOTPSubmit = finder.findRequiredViewAsType(source, R.id.submit_button, "field 'btnOTPSubmit'", Button.class);
      target.mProgressBar = finder.findRequiredViewAsType(source, R.id.otp_progress, "field 'mProgressBar'", ProgressBar.class);
      target.mOtpFormView = finder.findRequiredView(source, R.id.otp_form, "field 'mOtpFormView'");
      view = finder.findRequiredView(source, R.id.action_resend_otp, "field 'btnResendOTP' and method 'onResendOTPClick'");
      // castView casts the view to the declared type of btnResendOTP, a TextView in OTPActivity.
      target.btnResendOTP = finder.castView(view, R.id.action_resend_otp, "field 'btnResendOTP'");
      view2131558535 = view;
      // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not send
      // two resend requests.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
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
      // Guards against a second unbind after the target has been dropped.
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

      // The listener is removed through the saved view, since the target's field is already null.
      view2131558535.setOnClickListener(null);
      view2131558535 = null;

      this.target = null;
    }
  }
}
