/*
 * Stand-in for Crashlytics, a cloud crash-report service: it keeps the user identifier and the
 * exceptions logged in this process, and writes each to the log.
 */
package com.crashlytics.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static String userIdentifier;
    private static final List<Throwable> LOGGED = new ArrayList<>();

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static String getUserIdentifier() {
        return userIdentifier;
    }

    public static synchronized void logException(Throwable throwable) {
        LOGGED.add(throwable);
        Log.w("Crashlytics", "logged for " + userIdentifier, throwable);
    }

    public static synchronized List<Throwable> getLoggedExceptions() {
        return new ArrayList<>(LOGGED);
    }
}
