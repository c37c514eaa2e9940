/*
 * Stand-in for Firebase (a cloud service): the app, analytics, remote config, instance id and
 * messaging types with the members the app calls, kept in this process.
 */
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Values come from three layers, as in Remote Config: the published ones (the console, where
 * {@link #publish} stands for the project's owner), those fetched from it, and the active ones
 * after activateFetched; the in-app defaults answer for a key none of them holds.
 */
public class FirebaseRemoteConfig {

    private static final Map<String, String> PUBLISHED = new HashMap<>();
    private static final Map<FirebaseApp, FirebaseRemoteConfig> INSTANCES = new HashMap<>();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        return INSTANCES.computeIfAbsent(FirebaseApp.getInstance(), app -> new FirebaseRemoteConfig());
    }

    /** The console: what a fetch from now on returns; a null value withdraws the key. */
    public static synchronized void publish(String key, String value) {
        if (value == null) {
            PUBLISHED.remove(key);
        } else {
            PUBLISHED.put(key, value);
        }
    }

    /** Reads a defaults map resource: &lt;defaultsMap&gt;&lt;entry&gt;&lt;key/&gt;&lt;value/&gt;&lt;/entry&gt;... */
    public void setDefaults(int resourceId) {
        try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
            String key = null;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    defaults.put(key, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Remote Config defaults " + resourceId, e);
        }
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        synchronized (FirebaseRemoteConfig.class) {
            fetched.clear();
            fetched.putAll(PUBLISHED);
        }
        return Task.forResult(null);
    }

    public boolean activateFetched() {
        active.clear();
        active.putAll(fetched);
        return true;
    }

    public String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }
}
