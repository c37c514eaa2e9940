/*
 * Stand-in for Firebase (a cloud service): the app, analytics, remote config, instance id and
 * messaging types with the members the app calls, kept in this process.
 */
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FirebaseApp {

    private static final List<FirebaseApp> APPS = new ArrayList<>();

    private final Context context;
    private final FirebaseOptions options;

    private FirebaseApp(Context context, FirebaseOptions options) {
        this.context = context;
        this.options = options;
    }

    /** The apps initialized in this application (one process runs one application). */
    public static synchronized List<FirebaseApp> getApps(Context context) {
        List<FirebaseApp> apps = new ArrayList<>();
        for (FirebaseApp app : APPS) {
            if (app.context == context.getApplicationContext()) {
                apps.add(app);
            }
        }
        return apps;
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        if (!getApps(context).isEmpty()) {
            throw new IllegalStateException("FirebaseApp name [DEFAULT] already exists!");
        }
        FirebaseApp app = new FirebaseApp(context.getApplicationContext(), options);
        APPS.add(app);
        return app;
    }

    public static synchronized FirebaseApp getInstance() {
        if (APPS.isEmpty()) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return APPS.get(APPS.size() - 1);
    }

    public Context getApplicationContext() {
        return context;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
