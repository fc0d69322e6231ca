/*
 * Checks which text ErrorDialog.handleError puts in its dialog for each kind of failure. An HTTP
 * RetrofitException shows the server's own message. Network and unexpected RetrofitExceptions show
 * the app's string resources. Any other Throwable gets a fixed generic sentence. A real HTTP
 * failure comes from asking the test server for a user id it does not have.
 */
package com.mirator.concreteapp;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.mirator.concreteapp.api.RetrofitException;
import com.mirator.concreteapp.utils.ErrorDialog;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ErrorDialogTest extends AppTest {

    /**
     * Takes the latest dialog before the call, so awaitDialogMessage waits for a newer one instead
     * of reading a dialog that an earlier case left open.
     */
    private String shownFor(MenuActivity activity, Throwable error) {
        Dialog before = ShadowDialog.getLatestDialog();
        ErrorDialog.handleError(activity, error);
        return awaitDialogMessage(before);
    }

    @Test
    public void eachKindOfFailureShowsItsText() {
        MenuActivity activity = launch(MenuActivity.class);
        RetrofitException httpError = null;
        try {
            // toBlocking().first() makes the request synchronous, so its failure is thrown here;
            // if nothing is thrown, httpError stays null and the next line fails with a
            // NullPointerException.
            app().getApiRequestHelper().getUser(999999).toBlocking().first();
        } catch (RetrofitException e) {
            httpError = e;
        }
        assertEquals(RetrofitException.Kind.HTTP, httpError.getKind());
        assertEquals("User not found", shownFor(activity, httpError));

        assertEquals(activity.getString(R.string.error_network),
                shownFor(activity, RetrofitException.networkError(new IOException("refused"))));
        assertEquals(activity.getString(R.string.error_server),
                shownFor(activity, RetrofitException.unexpectedError(new IllegalStateException("bad body"))));
        assertEquals("Internal error occurred. Please try again",
                shownFor(activity, new IllegalStateException("not from a call")));
    }
}
