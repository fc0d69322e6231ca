/*
 * Checks the typed e-mail address, then asks the server to send a password reset link to it. While
 * the request runs, the form is swapped for a progress view. Both outcomes swap it back, and the
 * server's message or the error is shown in a dialog. The screen stays open afterwards, and
 * onDestroy cancels a request that is still running.
 */
package com.mirator.concreteapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.mirator.concreteapp.api.ApiMessage;
import com.mirator.concreteapp.utils.ErrorDialog;
import com.mirator.concreteapp.utils.InfoDialog;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks for the account's e-mail address and has the server send a password reset message to it.
 */
public class ForgotPasswordActivity extends AppCompatActivity {

    private MainApp mainApp;
    private EditText editEmail;
    private View mProgressBar;
    private View mFormView;
    /**
     * Held only so onDestroy can cancel a request that is still running.
     */
    private Subscription mResetSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mainApp = (MainApp) getApplication();
        editEmail = (EditText) findViewById(R.id.email);
        mProgressBar = findViewById(R.id.progress);
        mFormView = findViewById(R.id.reset_form);
        findViewById(R.id.btn_send_reset_link).setOnClickListener(v -> onSendClick());
    }

    private void onSendClick() {
        // Trimmed so that leading or trailing spaces do not fail the pattern check.
        String email = editEmail.getText().toString().trim();
        // Rejects empty or malformed input before any request is made; the form stays as it was.
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ErrorDialog.show(this, getString(R.string.error_invalid_email));
            return;
        }

        // Both callbacks call this again with false, so the form comes back whatever the outcome.
        mainApp.showProgress(true, mProgressBar, mFormView);
        // Network work runs on the io thread; callbacks come on the main thread because they touch
        // views.
        mResetSub = mainApp.getApiRequestHelper().sendResetPasswordLink(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiMessage>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mainApp.showProgress(false, mProgressBar, mFormView);
                        ErrorDialog.handleError(ForgotPasswordActivity.this, e);
                    }

                    @Override
                    public void onNext(ApiMessage apiMessage) {
                        mainApp.showProgress(false, mProgressBar, mFormView);
                        // The server's message is shown as it is, whatever its status flag says.
                        InfoDialog.show(ForgotPasswordActivity.this, apiMessage.getMessage(),
                                getString(R.string.title_reset_password));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Prevents callbacks from touching views of a destroyed activity.
        if (mResetSub != null && !mResetSub.isUnsubscribed()) {
            mResetSub.unsubscribe();
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        context.startActivity(intent);
    }
}
