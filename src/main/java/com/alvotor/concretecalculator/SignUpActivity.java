/*
 * Registration screen that checks name, contact number, email and password, then sends a new user
 * to the API. On success it stores the returned user as signed in and opens MenuActivity. onCreate
 * binds the views, sets up a debounced submit subscription and prefills name and password from the
 * intent extras. onSubmitClicked either gathers every validation failure into one dialog or builds
 * a User for callNewUserApi, whose request runs on an IO thread and reports back on the main
 * thread. onDestroy releases the submit subscription and any live API subscription.
 */
package com.alvotor.concretecalculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.alvotor.concretecalculator.models.User;
import com.alvotor.concretecalculator.utils.ErrorDialog;
import com.alvotor.concretecalculator.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignUpActivity extends AppCompatActivity {

    /**
     * Keys under which a caller passes the prefilled user name and password; onCreate reads both.
     */
    public static final String USERNAME_EXTRA = "USERNAME_EXTRA";
    public static final String PASSWORD_EXTRA = "PASSWORD_EXTRA";

    @BindView(R.id.sign_up_progress)
    View mProgressBar;

    @BindView(R.id.sign_up_form)
    View mSignUpForm;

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

    private MainApp mainApp;

    private Subscription mSubmitButtonSubscription;
    private Subscription mSignUpAPISubscription;
    /**
     * Read from USERNAME_EXTRA in onCreate and set as the new User's username. The text in the
     * name field is sent separately as the name.
     */
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
        mainApp = (MainApp) getApplication();

        setupViews();
        // getStringExtra returns null for a missing key, and setText(null) leaves the field empty.
        if (getIntent() != null) {
            String password = getIntent().getStringExtra(PASSWORD_EXTRA);
            username = getIntent().getStringExtra(USERNAME_EXTRA);
            editName.setText(username);
            editPassword.setText(password);
        }
    }

    private void setupViews() {

        mSubmitButtonSubscription =
                RxView.clicks(mSubmitButton)
                        .debounce(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSubmitClicked);
    }

    private void onSubmitClicked(Void aVoid) {
        String name = editName.getText().toString().trim();
        String contactNo = editContactNo.getText().toString().trim();
        String email = editEmail.getText().toString().trim();
        String password = editPassword.getText().toString().trim();

        // All four checks run, so every problem is listed at once instead of stopping at the
        // first.
        List<String> errorMessages = new ArrayList<>();
        // After trimming, name and password need at least 4 characters and the contact number at
        // least 10. The email must match Android's EMAIL_ADDRESS pattern.
        if (TextUtils.isEmpty(name) || name.length() < 4) {
            errorMessages.add(getString(R.string.error_invalid_name));
        }

        if (TextUtils.isEmpty(contactNo) || contactNo.length() < 10) {
            errorMessages.add(getString(R.string.error_contact_no));
        }

        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            errorMessages.add(getString(R.string.error_invalid_email));
        }

        if (TextUtils.isEmpty(password) || password.length() < 4) {
            errorMessages.add(getString(R.string.error_invalid_password));
        }

        // Each message becomes one bullet line. For example, a 3-character name plus an email
        // without "@" gives two lines, " • " plus the name message and then " • " plus the email
        // message, each ending in a newline.
        if (errorMessages.size() > 0) {
            String errorMessage = "";
            for (String s : errorMessages) {
                errorMessage += " \u2022 " + s + "\n";
            }
            ErrorDialog.show(SignUpActivity.this, errorMessage, "Validation Error");
        } else {
            // Every account made on this screen gets user type APP_USER.
            User user = new User();
            user.setUsername(username);
            user.setName(name);
            user.setContactNo(contactNo);
            user.setEmail(email);
            user.setPassword(password);
            user.setUserType(User.UserType.APP_USER);

            callNewUserApi(user);
        }
    }

    private void callNewUserApi(User user) {
        // The form stays hidden behind the progress bar until onNext or onError hides it again;
        // onCompleted only logs.
        mainApp.showProgress(true, mProgressBar, mSignUpForm);
        Observable<User> userObservable = mainApp.getApiRequestHelper().newUser(user);
        mSignUpAPISubscription = userObservable
                .subscribeOn(Schedulers.io())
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
                        // The user returned by the API, not the one sent, is saved as the
                        // logged-in user before MenuActivity opens. Finishing takes this screen
                        // off the back stack.
                        mainApp.showProgress(false, mProgressBar, mSignUpForm);
                        mainApp.getPreferences().setLoggedInUser(user);
                        MenuActivity.startActivity(SignUpActivity.this);
                        SignUpActivity.this.finish();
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
        mSubmitButtonSubscription.unsubscribe();

        // The field stays null until a submit passes validation, and only a request still in
        // flight is cancelled.
        if (mSignUpAPISubscription != null && !mSignUpAPISubscription.isUnsubscribed()) {
            mSignUpAPISubscription.unsubscribe();
        }
    }


    /**
     * The bundle's extras go straight onto the intent, where onCreate reads USERNAME_EXTRA and
     * PASSWORD_EXTRA.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SignUpActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
