/*
 * Screen where a signed-in user enters a six-character one-time code, waits out a countdown, and
 * may ask for a new code. onCreate binds the views and calls setupViews, which subscribes to code
 * edits and back-to-login clicks and starts a ten-second CountDownTimer. When the timer finishes,
 * the timer area hides and the resend control appears. A resend request runs on an IO thread; on
 * success it hides the resend control and restarts the same timer. onDestroy releases the
 * subscriptions and cancels the timer.
 */
package com.alvotor.concretecalculator;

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
import com.alvotor.concretecalculator.api.ApiMessage;
import com.alvotor.concretecalculator.models.User;
import com.alvotor.concretecalculator.utils.ErrorDialog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OTPActivity extends AppCompatActivity {

    @BindView(R.id.action_back_to_login)
    View mBackToLogin;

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

    private MainApp mainApp;

    private Subscription mEditOtpSubscription;
    private Subscription mBackToLoginSubscription;
    private Subscription mOTPApiSubscription;

    private CountDownTimer mCountDownTimer;
    /**
     * Timer bar position, shared by both timer callbacks: onTick advances it by one and onFinish
     * returns it to zero.
     */
    private int progress = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        ButterKnife.bind(this);
        mainApp = (MainApp) getApplication();

        setupViews();
    }

    private void setupViews() {
        // textChanges emits the field's current text as soon as it is subscribed. skip(1) drops
        // that first value, so an empty field shows no error before the user types.
        Observable<CharSequence> otpObservable = RxTextView.textChanges(editOTP).skip(1);
        mEditOtpSubscription = otpObservable.subscribe(this::onOtpChanged);

        mBackToLoginSubscription =
                RxView.clicks(mBackToLogin)
                        .debounce(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onBackToLoginClicked);


        // 10000 ms in total with a 1000 ms interval, so onTick runs about once a second and shows
        // the time left as mm:ss. For example, 9000 ms left shows "00:09".
        mCountDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                txtTimerView.setText(formatTime(millisUntilFinished));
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

    private void onOtpChanged(CharSequence newOTP) {
        // Only the length is checked, not the characters. "12345" sets the error and disables
        // submit; "123456" clears the error and enables submit.
        boolean otpValid = !TextUtils.isEmpty(newOTP) && newOTP.length() == 6;
        if (!otpValid) {
            otpInputLayout.setError(getString(R.string.error_invalid_otp));
            otpInputLayout.setErrorEnabled(true);
            btnOTPSubmit.setEnabled(false);
            return;
        }
        otpInputLayout.setError(null);
        otpInputLayout.setErrorEnabled(false);
        btnOTPSubmit.setEnabled(true);

    }

    private void onBackToLoginClicked(Void click) {
        // Clearing the stored user and the pending-verification flag before opening login means
        // this user is no longer treated as signed in or awaiting a code.
        mainApp.getPreferences().setLoggedInUser(null);
        mainApp.getPreferences().setPendingVerification(false);
        LoginActivity.startActivity(this, null);
    }

    /**
     * Splits milliseconds into whole minutes and seconds and pads each to two digits. For example,
     * 65000 gives 65 s, which becomes 1 min and 5 s and returns "01:05". Minutes wrap at 60, so
     * 3600000 returns "00:00".
     */
    public String formatTime(long millis) {
        long seconds = millis / 1000;
        long minutes = seconds / 60;
        seconds = seconds % 60;
        minutes = minutes % 60;
        String sec = String.valueOf(seconds);
        String min = String.valueOf(minutes);
        if(seconds < 10){
            sec = "0"+seconds;
        }
        if(minutes < 10){
            min = "0"+minutes;
        }
        return min + ":" + sec;
    }

    /**
     * Reached through the binder's click listener on the resend control; the OnClick annotation
     * names the same id.
     */
    @OnClick(R.id.action_resend_otp)
    public void onResendOTPClick(View view) {
        resendOTP();
    }

    private void resendOTP() {
        // Shows the progress bar and hides the form for the length of the request. onCompleted and
        // onError hide the progress bar again; onNext only shows a message.
        mainApp.showProgress(true, mProgressBar, mOtpFormView);

        // The stored user's id selects whose code is resent.
        User user = mainApp.getPreferences().getLoggedInUser();

        Observable<ApiMessage> otpRequestObservable = mainApp.getApiRequestHelper().resendOTP(user.getId());
        // The request runs on an IO thread and the observer on the main thread, because every
        // callback changes views.
        mOTPApiSubscription = otpRequestObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiMessage>() {
                    @Override
                    public void onCompleted() {
                        mainApp.showProgress(false, mProgressBar, mOtpFormView);
                        // Success shows the timer area and hides the resend control; restarting
                        // mCountDownTimer brings the control back once onFinish runs.
                        vTimerProgressArea.setVisibility(View.VISIBLE);
                        btnResendOTP.setVisibility(View.INVISIBLE);
                        mCountDownTimer.start();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorDialog.handleError(OTPActivity.this, e);
                        mainApp.showProgress(false, mProgressBar, mOtpFormView);
                        // On failure the timer area stays hidden and the resend control keeps its
                        // current visibility.
                        vTimerProgressArea.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onNext(ApiMessage apiMessage) {
                        // A toast appears only when the response status is true; a false status
                        // shows nothing here and still reaches onCompleted.
                        if (apiMessage.isStatus()) {
                            Toast.makeText(OTPActivity.this, apiMessage.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both and the countdown are set in onCreate, so no null check is needed. The API
        // subscription exists only after a resend.
        mBackToLoginSubscription.unsubscribe();
        mEditOtpSubscription.unsubscribe();
        mCountDownTimer.cancel();

        // isUnsubscribed becomes true once the request has ended, so only a request still in
        // flight is cancelled.
        if (mOTPApiSubscription != null && !mOTPApiSubscription.isUnsubscribed()) {
            mOTPApiSubscription.unsubscribe();
        }
    }

    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OTPActivity.class);
        // NEW_TASK lets a non-Activity context start this screen. With CLEAR_TASK the existing
        // task is emptied, so this activity becomes its only screen and Back does not return to
        // earlier ones.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
