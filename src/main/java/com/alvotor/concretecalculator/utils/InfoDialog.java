/*
 * Shows informational alert dialogs through one full show method, which the shorter overloads call
 * with defaults. It follows the same builder steps as ErrorDialog but sets no default icon. Every
 * overload requires a title, and the last one lets the caller choose the button texts.
 */
package com.alvotor.concretecalculator.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.alvotor.concretecalculator.R;

public class InfoDialog {

    private static final String POSITIVE_TEXT = "Okay";
    private static final String NEGATIVE_TEXT = "Cancel";
    private static final boolean IS_DISMISSABLE = true;

    public static void show(Context context, Integer icon, String body, String title, String positiveButton
            , String negativeButton, Boolean isDismissable, Integer layout, final ActionListener actionListener) {

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogTheme);
        // Unlike ErrorDialog, no icon is set unless one is passed in.
        builder.setTitle(title);
        builder.setMessage(body);

        if (icon != null) {
            builder.setIcon(icon);
        }

        // Add the buttons
        if (positiveButton != null) {
            // As in ErrorDialog, actionListener may be null only when no button text is given.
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
     * No buttons are added, so the dialog closes only by being cancelled.
     */
    public static void show(Context context, String body, String title) {
        InfoDialog.show(context, null, body, title, null, null, null, null, null);
    }

    /**
     * Adds Okay and Cancel buttons, so the listener must be non-null.
     */
    public static void show(Context context, String body, String title, ActionListener actionListener ) {
        InfoDialog.show(context, null, body, title, POSITIVE_TEXT, NEGATIVE_TEXT, null, null, actionListener);
    }

    public static void show(Context context, String body, String title, ActionListener actionListener,
                            String okBtnText, String cancelBtnText) {
        // Either text may be null to leave that button out; a non-null text needs a non-null
        // listener.
        InfoDialog.show(context, null, body, title, okBtnText, cancelBtnText, null, null, actionListener);
    }

    public interface ActionListener {
        void onPositiveAction();
        void onNegativeAction();
    }


}
