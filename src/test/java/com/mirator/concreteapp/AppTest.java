/*
 * Base class for the Robolectric tests. It keeps one ApiStubServer in a static field for the whole
 * JVM, started lazily before each test, and provides helpers that pump the main looper until
 * asynchronous work lands. Other helpers act on screens the way a user would, tapping views,
 * filling dialogs and picking dates, places and materials, then read tables and dialogs back as
 * text. Most helpers poll through waitUntil, so a condition that never holds fails after ten
 * seconds instead of hanging.
 */
package com.mirator.concreteapp;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirator.concreteapp.models.BaseMixAddress;
import com.mirator.concreteapp.models.User;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiStubServer;

/**
 * What the tests share: the server stand-in on the port that Config.SERVER_URL names (the build
 * reserves a free one), waiting for the app's Rx chains, and reading what the screen shows.
 */
abstract class AppTest {

    /**
     * Shared by every test class in the JVM, so users and mixes from earlier tests stay on it;
     * newEmail keeps the accounts apart.
     */
    static ApiStubServer server;

    @Before
    public void startServer() throws IOException {
        // Starting only when the field is null lets one test stop the server and the next test get
        // a fresh one.
        if (server == null) {
            server = ApiStubServer.start(URI.create(Config.SERVER_URL).getPort());
        }
    }

    static void stopServer() {
        server.stop();
        // Clearing the field is what makes the next startServer start a new server; call this only
        // while a server runs.
        server = null;
    }

    static MainApp app() {
        return (MainApp) RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper until the condition holds; the app's requests and debounced clicks run
     * on other threads and come back through it.
     */
    static void waitUntil(BooleanSupplier condition) {
        // Ten-second deadline. The condition is checked after each idle, so one that already holds
        // returns without sleeping.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("timed out waiting");
            try {
                // The sleep gives background threads time to post their results before the next
                // idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Runs the main looper for the given time, for replies that must not arrive.
     */
    static void idleFor(long millis) {
        // Unlike waitUntil, this never fails; it keeps idling until the time is up, so a reply
        // that does arrive is still processed and can be checked.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static void click(Activity activity, int viewId) {
        // performClick returns false when the view has no click listener, so tapping an inert view
        // fails the test. The idle then runs what the click posted.
        assertTrue(activity.findViewById(viewId).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int viewId, String text) {
        ((TextView) activity.findViewById(viewId)).setText(text);
    }

    /**
     * Waits for a newly shown dialog and gives its message.
     */
    static String awaitDialogMessage(Dialog before) {
        // before may be null to accept any showing dialog. The new dialog must also be showing,
        // because a dismissed dialog can still be the latest one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return dialogMessage(ShadowDialog.getLatestDialog());
    }

    static String dialogMessage(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        // Gives null for dialogs without the standard message view, such as ones with custom
        // layouts.
        return message == null ? null : message.getText().toString();
    }

    /**
     * Waits until the activity starts another one and gives that intent.
     */
    static Intent awaitStarted(Activity activity) {
        Intent[] started = new Intent[1];
        // A one-element array carries the intent out of the lambda. getNextStartedActivity removes
        // what it returns, so each intent is seen only once.
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Creates an account through the app's API client and reads its code from the stand-in's mail.
     */
    static User registerUser(String email, String password) {
        User user = new User();
        // The username is the part before the @, so the address must contain one.
        user.setUsername(email.substring(0, email.indexOf('@')));
        user.setName("Test User");
        user.setEmail(email);
        user.setPassword(password);
        user.setContactNo("+911234567890");
        user.setUserType(User.UserType.APP_USER);
        return app().getApiRequestHelper().newUser(user).toBlocking().first();
    }

    /**
     * A registered, verified user stored as signed in.
     */
    static User signIn(String email) {
        User user = registerUser(email, "secret1");
        app().getPreferences().setUser(user);
        return user;
    }

    private static int emails;

    /**
     * An address that no other test has used on this server.
     */
    static String newEmail(String name) {
        // The counter is static, so numbers keep rising across all tests in the JVM, which the
        // shared server needs because it keeps earlier accounts.
        return name + (++emails) + "@example.com";
    }

    /**
     * Measures and lays out the activity's window, so that list rows exist.
     */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact 1080 by 1920 pixel specs force a full layout pass. RecyclerView binds its rows
        // only during layout, so without this pass findViewHolderForAdapterPosition finds no row.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Opens the date picker of the definition form and confirms today's date.
     */
    static void pickDate(Activity activity) {
        click(activity, R.id.txt_select_date);
        // The picker lives in the platform fragment manager under this tag, not in the support
        // one.
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("DatePickerDialog");
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the material in the pick list; with values, fills the dialog's fields in rule order and
     * confirms them.
     */
    static Dialog pickMaterial(Activity activity, String name, String... values) {
        layout(activity);
        RecyclerView list = activity.findViewById(R.id.lv_materials);
        Dialog before = ShadowDialog.getLatestDialog();
        // Every row whose text equals the name is tapped, and the rows exist only because of the
        // layout above.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView row = (TextView) list.findViewHolderForAdapterPosition(i).itemView;
            if (row.getText().toString().equals(name)) {
                row.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If no new dialog opened, nothing is typed and the previous latest dialog is returned.
        if (values.length > 0 && dialog != before) {
            fillAndConfirm(dialog, values);
        }
        return dialog;
    }

    static void fillAndConfirm(Dialog dialog, String... values) {
        ViewGroup inputs = dialog.findViewById(R.id.ll_input_items);
        // Values go to the input rows by position, so their order must match the dialog's fields.
        for (int i = 0; i < values.length; i++) {
            ((TextView) inputs.getChildAt(i).findViewById(R.id.edit_input)).setText(values[i]);
        }
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the dialog to close, so input that the dialog rejects ends here in a timeout.
        waitUntil(() -> !dialog.isShowing());
    }

    /**
     * Taps the place field of the definition form and answers for PlaceActivity with a place
     * stored in DataCache.
     */
    static void choosePlace(Activity activity) {
        click(activity, R.id.txt_select_place);
        Intent placeRequest = shadowOf(activity).getNextStartedActivity();
        // DataCache is filled before the result is delivered, so the address is already in place
        // when the form receives RESULT_OK.
        DataCache.setBaseMixAddress(new BaseMixAddress("India", "Kerala", "Ernakulam", "Kochi", "Site B", ""));
        shadowOf(activity).receiveResult(placeRequest, Activity.RESULT_OK, null);
    }

    /**
     * Taps a row of the material table and gives the edit dialog it opens.
     */
    static Dialog openMaterialRow(Activity activity, int row) {
        Dialog before = ShadowDialog.getLatestDialog();
        tableRows(activity, R.id.material_table).getChildAt(row).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The data rows of a table, without its header.
     */
    static ViewGroup tableRows(Activity activity, int tableId) {
        // Child 0 of the table is the header, and child 1 holds the rows.
        return (ViewGroup) ((ViewGroup) activity.findViewById(tableId)).getChildAt(1);
    }

    static String cell(ViewGroup rows, int row, int column) {
        return ((TextView) ((ViewGroup) rows.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    static String mailedCode(String email) {
        String mail = server.lastMailTo(email);
        // Skips the six characters of the label and returns the rest of the mail, trimmed.
        return mail.substring(mail.indexOf("Code: ") + 6).trim();
    }
}
