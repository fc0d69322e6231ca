/*
 * Tests the OTP screen, with a registered user stored before launch. Submit is enabled only for
 * six characters. A countdown keeps Resend hidden until it ends, and Resend restarts the countdown
 * and mails a new code. Going back to login clears the stored user and the pending flag.
 */
package com.mirator.concreteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OTPActivityTest extends AppTest {

    private OTPActivity otp;

    /**
     * A fresh address per test instance, so each test registers its own account.
     */
    private final String email = newEmail("otp");

    @Before
    public void launchOtp() {
        app().getPreferences().setUser(registerUser(email, "secret1"));
        otp = launch(OTPActivity.class);
    }

    @Test
    public void onlySixCharactersEnableSubmit() {
        TextInputLayout layout = otp.findViewById(R.id.otp_input_layout);
        // Three characters set the field's error and keep Submit disabled; six characters clear
        // the error and enable it.
        type(otp, R.id.otp, "123");
        assertEquals(otp.getString(R.string.error_invalid_otp), String.valueOf(layout.getError()));
        assertFalse(otp.findViewById(R.id.submit_button).isEnabled());

        type(otp, R.id.otp, "123456");
        assertNull(layout.getError());
        assertTrue(otp.findViewById(R.id.submit_button).isEnabled());
    }

    @Test
    public void countdownThenResendRestartsIt() {
        // Main-looper time is advanced by hand; after 3.1 seconds the timer reads 00:06 and Resend
        // is still hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("00:06", ((TextView) otp.findViewById(R.id.txt_timer)).getText().toString());
        assertEquals(View.INVISIBLE, otp.findViewById(R.id.action_resend_otp).getVisibility());

        // Ten more seconds end the countdown: the timer area hides and Resend appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.INVISIBLE, otp.findViewById(R.id.view_timer_area).getVisibility());
        assertEquals(View.VISIBLE, otp.findViewById(R.id.action_resend_otp).getVisibility());

        // Resend brings the timer back and hides itself, toasts the address, and the server
        // records a new mail to it.
        click(otp, R.id.action_resend_otp);
        waitUntil(() -> otp.findViewById(R.id.view_timer_area).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, otp.findViewById(R.id.action_resend_otp).getVisibility());
        assertEquals("OTP sent to " + email, ShadowToast.getTextOfLatestToast());
        assertNotNull(server.lastMailTo(email));
    }

    @Test
    public void backToLoginForgetsTheUser() {
        // Set first, so the test can show that going back clears it.
        app().getPreferences().setPendingVerification(true);
        otp.findViewById(R.id.action_back_to_login).performClick();

        assertEquals(LoginActivity.class.getName(), awaitStarted(otp).getComponent().getClassName());
        assertNull(app().getPreferences().getUser());
        assertFalse(app().getPreferences().isPendingVerification());
    }
}
