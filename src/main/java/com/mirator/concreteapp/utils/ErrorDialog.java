/*
 * Shows modal error alerts in the app's custom dialog theme and turns failures into user messages.
 * The full show method applies the icon, title, message, optional buttons and cancelability, and
 * every shorter overload fills in defaults and delegates to it. handleError sorts a Throwable by
 * its RetrofitException kind, picks a message, and shows it through the two-string overload with
 * the title "Error".
 */
package com.mirator.concreteapp.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.mirator.concreteapp.R;
import com.mirator.concreteapp.api.ApiError;
import com.mirator.concreteapp.api.RetrofitException;

import java.io.IOException;

public class ErrorDialog {

    private static final String POSITIVE_TEXT = "Okay";
    private static final String NEGATIVE_TEXT = "Cancel";
    private static final boolean IS_DISMISSABLE = true;

    public interface ActionListener {
        void onPositiveAction();

        void onNegativeAction();
    }

    public static void show(Context context,
                            Integer icon,
                            String message,
                            String title,
                            String positive,
                            String negative,
                            Boolean isDismissable,
                            Integer youtubeId,
                            final ActionListener listener) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.CustomDialogTheme);
        // The error icon is set first as the default, so a non-null icon argument replaces it.
        dialog.setIcon(R.drawable.ic_error);
        dialog.setTitle(title);
        dialog.setMessage(message);

        if (icon != null) {
            dialog.setIcon(icon);
        }

        if (positive != null) {
            // A button is added only when its text is non-null, and its click calls the listener
            // directly, so a caller that passes button text must also pass a listener.
            dialog.setPositiveButton(positive, (d, which) -> listener.onPositiveAction());
        }

        if (negative != null) {
            dialog.setNegativeButton(negative, (d, which) -> listener.onNegativeAction());
        }

        // A null value means cancelable; none of the overloads here pass a value, so their dialogs
        // can always be closed with back or an outside touch.
        if (isDismissable != null) {
            dialog.setCancelable(isDismissable);
        } else {
            dialog.setCancelable(true);
        }

        dialog.create().show();
    }

    public static void show(Context activity, String message) {
        show(activity, null, message, "Error", null, null, null, null, null);
    }

    public static void show(Context activity, String message, String title) {
        show(activity, null, message, title, null, null, null, null, null);
    }

    /**
     * Adds "Okay" and "Cancel" buttons wired to the listener's two callbacks.
     */
    public static void show(Context activity, String message, String title, ActionListener listener) {
        show(activity, null, message, title, POSITIVE_TEXT, NEGATIVE_TEXT, null, null, listener);
    }

    /**
     * Network failures and unexpected failures get string resources, and non-Retrofit throwables
     * get a fixed English message; all of them use the title "Error".
     */
    public static void handleError(Context context, Throwable error) {
        if (error instanceof RetrofitException) {
            RetrofitException e = (RetrofitException) error;
            if (e.getKind().equals(RetrofitException.Kind.NETWORK)) {
                show(context, context.getString(R.string.error_network), "Error");
            } else if (e.getKind().equals(RetrofitException.Kind.UNEXPECTED)) {
                show(context, context.getString(R.string.error_server), "Error");
            } else if (e.getKind().equals(RetrofitException.Kind.HTTP)) {
                // If the error body can't be read as ApiError, the server error text is shown.
                try {
                    // For HTTP failures, the server's error body is read as ApiError, and its
                    // error text is shown as the message.
                    ApiError apiError = e.getErrorBodyAs(ApiError.class);
                    show(context, apiError.getError(), "Error");
                } catch (IOException e1) {
                    e1.printStackTrace();
                    show(context, context.getString(R.string.error_server), "Error");
                }
            } else {
                // Any other kind falls back to the generic server error text.
                show(context, context.getString(R.string.error_server), "Error");
            }
        } else {
            show(context, "Internal error occurred. Please try again", "Error");
        }
    }
}
