/*
 * Builds and shows alert dialogs for errors, and turns thrown errors into user-facing messages.
 * Every shorter overload calls the full show method, which fills an AlertDialog.Builder themed
 * with CustomDialogTheme and shows the result at once. handleError sorts a Throwable by its
 * RetrofitException kind and picks the text: a network or server string resource, the error text
 * from the HTTP body, or a fixed internal-error message. Button taps are passed on to the caller's
 * ActionListener.
 */
package com.alvotor.concretecalculator.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.alvotor.concretecalculator.R;
import com.alvotor.concretecalculator.api.RetrofitException;

import java.io.IOException;

public class ErrorDialog {

    private static final String POSITIVE_TEXT = "Okay";
    private static final String NEGATIVE_TEXT = "Cancel";
    private static final boolean IS_DISMISSABLE = true;

    public static void show(Context context, Integer icon, String body, String title, String positiveButton
            , String negativeButton, Boolean isDismissable, Integer layout, final ActionListener actionListener) {

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogTheme);
        // The error icon is set first as a default; a non-null icon argument replaces it just
        // below.
        builder.setIcon(R.drawable.ic_error);
        builder.setTitle(title);
        builder.setMessage(body);

        if (icon != null) {
            builder.setIcon(icon);
        }

        // Add the buttons
        if (positiveButton != null) {
            // The listener is only reached through a button, so it may be null when both button
            // texts are null, as in the two- and three-argument overloads; once a button text is
            // given it must be non-null.
            builder.setPositiveButton(positiveButton, (dialog, id) -> actionListener.onPositiveAction());
        }

        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton, (dialog, id) -> actionListener.onNegativeAction());
        }


        // A null isDismissable leaves the dialog cancelable.
        if (isDismissable != null) {
            builder.setCancelable(isDismissable);
        } else {
            builder.setCancelable(true);
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The title defaults to "Error" and no buttons are added, so this dialog closes only by being
     * cancelled.
     */
    public static void show(Context context, String body) {
        ErrorDialog.show(context, null, body, "Error", null, null, null, null, null);
    }

    public static void show(Context context, String body, String title) {
        ErrorDialog.show(context, null, body, title, null, null, null, null, null);
    }

    /**
     * Adds Okay and Cancel buttons tied to the listener, so actionListener must not be null here.
     */
    public static void show(Context context, String body, String title, ActionListener actionListener ) {
        ErrorDialog.show(context, null, body, title, POSITIVE_TEXT, NEGATIVE_TEXT, null, null, actionListener);
    }

    public static void handleError(Context context, Throwable error) {
        if (error instanceof RetrofitException) {
            RetrofitException apiError = (RetrofitException) error;
            // Each RetrofitException kind maps to one message; every branch uses the title
            // "Error".
            if (apiError.getKind().equals(RetrofitException.Kind.NETWORK)) {
                ErrorDialog.show(context, context.getString(R.string.error_network), "Error");
            } else if (apiError.getKind().equals(RetrofitException.Kind.UNEXPECTED)) {
                ErrorDialog.show(context, context.getString(R.string.error_server), "Error");
            } else if (apiError.getKind().equals(RetrofitException.Kind.HTTP)) {
                // If the error body cannot be read, the generic server message is shown.
                try {
                    // For an HTTP error the response body is parsed into ApiError and its error
                    // text is shown as-is; an IOException while reading it falls back to the
                    // generic server message.
                    com.alvotor.concretecalculator.api.ApiError apiErrorBody = apiError.getErrorBodyAs(com.alvotor.concretecalculator.api.ApiError.class);
                    ErrorDialog.show(context, apiErrorBody.getError(), "Error");
                } catch (IOException e) {
                    e.printStackTrace();
                    ErrorDialog.show(context, context.getString(R.string.error_server), "Error");
                }
            } else{
                // Any other kind also gets the generic server message.
                ErrorDialog.show(context, context.getString(R.string.error_server), "Error");
            }
        } else {
            // A Throwable that is not a RetrofitException gets this fixed text, not its own
            // message.
            ErrorDialog.show(context, "Internal error occurred. Please try again", "Error");
        }
    }

    /**
     * Callback for the two buttons: which method runs depends only on the button tapped, and
     * cancelling the dialog calls neither.
     */
    public interface ActionListener {
        void onPositiveAction();
        void onNegativeAction();
    }
}
