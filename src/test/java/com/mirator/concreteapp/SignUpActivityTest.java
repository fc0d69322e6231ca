package com.mirator.concreteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest extends AppTest {

    private SignUpActivity launchSignUp() {
        return launch(SignUpActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class));
    }

    @Test
    public void invalidFieldsAreListedInOneDialog() {
        SignUpActivity signUp = launchSignUp();
        type(signUp, R.id.name, "Al");
        type(signUp, R.id.contact_no, "12345");
        type(signUp, R.id.email, "not-an-address");
        click(signUp, R.id.submit_button);

        assertEquals(" \u2022 " + signUp.getString(R.string.error_invalid_name) + "\n"
                + " \u2022 Country code is not valid\n"
                + " \u2022 " + signUp.getString(R.string.error_contact_no) + "\n"
                + " \u2022 " + signUp.getString(R.string.error_invalid_email) + "\n"
                + " \u2022 " + signUp.getString(R.string.error_invalid_password) + "\n", awaitDialogMessage(null));
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void validFieldsCreateTheUserAndOpenVerification() {
        SignUpActivity signUp = launchSignUp();
        type(signUp, R.id.name, "Dana Smith");
        type(signUp, R.id.country_code, "+91");
        type(signUp, R.id.contact_no, "9876543210");
        type(signUp, R.id.email, "dana@example.com");
        type(signUp, R.id.password, "secret1");
        click(signUp, R.id.submit_button);

        assertEquals(VerificationActivity.class.getName(), awaitStarted(signUp).getComponent().getClassName());
        assertTrue(app().getPreferences().isPendingVerification());
        assertEquals("+919876543210", app().getPreferences().getUser().getContactNo());
        assertNotNull(server.lastMailTo("dana@example.com"));
    }
}
