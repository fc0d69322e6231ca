/*
 * Progress dialog fragment showing only a spinner inside an AlertDialog. build stores the host
 * activity, and show() uses that activity's fragment manager.
 */
package com.mirator.concreteapp.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

/**
 * A spinner in a dialog, shown while a request runs.
 */
public class SimpleProgressDialog extends DialogFragment {

    /**
     * Set only by build; a dialog made any other way has none, and show() then throws.
     */
    private FragmentActivity activity;

    /**
     * Use this rather than the constructor, so that show() has an activity to use.
     */
    public static SimpleProgressDialog build(FragmentActivity activity) {
        SimpleProgressDialog dialog = new SimpleProgressDialog();
        dialog.activity = activity;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The AlertDialog holds only a ProgressBar, with no title and no buttons.
        return new AlertDialog.Builder(getActivity())
                .setView(new ProgressBar(getActivity()))
                .create();
    }

    public void show() {
        // Shown under a fixed tag.
        show(activity.getSupportFragmentManager(), "SimpleProgressDialog");
    }
}
