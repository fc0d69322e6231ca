/*
 * Stores the signed-in user as JSON and a boolean flag in one private SharedPreferences file.
 * Reads turn a missing or unreadable user into null, and writes use apply.
 */
package com.mirator.concreteapp;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.mirator.concreteapp.models.User;

import java.io.IOException;

/**
 * The signed-in user and the pending-verification flag, kept in SharedPreferences so they survive
 * a restart.
 */
public class Preferences {

    /**
     * Name of the SharedPreferences file; changing it loses everything already stored.
     */
    private static final String PREFS_NAME = "concreteapp";
    private static final String KEY_USER = "user";
    private static final String KEY_PENDING_VERIFICATION = "pending_verification";

    private final SharedPreferences preferences;
    /**
     * Turns User to and from the JSON text kept under KEY_USER.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    public Preferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored user, or null when nobody is signed in.
     */
    public User getUser() {
        String json = preferences.getString(KEY_USER, null);
        if (json == null) {
            return null;
        }
        try {
            return mapper.readValue(json, User.class);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A null user clears the stored one.
     */
    public void setUser(User user) {
        try {
            // Storing null for a key removes it in SharedPreferences. apply updates memory at once
            // and writes to disk later.
            preferences.edit()
                    .putString(KEY_USER, user == null ? null : mapper.writeValueAsString(user))
                    .apply();
        } catch (IOException e) {
            // A user that cannot be turned into JSON is rethrown unchecked, so callers need no try
            // block.
            throw new IllegalStateException(e);
        }
    }

    public boolean isPendingVerification() {
        // False when the flag has never been set.
        return preferences.getBoolean(KEY_PENDING_VERIFICATION, false);
    }

    public void setPendingVerification(boolean pendingVerification) {
        preferences.edit().putBoolean(KEY_PENDING_VERIFICATION, pendingVerification).apply();
    }
}
