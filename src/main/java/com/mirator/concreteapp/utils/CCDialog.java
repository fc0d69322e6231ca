/*
 * Dialog fragment base that keeps its host activity and a message for subclasses. show() needs
 * setAlertActivity to have been called first.
 */
package com.mirator.concreteapp.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's dialog fragments that hold a title and the activity that shows them.
 */
public class CCDialog extends DialogFragment {

    /**
     * Null until setAlertActivity is called; show() depends on it.
     */
    private FragmentActivity activity;
    /**
     * Read by subclasses through getAlertMessage.
     */
    private String alertMessage;

    /**
     * Shows through the activity given to setAlertActivity.
     */
    public void show() {
        // Shown with a null tag.
        show(activity.getSupportFragmentManager(), null);
    }

    public void setAlertMessage(String message) {
        this.alertMessage = message;
    }

    protected String getAlertMessage() {
        return alertMessage;
    }

    protected void setAlertActivity(FragmentActivity activity) {
        this.activity = activity;
    }
}
