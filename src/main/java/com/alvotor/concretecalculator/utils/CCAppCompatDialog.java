/*
 * Base dialog fragment that holds a message string and the activity it is shown from, so
 * subclasses can read the message and be shown without being handed a fragment manager.
 */
package com.alvotor.concretecalculator.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public class CCAppCompatDialog extends DialogFragment{
    private String alertMessage;
    private AppCompatActivity activity;

    public void show() {
        // The fragment is added with no tag, and the fragment manager is looked up from the stored
        // activity, so setAlertActivity must have been called first.
        show(getSupportFragmentManager(), null);
    }
    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }
    protected String getAlertMessage() {
        return alertMessage;
    }
    protected void setAlertActivity(AppCompatActivity activity) {
        this.activity = activity;
    }
    protected FragmentManager getSupportFragmentManager() {
        return activity.getSupportFragmentManager();
    }
}
