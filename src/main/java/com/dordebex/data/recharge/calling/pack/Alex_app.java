package com.dordebex.data.recharge.calling.pack;

import android.app.Application;

import java.util.Calendar;

/**
 * The app. Grants each game its gift boxes once a day.
 */
public class Alex_app extends Application {

    /** Gift boxes that each game gets every day. */
    public static final int DAILY_GIFT_BOXES = 5;

    private static Alex_app instance;

    /**
     * Returns the running app.
     */
    public static Alex_app getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        refresh();
    }

    /**
     * On the first call of a day, sets "c1" to "c6" to the daily allowance and stores the day; on
     * the same day it changes nothing.
     */
    public void refresh() {
        GiftBoxPrefs prefs = GiftBoxPrefs.getInstance(this);
        Calendar now = Calendar.getInstance();
        // The day key is YEAR * 1000 + DAY_OF_YEAR. Day of year is at most 366, so two days never
        // share a key: day 45 of year Y gives Y*1000 + 45.
        int today = now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
        // A store with no "day" reads 0, which never equals a real key, so the first start grants
        // the boxes.
        if (prefs.getInt("day") != today) {
            for (int game = 1; game <= 6; game++) {
                prefs.putInt("c" + game, DAILY_GIFT_BOXES);
            }
            prefs.putInt("day", today);
        }
    }
}
