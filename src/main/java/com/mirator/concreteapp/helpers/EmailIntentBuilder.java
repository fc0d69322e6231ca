/*
 * Builds a mail draft step by step and hands it to a mail app. from creates the builder, to,
 * subject and body set fields and return it for chaining, and start sends the intent.
 */
package com.mirator.concreteapp.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

/**
 * Opens the user's mail app with a message ready to send.
 */
public class EmailIntentBuilder {

    private final Context context;
    /**
     * Must be set before start, which calls toArray on it.
     */
    private List<String> to;
    private String subject;
    private String body;

    private EmailIntentBuilder(Context context) {
        this.context = context;
    }

    public static EmailIntentBuilder from(Context context) {
        return new EmailIntentBuilder(context);
    }

    public EmailIntentBuilder to(List<String> to) {
        this.to = to;
        return this;
    }

    public EmailIntentBuilder subject(String subject) {
        this.subject = subject;
        return this;
    }

    public EmailIntentBuilder body(String body) {
        this.body = body;
        return this;
    }

    public void start() {
        // SENDTO with a mailto: URI offers only apps that handle mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, to.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // startActivity throws ActivityNotFoundException when no mail app is installed.
        context.startActivity(intent);
    }
}
