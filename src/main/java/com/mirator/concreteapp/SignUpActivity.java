/*
 * Runs a sign-up form that validates input locally, registers the user through the app's API
 * helper and moves to verification on success. onCreate binds the views, wires the debounced
 * submit clicks and prefills name and password from Intent extras. A valid submit builds a User
 * and calls callNewUserApi, which shows progress, runs the request on an IO thread and handles the
 * reply on the main thread. Both the click stream and the API call are held as Subscriptions that
 * onDestroy cancels.
 */
package com.mirator.concreteapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.mirator.concreteapp.models.User;
import com.mirator.concreteapp.utils.ErrorDialog;
import com.mirator.concreteapp.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignUpActivity extends AppCompatActivity {

    @BindView(R.id.email_login_form)
    View mSignUpForm;

    @BindView(R.id.sign_up_progress)
    View mProgressBar;

    @BindView(R.id.name_input_layout)
    TextInputLayout nameInputLayout;

    @BindView(R.id.name)
    EditText editName;

    @BindView(R.id.contact_input_layout)
    TextInputLayout contactInputLayout;

    @BindView(R.id.contact_no)
    EditText editContactNo;

    @BindView(R.id.email_input_layout)
    TextInputLayout emailInputLayout;

    @BindView(R.id.email)
    EditText editEmail;

    @BindView(R.id.password_input_layout)
    TextInputLayout passwordInputLayout;

    @BindView(R.id.password)
    EditText editPassword;

    @BindView(R.id.submit_button)
    Button mSubmitButton;

    @BindView(R.id.country_code)
    EditText editCountryCode;

    /**
     * Null until a submission passes validation; each new request overwrites the reference to the
     * previous one.
     */
    private Subscription mSignUpAPISubscription;
    private Subscription mSubmitButtonSubscription;
    private MainApp mainApp;
    /**
     * Taken from USERNAME_EXTRA and copied into every User this screen submits; it stays null when
     * the extra is absent.
     */
    private String username;

    public static final String PASSWORD_EXTRA = "PASSWORD_EXTRA";
    public static final String USERNAME_EXTRA = "USERNAME_EXTRA";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Binding must come before setupViews, which subscribes to clicks on mSubmitButton.
        ButterKnife.bind(this);
        mainApp = ((MainApp)getApplication());
        setupViews();
        if (getIntent() != null) {
            String password = getIntent().getStringExtra(PASSWORD_EXTRA);
            username = getIntent().getStringExtra(USERNAME_EXTRA);
            // The username extra both prefills the name field and stays in username, so editing
            // the name does not change the username that is sent.
            editName.setText(username);
            editPassword.setText(password);
        }
    }

    private void setupViews() {
        // debounce emits a click only after 300 ms without another, so a burst of taps submits
        // once. It delivers on a background scheduler, hence observeOn the main thread before the
        // views are read.
        mSubmitButtonSubscription = RxView.clicks(mSubmitButton).debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aVoid) -> {
                    String name = editName.getText().toString().trim();
                    String contactNo = editContactNo.getText().toString().trim();
                    String email = editEmail.getText().toString().trim();
                    String password = editPassword.getText().toString().trim();
                    String countryCode = editCountryCode.getText().toString().trim();
                    // Every failing rule adds a message, so the user sees all problems in one
                    // dialog rather than one per tap.
                    List<String> errorMessages = new ArrayList<>();
                    if (TextUtils.isEmpty(name) || name.length() < 4) {
                        errorMessages.add(getString(R.string.error_invalid_name));
                    }

                    if (TextUtils.isEmpty(countryCode)) {
                        errorMessages.add("Country code is not valid");
                    }

                    // Together these accept only a length of exactly ten characters; whether they
                    // are digits is not checked here.
                    if (TextUtils.isEmpty(contactNo) || contactNo.length() < 10 ||
                            contactNo.length() > 10) {
                        errorMessages.add(getString(R.string.error_contact_no));
                    }

                    if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        errorMessages.add(getString(R.string.error_invalid_email));
                    }


                    if (TextUtils.isEmpty(password) || password.length() < 4) {
                        errorMessages.add(getString(R.string.error_invalid_password));
                    }

                    // Messages are joined as bullet lines. For example, a 2-letter name and a
                    // 5-character number give two lines, each starting with a bullet and ending in
                    // a newline.
                    if (errorMessages.size() > 0) {
                        String errorMessage = "";
                        for (String s : errorMessages) {
                            errorMessage += " \u2022 " + s + "\n";
                        }

                        ErrorDialog.show(this, errorMessage, "Validation Error");
                    } else {
                        User user = new User();
                        user.setUsername(username);
                        user.setName(name);
                        // The stored number is the country code followed directly by the ten
                        // characters, e.g. 44 and 7123456789 become 447123456789.
                        user.setContactNo(countryCode + contactNo);
                        user.setEmail(email);
                        user.setPassword(password);
                        user.setUserType(User.UserType.APP_USER);
                        callNewUserApi(user);
                    }
                });
    }

    private void callNewUserApi(User user) {
        // Progress replaces the form until onNext or onError hides it again; onCompleted leaves it
        // alone.
        mainApp.showProgress(true, mProgressBar, mSignUpForm);
        Observable<User> userObservable = mainApp.getApiRequestHelper()
                .newUser(user);
        // The request runs on the IO scheduler and its callbacks come back on the main thread,
        // where the views and dialogs are touched.
        mSignUpAPISubscription = userObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onCompleted() {
                        Logger.d("API Complete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorDialog.handleError(SignUpActivity.this, e);
                        mainApp.showProgress(false, mProgressBar, mSignUpForm);
                    }

                    @Override
                    public void onNext(User user) {
                        mainApp.showProgress(false, mProgressBar, mSignUpForm);
                        mainApp.getPreferences().setPendingVerification(true);
                        // The user saved here is the one the server returned, not the one built
                        // from the form.
                        mainApp.getPreferences().setUser(user);
                        VerificationActivity.startActivity(SignUpActivity.this);
                        finish();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both subscriptions are cancelled so a late click or API reply does not act on a
        // destroyed activity. The API one is checked first because it may never have been started.
        mSubmitButtonSubscription.unsubscribe();
        if (mSignUpAPISubscription != null && !mSignUpAPISubscription.isUnsubscribed()) {
            mSignUpAPISubscription.unsubscribe();
        }
    }

    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SignUpActivity.class);
        // The bundle's extras, such as PASSWORD_EXTRA and USERNAME_EXTRA, become the Intent extras
        // that onCreate reads.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
