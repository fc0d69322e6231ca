/*
 * Tests the login screen. It covers start-up routing from the stored user and the
 * pending-verification flag, and local validation that lists every problem in one dialog. It also
 * covers a login that stores the server's user, server and network failures, leaving mid-request,
 * and passing typed values to sign-up. Preferences persist between launches, so the first test
 * changes them between launches to walk each routing branch.
 */
package com.mirator.concreteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mirator.concreteapp.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTest {

    @Test
    public void startRoutesByPendingVerificationThenStoredUser() {
        // With both a user and pending verification set, verification wins over the menu.
        Preferences preferences = app().getPreferences();
        preferences.setUser(registerUser("route@example.com", "secret1"));
        preferences.setPendingVerification(true);
        LoginActivity login = launch(LoginActivity.class);
        assertEquals(VerificationActivity.class.getName(), awaitStarted(login).getComponent().getClassName());

        // Clearing only the flag sends the same stored user to the menu.
        preferences.setPendingVerification(false);
        login = launch(LoginActivity.class);
        assertEquals(MenuActivity.class.getName(), awaitStarted(login).getComponent().getClassName());

        // With no user, the screen starts nothing and shows its form.
        preferences.setUser(null);
        login = launch(LoginActivity.class);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
    }

    @Test
    public void invalidInputListsEveryProblemInOneDialog() {
        LoginActivity login = launch(LoginActivity.class);
        // The empty username and the two-character password both fail, so the message holds one
        // bullet line per failure, username first, each ending in a newline.
        type(login, R.id.password, "ab");
        click(login, R.id.log_in_button);

        String message = awaitDialogMessage(null);
        assertEquals(" \u2022 " + login.getString(R.string.error_invalid_username) + "\n"
                + " \u2022 " + login.getString(R.string.error_invalid_password) + "\n", message);
        // The dialog's title view is found through the support library's alertTitle id.
        TextView title = ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Validation Error", title.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registeredUserLogsInAndIsStored() {
        registerUser("ann@example.com", "secret1");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.username, "ann@example.com");
        type(login, R.id.password, "secret1");
        click(login, R.id.log_in_button);

        // The stored user carries the full name the server holds for the account, not only the
        // typed e-mail.
        Intent next = awaitStarted(login);
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        User stored = app().getPreferences().getUser();
        assertEquals("ann@example.com", stored.getEmail());
        assertEquals("Test User", stored.getFullName());
    }

    @Test
    public void leavingWhileLoggingInNeitherStoresTheUserNorOpensTheMenu() throws InterruptedException {
        registerUser("dan@example.com", "secret1");
        // Built by hand instead of with launch, so the test holds the controller and can drive the
        // lifecycle itself.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        type(login, R.id.username, "dan@example.com");
        type(login, R.id.password, "secret1");
        click(login, R.id.log_in_button);
        // One main-thread task at a time, so the screen is left while its login request runs.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 10000;
        // Runs queued main-thread tasks one at a time and stops as soon as the form is hidden,
        // before the response is handled. Sleeping while idle lets background work post its tasks,
        // and the 10-second deadline fails the test instead of letting it hang.
        while (login.findViewById(R.id.login_form).getVisibility() != View.GONE) {
            assertTrue(System.currentTimeMillis() < deadline);
            if (looper.isIdle()) Thread.sleep(5); else looper.runOneTask();
        }
        // The activity is paused, stopped and destroyed while its request is still running.
        controller.pause().stop().destroy();

        // Gives the late response time to arrive; it must then be dropped, with no menu started
        // and no user saved.
        idleFor(1500);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(app().getPreferences().getUser());
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        registerUser("bob@example.com", "secret1");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.username, "bob@example.com");
        type(login, R.id.password, "wrong-one");
        click(login, R.id.log_in_button);

        // The server's error text is shown unchanged, and nothing is stored.
        assertEquals("Invalid username or password", awaitDialogMessage(null));
        assertNull(app().getPreferences().getUser());
    }

    @Test
    public void noServerShowsTheNetworkError() {
        // With the server stopped, the request cannot connect, which maps to the network error
        // string.
        stopServer();
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.username, "carl@example.com");
        type(login, R.id.password, "secret1");
        click(login, R.id.log_in_button);

        assertEquals(login.getString(R.string.error_network), awaitDialogMessage(null));
    }

    @Test
    public void registerOpensSignUpWithTheTypedValues() {
        LoginActivity login = launch(LoginActivity.class);
        // Spaces inside and around the username are removed, so " new user " reaches sign-up as
        // "newuser"; the password loses its surrounding spaces.
        type(login, R.id.username, " new user ");
        type(login, R.id.password, " pass1 ");
        click(login, R.id.register_button);

        Intent next = awaitStarted(login);
        // The started intent is replayed into SignUpActivity so the test can read the fields it
        // filled.
        SignUpActivity signUp = launch(SignUpActivity.class, next);
        assertEquals("newuser", ((TextView) signUp.findViewById(R.id.name)).getText().toString());
        assertEquals("pass1", ((TextView) signUp.findViewById(R.id.password)).getText().toString());
    }
}
