package com.dordebex.data.recharge.calling.pack;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored gift-box counters: "c1" to "c6" for the boxes left and "h1" to "h6" for the MB won in
 * games 1 to 6, kept in the app's SharedPreferences.
 */
public class GiftBoxPrefs {

    private static final String FILE_NAME = "gift_box";

    private final SharedPreferences preferences;

    private GiftBoxPrefs(final Context context) {
        // Uses the application context, so the stored preferences never hold on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Returns the counters of the given context's app. No instance is cached, so one app's values
     * are never carried into the next.
     */
    public static GiftBoxPrefs getInstance(final Context context) {
        return new GiftBoxPrefs(context);
    }

    /**
     * Returns the value stored under key, or 0 when none was ever stored.
     */
    public int getInt(final String key) {
        // With the 0 default, a game with no "h" total starts from 0, and a missing "day" never
        // matches today.
        return preferences.getInt(key, 0);
    }

    /**
     * Stores value under key.
     */
    public void putInt(final String key, final int value) {
        // apply() writes to disk in the background; a getInt on the same file sees the new value
        // at once.
        preferences.edit().putInt(key, value).apply();
    }
}
