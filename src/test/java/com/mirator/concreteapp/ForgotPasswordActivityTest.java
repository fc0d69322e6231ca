/*
 * Covers the reset-link screen. A registered address gets a confirmation dialog and a mail that
 * the test server records. An empty field is refused locally with the invalid-email string. An
 * unregistered address goes to the server, and its error text is shown unchanged.
 */
package com.mirator.concreteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest extends AppTest {

    @Test
    public void registeredAddressGetsTheResetMail() {
        registerUser("fay@example.com", "secret1");
        ForgotPasswordActivity activity = launch(ForgotPasswordActivity.class);
        type(activity, R.id.email, "fay@example.com");
        click(activity, R.id.btn_send_reset_link);

        assertEquals("A password reset link was sent to fay@example.com", awaitDialogMessage(null));
        assertTrue(server.lastMailTo("fay@example.com").contains("Reset your password"));
    }

    @Test
    public void badAddressesAreRefusedAndUnknownOnesGetTheServersError() {
        ForgotPasswordActivity activity = launch(ForgotPasswordActivity.class);
        // Nothing has been typed yet, so this exercises local validation before any request is
        // made.
        click(activity, R.id.btn_send_reset_link);
        assertEquals(activity.getString(R.string.error_invalid_email), awaitDialogMessage(null));

        // The next wait must find a dialog newer than this validation dialog.
        Dialog previous = ShadowDialog.getLatestDialog();
        type(activity, R.id.email, "nobody@example.com");
        click(activity, R.id.btn_send_reset_link);
        assertEquals("No account uses this e-mail address", awaitDialogMessage(previous));
    }
}
