package com.example.jz.csky.util;

import android.content.Context;

/** Key/value store of the signed-in user's data in one SharedPreferences file. */
public class LocalData {

    private static final String FILE = "csky";

    public void SaveData(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String GetStringData(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, "");
    }
}
