/*
 * Screen where a signed-up user enters the six-character code sent to their email. onCreate binds
 * the views and reads the stored user from the app preferences. The submit and resend handlers
 * each call the API helper off the main thread and show progress while waiting. They get the
 * result on the main thread and keep the subscription so onDestroy can cancel it. A successful
 * verification, a failed resend and the login-again link each replace or clear the stored user and
 * the pending-verification flag, then move to another screen and finish this one.
 */
package com.mirator.concreteapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirator.concreteapp.api.ApiMessage;
import com.mirator.concreteapp.models.User;
import com.mirator.concreteapp.utils.ErrorDialog;
import com.mirator.concreteapp.views.StyledEditText;
import com.mirator.concreteapp.views.StyledTextView;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VerificationActivity extends AppCompatActivity {

    @BindView(R.id.progress)
    ProgressBar mProgressBar;

    @BindView(R.id.verification_form)
    View mFormView;

    @BindView(R.id.code)
    StyledEditText editCode;

    private User user;
    private MainApp mainApp;

    /**
     * Kept so onDestroy can cancel a verify or resend request that is still running. Otherwise
     * their callbacks would touch this finished activity's views.
     */
    private Subscription verifyCodeSub;
    private Subscription resendCodeSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        // Binding must come after setContentView, because the binder looks up the progress bar,
        // form and code field in the inflated layout.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mainApp = (MainApp) getApplication();
        user = mainApp.getPreferences().getUser();

        StyledTextView textView = (StyledTextView) findViewById(R.id.txt_msg);
        // The email is highlighted in primary color inside the message, and because it is part of
        // the full text, setColor finds the range to color.
        setColor(textView, "We have sent verification code to your email address at " + user.getEmail()
                , user.getEmail(), ContextCompat.getColor(this, R.color.colorPrimary));

        StyledTextView styledTextView = (StyledTextView) findViewById(R.id.txt_login_again);
        setColor(styledTextView, "Different User ? Click to login Here"
                , "Click to login Here", ContextCompat.getColor(this, R.color.colorPrimary));

    }

    @OnClick(R.id.submit_button)
    public void onSubmitClick(View view) {
        String code = editCode.getText().toString().trim();

        // Only a code of exactly six characters after trimming is sent: " 123456 " trims to
        // "123456" and passes, while "12345" shows an error dialog without any request. The
        // emptiness test is covered by the length check.
        if (!TextUtils.isEmpty(code) && code.length() == 6) {
            mainApp.showProgress(true, mProgressBar, mFormView);

            Observable<User> userObservable = mainApp.getApiRequestHelper().verifyEmailAddress(user.getId(), code);
            verifyCodeSub = userObservable.subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<User>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mainApp.showProgress(false, mProgressBar, mFormView);
                            ErrorDialog.handleError(VerificationActivity.this, e);
                        }

                        // The returned user replaces the stored one and the pending-verification
                        // flag is cleared before the menu opens and this screen finishes.
                        @Override
                        public void onNext(User user) {
                            mainApp.showProgress(false, mProgressBar, mFormView);
                            mainApp.showToast("Account is verified.");
                            mainApp.getPreferences().setPendingVerification(false);
                            mainApp.getPreferences().setUser(user);
                            MenuActivity.startActivity(VerificationActivity.this);
                            finish();

                        }
                    });

        } else {
            ErrorDialog.show(VerificationActivity.this, "Verification code is invalid");
        }
    }

    @OnClick(R.id.txt_resend_code)
    public void onResendCodeClick(View view) {
        mainApp.showProgress(true, mProgressBar, mFormView);

        Observable<ApiMessage> apiMessageObservable = mainApp.getApiRequestHelper()
                .resendVerificationCode(user.getId());
        resendCodeSub = apiMessageObservable.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiMessage>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mainApp.showProgress(false, mProgressBar, mFormView);
                        ErrorDialog.handleError(VerificationActivity.this, e);
                    }

                    @Override
                    public void onNext(ApiMessage apiMessage) {
                        mainApp.showProgress(false, mProgressBar, mFormView);

                        // With a true status only the server message is shown and the screen
                        // stays. With false, the message is shown, the stored user and pending
                        // flag are cleared as in onLoginAgain, and login opens.
                        if (apiMessage.isStatus()) {
                            mainApp.showToast(apiMessage.getMessage());
                        } else {
                            mainApp.showToast(apiMessage.getMessage());
                            mainApp.getPreferences().setPendingVerification(false);
                            mainApp.getPreferences().setUser(null);
                            LoginActivity.startActivity(VerificationActivity.this, null);
                            finish();
                        }

                    }
                });
    }

    @OnClick(R.id.txt_login_again)
    public void onLoginAgain(View view) {
        mainApp.getPreferences().setPendingVerification(false);
        mainApp.getPreferences().setUser(null);
        LoginActivity.startActivity(VerificationActivity.this, null);
        finish();
    }

    /**
     * CLEAR_TASK together with NEW_TASK empties the task, so this screen becomes its only activity
     * and Back does not return to the caller. NEW_TASK also lets a non-activity context start it.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, VerificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Colors only the first occurrence of subtext. If subtext is absent, indexOf returns -1 and
     * setSpan throws, so callers must pass a substring of fulltext. The text is set as SPANNABLE
     * first so getText can be cast to Spannable and changed in place.
     */
    private void setColor(StyledTextView view, String fulltext, String subtext, int color) {
        view.setText(fulltext, TextView.BufferType.SPANNABLE);
        Spannable str = (Spannable) view.getText();
        int i = fulltext.indexOf(subtext);
        str.setSpan(new ForegroundColorSpan(color), i, i + subtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each subscription is null if its request never started, and one already unsubscribed is
        // skipped.
        if (verifyCodeSub != null && !verifyCodeSub.isUnsubscribed()) {
            verifyCodeSub.unsubscribe();
        }
        if (resendCodeSub != null && !resendCodeSub.isUnsubscribed()) {
            resendCodeSub.unsubscribe();
        }
    }
}
