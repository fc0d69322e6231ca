package com.mirator.concreteapp.utils;

/**
 * Logger for deliverable builds. Logging is disabled, so every call does nothing and returns 0.
 * <p>
 * Usage:
 * <code>
 * Logger.v("v log with objects %s, %s, %s, ... %s", object1, object2, object3, object4);
 * Logger.d("d log with objects %s, %s, %s, ... %s", object1, object2, object3, object4);
 * Logger.i("info log with objects %s, %s, %s, ... %s", object1, object2, object3, object4);
 * Logger.w("warning log with objects %s, %s, %s, ... %s", object1, object2, object3, object4);
 * Logger.e("e log with objects %s, %s, %s, ... %s", object1, object2, object3, object4);
 * </code>
 */

public class Logger {

    //String to indicate empty log
    private static final String EMPTY = "";
    //This tag uniquely identifies logs - ConcreteCalculator
    private static final String TAG = "ConcreteCalculator";

    /**
     * Every level and overload drops its arguments and returns 0, so nothing is formatted or
     * written. The int return matches android.util.Log's methods.
     */
    public static int v(String msg, Object... args) {
        return 0;
    }

    /**
     * The throwable is dropped too, so no stack trace is printed. A call with exactly one
     * Throwable after msg resolves here, not to the varargs overload.
     */
    public static int v(String msg, Throwable tr) {
        return 0;
    }

    public static int v(String msg, Throwable tr, Object... args) {
        return 0;
    }

    public static int d(String msg, Object... args) {
        return 0;
    }

    public static int d(String msg, Throwable tr) {
        return 0;
    }

    public static int d(String msg, Throwable tr, Object... args) {
        return 0;
    }

    public static int w(String msg, Object... args) {
        return 0;
    }

    public static int w(String msg, Throwable tr) {
        return 0;
    }

    public static int w(String msg, Throwable tr, Object... args) {
        return 0;
    }

    public static int i(String msg, Object... args) {
        return 0;
    }

    public static int i(String msg, Throwable tr) {
        return 0;
    }

    public static int i(String msg, Throwable tr, Object... args) {
        return 0;
    }

    public static int e(String msg, Object... args) {
        return 0;
    }

    public static int e(String msg, Throwable tr) {
        return 0;
    }

    public static int e(String msg, Throwable tr, Object... args) {
        return 0;
    }

    /**
     * Always returns EMPTY, whatever msg and args are.
     */
    private static String format(String msg, Object... args) {
        return EMPTY;
    }
}
