/*
 * Static logging entry points for the verbose, debug, warn, info and error levels, each in
 * message-with-arguments, message-with-throwable and combined forms. Every method shown ignores
 * its arguments and returns 0, so calls produce no log output.
 */
package com.alvotor.concretecalculator.utils;

public class Logger {

    private static final String TAG = "ConcreteCalculator";
    private static final String EMPTY = "";


    public static int v(String msg, Object... args) {
        return 0;
    }

    public static int v(String msg, Throwable t) {
        return 0;
    }

    public static int v(String msg, Throwable t, Object... args) {
        return 0;
    }

    public static int d(String msg, Object... args) {
        return 0;
    }

    public static int d(String msg, Throwable t) {
        return 0;
    }

    public static int d(String msg, Throwable t, Object... args) {
        return 0;
    }

    public static int w(String msg, Object... args) {
        return 0;
    }

    public static int w(String msg, Throwable t) {
        return 0;
    }

    public static int w(String msg, Throwable t, Object... args) {
        return 0;
    }

    public static int i(String msg, Object... args) {
        return 0;
    }

    public static int i(String msg, Throwable t) {
        return 0;
    }

    public static int i(String msg, Throwable t, Object... args) {
        return 0;
    }

    public static int e(String msg, Object... args) {
        return 0;
    }

    public static int e(String msg, Throwable t) {
        return 0;
    }

    public static int e(String msg, Throwable t, Object... args) {
        return 0;
    }

    /**
     * Returns EMPTY whatever msg and args are.
     */
    private static String format(String msg, Object... args) {
        return EMPTY;
    }

}
