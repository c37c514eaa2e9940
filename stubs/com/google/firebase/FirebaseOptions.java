/*
 * Stand-in for Firebase (a cloud service): the app, analytics, remote config, instance id and
 * messaging types with the members the app calls, kept in this process.
 */
package com.google.firebase;

import android.content.Context;

public final class FirebaseOptions {

    private final String applicationId;

    private FirebaseOptions(String applicationId) {
        this.applicationId = applicationId;
    }

    public static FirebaseOptions fromResource(Context context) {
        return new FirebaseOptions(context.getPackageName());
    }

    public String getApplicationId() {
        return applicationId;
    }
}
