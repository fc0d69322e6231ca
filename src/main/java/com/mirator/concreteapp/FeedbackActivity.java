/*
 * Shows a feedback form with subject and text fields and, on submit, hands its contents to an
 * email intent. onCreate binds the views and keeps the application object. onFeedbackSubmit later
 * uses that object to read the stored user's name, email and contact number. A submit is rejected
 * with an error dialog unless both fields contain non-blank text.
 */
package com.mirator.concreteapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirator.concreteapp.helpers.EmailIntentBuilder;
import com.mirator.concreteapp.models.Feedback;
import com.mirator.concreteapp.models.User;
import com.mirator.concreteapp.utils.ErrorDialog;
import com.mirator.concreteapp.views.StyledEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback Form
 */
public class FeedbackActivity extends AppCompatActivity {

    @BindView(R.id.subject)
    StyledEditText editSubject;
    @BindView(R.id.text)
    StyledEditText editText;

    private MainApp mainApp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // Binding must follow setContentView, since the views are looked up in the layout just
        // set. It also wires the submit button to onFeedbackSubmit.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mainApp = (MainApp)getApplication();

    }

    @OnClick(R.id.btn_submit_feedback)
    public void onFeedbackSubmit(View view) {
        List<String> to = new ArrayList<>(1);
        to.add("feedback@support.example");  //default recipient

        boolean isFormValid = true; //assume form is valid at the start
        // Both fields are trimmed first, so input of only spaces counts as empty and fails the
        // check.
        if (TextUtils.isEmpty(editSubject.getText().toString().trim()) || TextUtils.isEmpty(editText.getText().toString().trim())) {
            isFormValid = false;
        }

        if (isFormValid) {

            User user = mainApp.getPreferences().getUser();

            Feedback feedback = new Feedback();
            feedback.setName(user.getFullName());
            feedback.setEmail(user.getEmail());
            feedback.setContactNo(user.getContactNo());
            feedback.setSubject(editSubject.getText().toString().trim());
            // The email subject repeats the entered subject, while the body is the text form of
            // the whole Feedback, user details included.
            feedback.setText(editText.getText().toString().trim());

            EmailIntentBuilder
                    .from(this)
                    .to(to)
                    .subject(feedback.getSubject())
                    .body(feedback.toString())
                    .start();

        } else {
            ErrorDialog.show(this, "Please fill all the fields");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Activity Launcher Helpers
     */

    public static void startActivity(Context context) {

        // Launches the form with no extras; the form takes the sender details from the app's
        // stored user.
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);

    }

}
