/*
 * A DialogFragment base that keeps the host AppCompatActivity and a message string so that
 * subclasses can show themselves with no arguments. setAlertActivity must be called before show,
 * because show reaches the support fragment manager through the stored activity.
 */
package com.mirator.concreteapp.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public class CCAppCompatDialog extends DialogFragment {

    private AppCompatActivity activity;
    private String alertMessage;

    public void show() {
        show(getSupportFragmentManager(), null);
    }

    public void setAlertMessage(String message) {
        this.alertMessage = message;
    }

    protected String getAlertMessage() {
        return alertMessage;
    }

    protected void setAlertActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    protected FragmentManager getSupportFragmentManager() {
        return this.activity.getSupportFragmentManager();
    }
}
