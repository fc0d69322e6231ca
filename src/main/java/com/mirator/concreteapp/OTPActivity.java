/*
 * Screen for entering a one-time code. Text changes are validated as the user types, and submit is
 * enabled only for a six-character entry. A ten-second countdown updates a label and a progress
 * bar; when it ends, the resend link appears. Resend calls the API and restarts the countdown on
 * success. Back-to-login clears the stored user and opens the login screen. Rx subscriptions and
 * the timer are created in setupViews and released in onDestroy.
 */
package com.mirator.concreteapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.mirator.concreteapp.api.ApiMessage;
import com.mirator.concreteapp.models.User;
import com.mirator.concreteapp.utils.ErrorDialog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OTPActivity extends AppCompatActivity {

    private CountDownTimer mCountDownTimer;
    /**
     * Progress bar value, raised once per timer tick and reset to 0 in onFinish so a restarted
     * countdown begins from zero.
     */
    private int progress = 0;


    // UI references.
    @BindView(R.id.otp_input_layout)
    TextInputLayout otpInputLayout;
    @BindView(R.id.otp)
    EditText editOTP;

    @BindView(R.id.submit_button)
    Button btnOTPSubmit;

    @BindView(R.id.otp_progress)
    ProgressBar mProgressBar;

    @BindView(R.id.otp_form)
    View mOtpFormView;

    @BindView(R.id.action_resend_otp)
    TextView btnResendOTP;

    @BindView(R.id.view_timer_area)
    View vTimerProgressArea;

    @BindView(R.id.txt_timer)
    TextView txtTimerView;

    @BindView(R.id.otp_timer_progress)
    ProgressBar mTimerProgressBar;

    @BindView(R.id.action_back_to_login)
    View mBackToLogin;

    private Subscription mBackToLoginSubscription;

    private Subscription mEditOtpSubscription;

    private MainApp mainApp;

    private Subscription mOTPApiSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        ButterKnife.bind(this);

        mainApp = (MainApp) getApplication();

        setupViews();
    }

    private void setupViews() {

        // textChanges emits the current text on subscribe; skip(1) drops that first value so the
        // empty field is not flagged before the user types.
        Observable<CharSequence> otpObservable = RxTextView.textChanges(editOTP).skip(1);
        mEditOtpSubscription = otpObservable.subscribe(OtpTextChangeAction.create(this));

        Observable<Void> clickObservable = RxView.clicks(mBackToLogin);
        // debounce emits a click only after 300 ms with no further clicks and delivers it on a
        // background scheduler, so observeOn moves it back to the main thread.
        mBackToLoginSubscription = clickObservable.debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BackToLoginAction.create(this));

        // Runs for 10000 ms with a tick every 1000 ms.
        mCountDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                txtTimerView.setText(formatTime(millisUntilFinished));
                // Post-increment: the first tick sets the bar to 0, the next to 1, and so on.
                mTimerProgressBar.setProgress(progress++);
            }

            @Override
            public void onFinish() {
                vTimerProgressArea.setVisibility(View.INVISIBLE);
                btnResendOTP.setVisibility(View.VISIBLE);
                mTimerProgressBar.setProgress(0);
                progress = 0;
            }
        };

        mCountDownTimer.start();
    }

    void validateOtp(CharSequence otp) {
        // Only the length is checked: "12345" fails, while "123456" and "abcdef" both pass.
        boolean isOtpValid = !TextUtils.isEmpty(otp) && otp.length() == 6;

        if (!isOtpValid) {
            otpInputLayout.setError(getString(R.string.error_invalid_otp));
            otpInputLayout.setErrorEnabled(true);
            btnOTPSubmit.setEnabled(false);
        } else {
            otpInputLayout.setError(null);
            otpInputLayout.setErrorEnabled(false);
            btnOTPSubmit.setEnabled(true);
        }

    }

    /**
     * Clears the stored user and pending-verification flag before opening login with no extras.
     */
    void onBackToLoginClicked(Void aVoid) {
        mainApp.getPreferences().setUser(null);
        mainApp.getPreferences().setPendingVerification(false);
        LoginActivity.startActivity(this, null);
    }


    /**
     * Drops sub-second remainders and hours; 9999 ms gives 00:09, 75000 ms gives 01:15, and
     * 3600000 ms gives 00:00.
     */
    public String formatTime(long millis) {
        String output;
        long minutes, seconds;
        long milliseconds = millis;

        seconds = milliseconds / 1000;
        minutes = seconds / 60;
        seconds = seconds % 60;
        minutes = minutes % 60;

        String secondsD = String.valueOf(seconds);
        String minutesD = String.valueOf(minutes);

        // Zero-pads single digits so both parts always have two characters.
        if (seconds < 10)
            secondsD = "0" + seconds;

        if (minutes < 10)
            minutesD = "0" + minutes;

        output = minutesD + ":" + secondsD;
        return output;
    }

    @OnClick(R.id.action_resend_otp)
    public void onResendOTPClick(View view) {
        resendOTP();
    }

    /**
     * Hides the form behind the progress bar and requests a new code for the stored user id; the
     * stored user must be non-null. The request runs on the io scheduler and results are handled
     * on the main thread.
     */
    private void resendOTP() {
        mainApp.showProgress(true, mProgressBar, mOtpFormView);
        User user = mainApp.getPreferences().getUser();
        Observable<ApiMessage> otpRequestObservable = mainApp.getApiRequestHelper().resendOTP(user.getId());
        mOTPApiSubscription = otpRequestObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiMessage>() {
                    @Override
                    public void onCompleted() {
                        mainApp.showProgress(false, mProgressBar, mOtpFormView);
                        vTimerProgressArea.setVisibility(View.VISIBLE);
                        btnResendOTP.setVisibility(View.INVISIBLE);
                        // Restarts the countdown; progress was reset when the previous run
                        // finished.
                        mCountDownTimer.start();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorDialog.handleError(OTPActivity.this, e);
                        mainApp.showProgress(false, mProgressBar, mOtpFormView);
                        // The resend link's visibility is left unchanged, so it stays available
                        // for another try.
                        vTimerProgressArea.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onNext(ApiMessage otpMessage) {
                        // The message is shown only when the response status is true.
                        if (otpMessage.isStatus()) {
                            Toast.makeText(OTPActivity.this, otpMessage.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These two and the countdown are always set in setupViews. The API subscription exists
        // only after a resend, hence the null check.
        mBackToLoginSubscription.unsubscribe();
        mEditOtpSubscription.unsubscribe();
        mCountDownTimer.cancel();
        if (mOTPApiSubscription != null && !mOTPApiSubscription.isUnsubscribed()) {
            mOTPApiSubscription.unsubscribe();
        }
    }

    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OTPActivity.class);
        // NEW_TASK with CLEAR_TASK makes this activity the sole entry of a fresh task, so back
        // does not return to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

}
