/*
 * Stand-in for Firebase (a cloud service): the app, analytics, remote config, instance id and
 * messaging types with the members the app calls, kept in this process.
 */
package com.google.firebase.iid;

import java.util.UUID;

/** The token the messaging service would issue to this installation; one per process. */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
