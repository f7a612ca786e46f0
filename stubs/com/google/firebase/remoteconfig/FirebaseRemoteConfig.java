// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served on Maven Central):
// in-app defaults from an XML resource (<defaultsMap><entry><key/><value/></entry>...), overridden by
// values fetched and activated. With no config server here, a fetch brings nothing new, so the
// defaults stay in force. Only the members the app calls.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    /**
     * Always returns the one instance, while Firebase's getInstance throws when the default
     * FirebaseApp has not been initialized.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        try (XmlResourceParser xml = applicationContext().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int ev = xml.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = xml.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    tag = xml.getName();
                } else if (ev == XmlPullParser.TEXT && tag != null) {
                    if (tag.equals("key")) {
                        key = xml.getText().trim();
                    } else if (tag.equals("value")) {
                        value = xml.getText().trim();
                    }
                } else if (ev == XmlPullParser.END_TAG) {
                    if ("entry".equals(xml.getName()) && key != null) {
                        parsed.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        defaults.clear();
        defaults.putAll(parsed);
        return Tasks.forResult(null);
    }

    /** The process's application (the real SDK gets it from FirebaseApp, which its init provider sets up). */
    private static Context applicationContext() throws ReflectiveOperationException {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }

    /** Activates what was fetched; true when that changed the active values. */
    public synchronized Task<Boolean> fetchAndActivate() {
        // The task is already complete on return and no network request is made, whereas
        // Firebase's fetch goes to the Remote Config backend and completes later.
        boolean changed = !active.equals(fetched);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }

    public synchronized String getString(String key) {
        String v = active.get(key);
        if (v == null) {
            v = defaults.get(key);
        }
        return v == null ? "" : v;
    }
}
