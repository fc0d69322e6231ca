/*
 * Adapts OTPActivity.validateOtp to an RxJava Action1, so the text-change subscription in
 * setupViews can call it; it holds the activity for as long as the subscription keeps it.
 */
package com.mirator.concreteapp;

import rx.functions.Action1;

/**
 * Forwards each text change that RxTextView emits to validateOtp.
 */
final class OtpTextChangeAction implements Action1<CharSequence> {
    private final OTPActivity activity;

    private OtpTextChangeAction(OTPActivity activity) {
        this.activity = activity;
    }

    public static Action1<CharSequence> create(OTPActivity activity) {
        return new OtpTextChangeAction(activity);
    }

    public void call(CharSequence charSequence) {
        this.activity.validateOtp(charSequence);
    }
}
