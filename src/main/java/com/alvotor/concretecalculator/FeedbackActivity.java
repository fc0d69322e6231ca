/*
 * Feedback screen that collects a subject and message and hands them to an email composer.
 * onCreate binds the two text fields and sets up the toolbar. On submit, both fields must be
 * non-blank. The logged-in user's name, email and contact number are then combined with the
 * subject and message into a Feedback object. EmailIntentBuilder then receives the fixed
 * recipients, the subject and the Feedback's string form as the body.
 */
package com.alvotor.concretecalculator;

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

import com.alvotor.concretecalculator.helpers.EmailIntentBuilder;
import com.alvotor.concretecalculator.models.Feedback;
import com.alvotor.concretecalculator.models.User;
import com.alvotor.concretecalculator.utils.ErrorDialog;
import com.alvotor.concretecalculator.views.StyledEditText;

import java.util.ArrayList;
import java.util.List;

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
        // Binding follows setContentView because the lookups search the inflated layout.
        ButterKnife.bind(this);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mainApp = (MainApp) getApplication();
    }

    @OnClick(R.id.btn_submit_feedback)
    public void onFeedbackSubmit(View button) {
        boolean isFormValid = true;
        // The recipient list is fixed here and not taken from user input.
        List<String> to = new ArrayList<>(3);
        to.add("support@feedback.example");
        to.add("team@feedback.example");

        // Text that is only whitespace counts as empty because it is trimmed before the check.
        if (TextUtils.isEmpty(editSubject.getText().toString().trim())
                || TextUtils.isEmpty(editText.getText().toString().trim())) {
            isFormValid = false;
        }

        if (isFormValid) {
            // The sender details come from the stored logged-in user, so a user must be present
            // when submitting.
            User user = mainApp.getPreferences().getLoggedInUser();
            Feedback feedback = new Feedback();
            feedback.setName(user.getFullName());
            feedback.setEmail(user.getEmail());
            feedback.setContactNo(user.getContactNo());
            feedback.setSubject(editSubject.getText().toString().trim());
            feedback.setText(editText.getText().toString().trim());
            // start() launches the built email request, and the subject is passed both as the
            // email subject and inside the body text.
            EmailIntentBuilder
                    .from(this)
                    .to(to)
                    .subject(feedback.getSubject())
                    .body(feedback.toString())
                    .start();
        } else {
            // Shown when either field is blank, and nothing is sent.
            ErrorDialog.show(this, "Please fll all the fields");
        }
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Lets callers open this screen without building the Intent themselves.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }
}
