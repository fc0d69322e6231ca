package com.mirator.concreteapp;

import rx.functions.Action1;

/**
 * Forwards each back-to-login click to the activity. The Void argument carries no value and is not
 * used there.
 */
final class BackToLoginAction implements Action1 {
    private final OTPActivity activity;

    private BackToLoginAction(OTPActivity activity) {
        this.activity = activity;
    }

    private static Action1 createInstance(OTPActivity activity) {
        return new BackToLoginAction(activity);
    }

    public static Action1 create(OTPActivity activity) {
        return createInstance(activity);
    }

    public void call(Object aVoid) {
        this.activity.onBackToLoginClicked((Void) aVoid);
    }
}
