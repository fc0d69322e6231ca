/*
 * Application subclass that creates one Preferences and one ApiRequestHelper at startup and
 * registers Crashlytics through Fabric. Activities reach those objects through synchronized
 * getters. It also offers a short toast helper and a helper that swaps a progress view with a
 * content view.
 */
package com.mirator.concreteapp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Application;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.mirator.concreteapp.api.ApiRequestHelper;

import io.fabric.sdk.android.Fabric;

public class MainApp extends Application{

    private Preferences preference;

    private ApiRequestHelper apiRequestHelper;

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before any activity's onCreate, so the getters return initialised objects once
        // activities start.
        doInit();
    }

    private void doInit() {
        preference = new Preferences(this);
        apiRequestHelper = ApiRequestHelper.init(this);
        Fabric.with(this, new Crashlytics());
    }

    public void showToast(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Synchronized on the application instance; the field is only assigned in doInit.
     */
    public synchronized Preferences getPreferences() {
        return preference;
    }

    public synchronized ApiRequestHelper getApiRequestHelper() {
        return apiRequestHelper;
    }

    /**
     * Shows the progress UI and hides the given view, or the reverse.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void showProgress(final boolean show,
                                     final View progressView,
                                     final View view) {
        // On HONEYCOMB_MR2 and later the two views fade using the system short animation time; on
        // earlier versions visibility switches at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Visibility is set now and again in onAnimationEnd, so the final state holds
            // whichever way the fade ends; show true hides view and shows progressView.
            view.setVisibility(show ? View.GONE : View.VISIBLE);
            view.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            progressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    progressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            view.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }
}
