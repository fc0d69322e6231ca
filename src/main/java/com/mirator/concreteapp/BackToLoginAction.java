/*
 * Adapts OTPActivity.onBackToLoginClicked to an RxJava Action1, so the debounced click stream on
 * the back-to-login view can call it with each emitted click.
 */
package com.mirator.concreteapp;

import rx.functions.Action1;

final class BackToLoginAction implements Action1<Void> {
    private final OTPActivity activity;

    private BackToLoginAction(OTPActivity activity) {
        this.activity = activity;
    }

    public static Action1<Void> create(OTPActivity activity) {
        return new BackToLoginAction(activity);
    }

    public void call(Void aVoid) {
        this.activity.onBackToLoginClicked(aVoid);
    }
}
