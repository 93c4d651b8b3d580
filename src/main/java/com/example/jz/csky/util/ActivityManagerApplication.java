/*
 * Keeps named activities in one static map until destoryActivity removes them and finishes them.
 */
package com.example.jz.csky.util;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Remembers activities by name so a later screen can close them. */
public class ActivityManagerApplication {

    private static final Map<String, Activity> DESTROY_MAP = new HashMap<>();

    public static void addDestoryActivity(Activity activity, String name) {
        // A repeated name replaces the earlier activity, which can then no longer be reached here.
        DESTROY_MAP.put(name, activity);
    }

    public static Map<String, Activity> getDestoryMap() {
        return DESTROY_MAP;
    }

    public static void destoryActivity(String name) {
        Activity activity = DESTROY_MAP.remove(name);
        // The entry is removed either way, and an activity already finishing isn't finished again.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
