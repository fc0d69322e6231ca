/*
 * Drives the feedback form. A form with an empty or whitespace-only field shows a dialog and
 * starts nothing. A filled form starts exactly one mail intent, with a trimmed subject and a body
 * that lists the signed-in account's details line by line. Each test signs in a new account first
 * so the body has user data to carry.
 */
package com.mirator.concreteapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends AppTest {

    @Test
    public void emptyOrBlankFieldsOpenNothing() {
        signIn(newEmail("quiet"));
        FeedbackActivity feedback = launch(FeedbackActivity.class);
        type(feedback, R.id.subject, "Slump");
        // Three spaces must fail the same check as an empty field.
        type(feedback, R.id.text, "   ");
        click(feedback, R.id.btn_submit_feedback);
        assertEquals("Please fill all the fields", awaitDialogMessage(null));

        // Taken so the second wait looks for a dialog newer than the first one, instead of
        // matching the dialog already shown.
        Dialog before = ShadowDialog.getLatestDialog();
        type(feedback, R.id.subject, "");
        type(feedback, R.id.text, "Works well");
        click(feedback, R.id.btn_submit_feedback);
        assertEquals("Please fill all the fields", awaitDialogMessage(before));
        // getNextStartedActivity removes what it returns, so null here means neither submission
        // started any activity.
        assertNull(shadowOf(feedback).getNextStartedActivity());
    }

    @Test
    public void filledFormOpensOneMailToTheFeedbackAddress() {
        String email = newEmail("writer");
        signIn(email);
        FeedbackActivity feedback = launch(FeedbackActivity.class);
        // The spaces around the subject must be gone from the mail's subject extra.
        type(feedback, R.id.subject, " Slump test ");
        type(feedback, R.id.text, "The yield check helped.");
        click(feedback, R.id.btn_submit_feedback);

        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertArrayEquals(new String[]{"feedback@support.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Slump test", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Name: Test User\n") && body.contains("E-mail: " + email + "\n")
                && body.contains("Contact no: +911234567890\n") && body.contains("Feedback: The yield check helped.\n"));
        // A second poll that returns null proves the click started only one activity.
        assertNull(shadowOf(feedback).getNextStartedActivity());
    }
}
