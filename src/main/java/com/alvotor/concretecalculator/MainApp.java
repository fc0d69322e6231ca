/*
 * Application object created once per process. onCreate builds the Preferences store and the API
 * request helper and starts Crashlytics. Activities reach the first two by casting
 * getApplication() to MainApp. It also offers a short toast and a helper that swaps a form view
 * for a progress view.
 */
package com.alvotor.concretecalculator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Application;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.alvotor.concretecalculator.api.ApiRequestHelper;

import io.fabric.sdk.android.Fabric;

public class MainApp extends Application {

    private Preferences preference;
    private ApiRequestHelper apiRequestHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        doInit();
    }

    private void doInit() {
        preference = new Preferences(this);
        apiRequestHelper = ApiRequestHelper.init(this);
        Fabric.with(this, new Crashlytics());
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Both getters only return the fields set in doInit; they return null if called before
     * onCreate has run.
     */
    public synchronized Preferences getPreferences() {
        return preference;
    }

    public synchronized ApiRequestHelper getApiRequestHelper() {
        return apiRequestHelper;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void showProgress(final boolean show, final View progressView, final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            view.setVisibility(show ? View.GONE : View.VISIBLE);
            view.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            progressView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    progressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // Before API 13 the views switch at once, with no animation.
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            view.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }
}
