/*
 * Shows informational alerts with the same builder steps as the error dialog, except that no icon
 * is set by default, so an icon appears only when one is passed. The overloads pass null for the
 * options they don't use and delegate to the full show method. Only the overloads that take a
 * listener add buttons.
 */
package com.mirator.concreteapp.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.mirator.concreteapp.R;

public class InfoDialog {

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
                            final ActionListener listener)
    {

        AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.CustomDialogTheme);

        dialog.setTitle(title);
        dialog.setMessage(message);

        if (icon != null) {
            dialog.setIcon(icon);
        }

        // Button text and listener go together: the click handlers call the listener without a
        // check.
        if (positive != null) {
            dialog.setPositiveButton(positive, (d, which) -> listener.onPositiveAction());
        }

        if (negative != null) {
            dialog.setNegativeButton(negative, (d, which) -> listener.onNegativeAction());
        }

        // A null value leaves the dialog cancelable, which is the case for all three overloads.
        if (isDismissable != null) {
            dialog.setCancelable(isDismissable);
        } else {
            dialog.setCancelable(true);
        }

        dialog.create().show();
    }

    public static void show(Context activity, String message, String title) {
        show(activity, null, message, title, null, null, null, null, null);
    }

    public static void show(Context activity, String message, String title, ActionListener listener) {
        show(activity, null, message, title, POSITIVE_TEXT, NEGATIVE_TEXT, null, null, listener);
    }

    /**
     * Lets the caller name the buttons; passing null for either text leaves that button out.
     */
    public static void show(Context activity, String message, String title, ActionListener listener, String positiveText, String negativeText) {
        show(activity, null, message, title, positiveText, negativeText, null, null, listener);
    }

}
