package com.mirator.concreteapp;

import rx.functions.Action1;

/**
 * Forwards each text change to validateOtp. The cast expects CharSequence items, which RxTextView
 * emits.
 */
final class OtpTextChangeAction implements Action1 {
    private final OTPActivity activity;

    private OtpTextChangeAction(OTPActivity activity) {
        this.activity = activity;
    }

    private static Action1 createInstance(OTPActivity activity) {
        return new OtpTextChangeAction(activity);
    }

    public static Action1 create(OTPActivity activity) {
        return createInstance(activity);
    }

    public void call(Object charSequence) {
        this.activity.validateOtp((CharSequence) charSequence);
    }
}
