/*
 * Runs the login screen. It may redirect to verification or the menu based on stored preferences,
 * then turns the register and login button taps into debounced click streams. A register tap
 * forwards the typed username and password to SignUpActivity. A login tap validates the input,
 * shows progress and calls the app's API helper, storing the returned user and opening the menu on
 * success. The three Subscription fields hold those streams and the running login request, and
 * onDestroy unsubscribes them.
 */
package com.mirator.concreteapp;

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
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.mirator.concreteapp.models.User;
import com.mirator.concreteapp.utils.ErrorDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity with User Login and Register forms
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * The progress bar and form are passed together to the app's showProgress around each login
     * request.
     */
    @BindView(R.id.login_progress)
    View mProgressBar;

    @BindView(R.id.login_form)
    View mLoginForm;

    @BindView(R.id.username_input_layout)
    TextInputLayout txtUsernameInputLayout;
    @BindView(R.id.username)
    EditText editUsername;                //username/email addr

    @BindView(R.id.password_input_layout)
    TextInputLayout txtPasswordInputLayout;
    @BindView(R.id.password)
    EditText editPassword;               //user password


    @BindView(R.id.log_in_button)
    Button mLoginBtn;
    @BindView(R.id.register_button)
    Button mRegisterBtn;

    private MainApp mainApp;

    /**
     * Set in setupViews and cancelled in onDestroy. mLoginSubscription stays null until the first
     * valid login tap.
     */
    private Subscription mRegisterButtonSubscription;
    private Subscription mLoginButtonSubscription;
    private Subscription mLoginSubscription;

    /**
     * Last user emitted by the login request; onCompleted saves this value to preferences.
     */
    private User mUser;

    /**
     * Arguments Keys
     */
    public static final String USERNAME_EXTRA = "USERNAME_EXTRA";
    /**
     * Bundle key for the trimmed password passed to SignUpActivity, alongside the username under
     * USERNAME_EXTRA.
     */
    public static final String PASSWORD_EXTRA = "PASSWORD_EXTRA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mainApp = (MainApp) getApplication();

        //check if there is a pending verification process
        if (mainApp.getPreferences().isPendingVerification()) {
            VerificationActivity.startActivity(this);
        } else {
            // Reached only without a pending verification. A stored user from an earlier login
            // goes straight to the menu.
            if (mainApp.getPreferences().getUser() != null) {
                //the user already logged in before
                MenuActivity.startActivity(this);
            }
        }

        // Binding and setupViews still run after a redirect, since starting another activity does
        // not end this method.
        ButterKnife.bind(this);

        setupViews();

    }


    /**
     * Sets up the button event handlers
     */
    private void setupViews() {
        //UI Event handlers

        mRegisterButtonSubscription = RxView.clicks(mRegisterBtn).
                debounce(300, TimeUnit.MILLISECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(aVoid -> {
                    String username = editUsername.getText().toString().trim();
                    String password = editPassword.getText().toString().trim();

                    Bundle bundle = new Bundle();
                    // All whitespace is stripped from the username, e.g. " a b " becomes "ab". The
                    // login path below keeps inner spaces.
                    bundle.putString(USERNAME_EXTRA, username.replaceAll("\\s",""));
                    bundle.putString(PASSWORD_EXTRA, password);

                    SignUpActivity.startActivity(this, bundle);

                });

        // As with the register stream, debounce forwards a tap only after 300 ms pass with no
        // further tap and emits off the main thread. observeOn is therefore needed before the
        // handler reads the fields or shows dialogs.
        mLoginButtonSubscription = RxView.clicks(mLoginBtn).
                debounce(300, TimeUnit.MILLISECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(aVoid -> {
                    String username = editUsername.getText().toString().trim();
                    String password = editPassword.getText().toString().trim();

                    /**
                     * Validate Inputs
                     */
                    List<String> errorMessages = new ArrayList<String>();
                    if(TextUtils.isEmpty(username)){
                        errorMessages.add(getString(R.string.error_invalid_username));
                    }

                    // A trimmed password of 3 or more characters passes; "ab" or "   " fails.
                    if(TextUtils.isEmpty(password) || password.length() < 3){
                        errorMessages.add(getString(R.string.error_invalid_password));
                    }

                    //now update the error message
                    String errorMessage = "";
                    // Each message becomes a bullet line, so two failures give " • first\n •
                    // second\n".
                    for(String s: errorMessages) {
                        errorMessage += " \u2022 " + s + "\n";
                    }

                    if(errorMessages.size() > 0){
                        ErrorDialog.show(this, errorMessage, "Validation Error");
                    }else {

                        /**
                         * Action Method on valid Input
                         */

                        mainApp.showProgress(true, mProgressBar, mLoginForm);

                        User user = new User();
                        user.setEmail(username);
                        user.setPassword(password);
                        Observable<User> loginObservable = mainApp.getApiRequestHelper().login(user);
                        // The request is subscribed on the computation scheduler and its callbacks
                        // run on the main thread, since they update views and start activities.
                        mLoginSubscription = loginObservable.subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<User>() {
                                    //Anonymous Observer inner class
                                    @Override
                                    public void onCompleted() {
                                        // Rx delivers onNext before onCompleted, so mUser holds
                                        // the emitted user when it is saved. finish removes the
                                        // login screen once the menu starts.
                                        mainApp.showProgress(false, mProgressBar, mLoginForm);

                                        //save user details//
                                        mainApp.getPreferences().setUser(mUser);
                                        MenuActivity.startActivity(LoginActivity.this);
                                        finish();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        mainApp.showProgress(false, mProgressBar, mLoginForm);
                                        // A failure only restores the form and passes the error to
                                        // ErrorDialog; mUser and the preferences are left
                                        // unchanged.
                                        ErrorDialog.handleError(LoginActivity.this, e);
                                    }

                                    @Override
                                    public void onNext(User user) {
                                        mUser = user;
                                    }
                                });
                    }

                });

    }

    /**
     * Button Click Handler
     */
    @OnClick(R.id.txt_reset_password)
    public void onResetPasswordClick(View view) {
        // Wired through the view binder's debounced listener rather than an Rx stream, so
        // onDestroy has no subscription to cancel for it.
        ForgotPasswordActivity.startActivity(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Ends the click streams and a running login so they stop holding the destroyed activity.
        mRegisterButtonSubscription.unsubscribe();
        mLoginButtonSubscription.unsubscribe();
        // Null when no valid login tap happened during this activity's life.
        if (mLoginSubscription != null) {
            mLoginSubscription.unsubscribe();
        }

    }

    /**
     * Activity Launcher Helpers
     */

    /**
     * Starts the host activity with arguments
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LoginActivity.class);
        // These flags clear the existing task, so the login screen becomes its root and back does
        // not return to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // A null bundle starts the screen with no extras.
        if(bundle != null){
            intent.putExtras(bundle);
        }

        context.startActivity(intent);
    }

}
