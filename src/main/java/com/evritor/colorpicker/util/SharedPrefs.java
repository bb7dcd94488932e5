/*
 * Reads, writes and removes string values in the app's default SharedPreferences; a missing key
 * reads as "", and apply() updates the in-memory values at once while writing to disk in the
 * background.
 */
package com.evritor.colorpicker.util;

import android.content.Context;

import androidx.preference.PreferenceManager;

public final class SharedPrefs {

    public static String getParam(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void setParam(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void removeParam(Context context, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
    }

}
