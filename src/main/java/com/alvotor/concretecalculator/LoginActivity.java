/*
 * Login screen that checks the typed username and password, sends them to the login API through
 * the application's request helper, and on success stores the returned user and opens the menu. On
 * creation it binds views and subscribes to debounced clicks of the login and register buttons. It
 * then opens the OTP screen or the menu when saved preferences show a pending verification or a
 * logged-in user. The register button passes the typed values to the sign-up screen as extras. The
 * subscriptions are kept in fields so onDestroy can end them.
 */
package com.alvotor.concretecalculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.alvotor.concretecalculator.models.User;
import com.alvotor.concretecalculator.utils.ErrorDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends AppCompatActivity  {

    @BindView(R.id.password_input_layout)
    TextInputLayout txtPasswordInputLayout;

    @BindView(R.id.username)
    EditText editUsername;

    @BindView(R.id.username_input_layout)
    TextInputLayout txtUsernameInputLayout;

    @BindView(R.id.password)
    EditText editPassword;

    @BindView(R.id.log_in_button)
    Button mLoginBtn;

    @BindView(R.id.register_button)
    Button mRegisterBtn;

    @BindView(R.id.login_progress)
    View mProgressBar;

    @BindView(R.id.login_form)
    View mLoginForm;


    private Subscription mRegisterButtonSubscription;
    private Subscription mLoginButtonSubscription;
    private Subscription mLoginSubscription;

    private User mUser;
    private MainApp mainApp;

    /**
     * Bundle keys under which signUpClicked passes the typed username and password; they are
     * public, so other classes can read the extras with the same keys.
     */
    public static final String USERNAME_EXTRA = "USERNAME_EXTRA";
    public static final String PASSWORD_EXTRA = "PASSWORD_EXTRA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Binding must happen before setupViews, which subscribes to the button fields and would
        // otherwise find them null.
        ButterKnife.bind(this);
        mainApp = (MainApp) getApplication();

        setupViews();

        // The OTP screen is opened with no extras, and the logged-in check below runs either way.
        if(mainApp.getPreferences().isPendingVerification()) {
            OTPActivity.startActivity(LoginActivity.this, null);
        }

        if(mainApp.getPreferences().getLoggedInUser() != null) {
            MenuActivity.startActivity(this);
        }

    }


    private void setupViews() {
        // A click is emitted only after 300 ms pass with no further click, so a quick double tap
        // gives one call. debounce emits on a background scheduler, so observeOn moves the handler
        // back to the main thread before it reads views.
        mRegisterButtonSubscription = RxView.clicks(mRegisterBtn)
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::signUpClicked);

        mLoginButtonSubscription = RxView.clicks(mLoginBtn)
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::loginClicked);
    }


    private void signUpClicked(Void aVoid) {
        String username = editUsername.getText().toString().trim();
        String password = editPassword.getText().toString().trim();

        Bundle bundle = new Bundle();
        // Whitespace inside the username is removed as well: "jo hn" becomes "john". The password
        // is only trimmed at its ends.
        bundle.putString(USERNAME_EXTRA, username.replaceAll("\\s",""));
        bundle.putString(PASSWORD_EXTRA, password);

        SignUpActivity.startActivity(LoginActivity.this, bundle);
    }

    private void loginClicked(Void aVoid) {

        String username = editUsername.getText().toString().trim();
        String password = editPassword.getText().toString().trim();

        List<String> errorMessages = new ArrayList<>();


        // Both checks always run, so the dialog lists every problem at once.
        if (TextUtils.isEmpty(username)) {
            errorMessages.add(getString(R.string.error_invalid_username));
        }

        // After trimming, "ab" fails and "abc" passes.
        if (TextUtils.isEmpty(password) || password.length() < 3) {
            errorMessages.add(getString(R.string.error_invalid_password));
        }

        String errorMessage = "";
        // Each message becomes one bullet line. Two errors give " • A\n • B\n".
        for(String s : errorMessages) {
            errorMessage += " \u2022 " + s + "\n";
        }

        if(errorMessages.size() > 0) {
            ErrorDialog.show(this,errorMessage,"Validation Error");
        } else {
            // Hides the form and shows the progress view; both onCompleted and onError reverse
            // this.
            mainApp.showProgress(true, mProgressBar, mLoginForm);

            User user = new User();
            // The username field is sent as the user's email.
            user.setEmail(username);
            user.setPassword(password);

            final Observable<User> loginObservable = mainApp.getApiRequestHelper().login(user);
            // subscribeOn runs the request off the main thread, and observeOn delivers the
            // callbacks on the main thread for the view and dialog work.
            mLoginSubscription = loginObservable.subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<User>() {
                        @Override
                        public void onCompleted() {
                            mainApp.showProgress(false, mProgressBar, mLoginForm);
                            // Stores the user last delivered to onNext. Finishing afterwards
                            // removes the login screen, so back from the menu does not return
                            // here.
                            mainApp.getPreferences().setLoggedInUser(mUser);
                            MenuActivity.startActivity(LoginActivity.this);
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainApp.showProgress(false, mProgressBar, mLoginForm);
                            ErrorDialog.handleError(LoginActivity.this, e);
                        }

                        @Override
                        public void onNext(User user) {
                            mUser = user;
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the click streams and a running login so that no callback reaches this activity
        // after it is destroyed.
        mRegisterButtonSubscription.unsubscribe();
        mLoginButtonSubscription.unsubscribe();
        if (mLoginSubscription != null) {
            mLoginSubscription.unsubscribe();
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK empties the existing task, so the login screen becomes its
     * only activity; NEW_TASK also allows a non-activity context. A null bundle adds no extras.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
