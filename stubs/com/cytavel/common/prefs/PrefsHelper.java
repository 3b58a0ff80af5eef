package com.cytavel.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the host's preferences helper: one named SharedPreferences file. */
public class PrefsHelper {

    private final SharedPreferences prefs;

    private PrefsHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PrefsHelper getInstance(Context context, String prefsName) {
        return new PrefsHelper(context.getSharedPreferences(prefsName, Context.MODE_PRIVATE));
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean2(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt2(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
