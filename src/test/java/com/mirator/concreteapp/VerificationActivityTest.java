package com.mirator.concreteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerificationActivityTest extends AppTest {

    private ActivityController<VerificationActivity> controller;
    private VerificationActivity verification;

    private final String email = newEmail("eve");

    @Before
    public void signUp() {
        app().getPreferences().setUser(registerUser(email, "secret1"));
        app().getPreferences().setPendingVerification(true);
        controller = Robolectric.buildActivity(VerificationActivity.class).setup();
        verification = controller.get();
    }

    @Test
    public void mailedCodeVerifiesTheAccount() {
        type(verification, R.id.code, mailedCode(email));
        click(verification, R.id.submit_button);

        assertEquals(MenuActivity.class.getName(), awaitStarted(verification).getComponent().getClassName());
        assertFalse(app().getPreferences().isPendingVerification());
        assertEquals(email, app().getPreferences().getUser().getEmail());
        assertEquals("Account is verified.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheReplyKeepsTheVerificationPending() {
        type(verification, R.id.code, mailedCode(email));
        verification.findViewById(R.id.submit_button).performClick();
        controller.pause().stop().destroy();

        idleFor(1500);
        assertNull(shadowOf(verification).getNextStartedActivity());
        assertTrue(app().getPreferences().isPendingVerification());
    }

    @Test
    public void wrongCodeShowsTheServersErrorAndShortCodeIsNotSent() {
        String code = mailedCode(email);
        type(verification, R.id.code, code.equals("000000") ? "111111" : "000000");
        click(verification, R.id.submit_button);
        assertEquals("Verification code is wrong", awaitDialogMessage(null));

        Dialog serverError = ShadowDialog.getLatestDialog();
        type(verification, R.id.code, "12345");
        click(verification, R.id.submit_button);
        assertEquals("Verification code is invalid", awaitDialogMessage(serverError));
        assertFalse(verification.isFinishing());
    }

    @Test
    public void resendShowsTheServersMessageAndLoginAgainForgetsTheUser() {
        click(verification, R.id.txt_resend_code);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Verification code sent to " + email, ShadowToast.getTextOfLatestToast());

        click(verification, R.id.txt_login_again);
        assertEquals(LoginActivity.class.getName(), awaitStarted(verification).getComponent().getClassName());
        assertNull(app().getPreferences().getUser());
        assertFalse(app().getPreferences().isPendingVerification());
    }
}
