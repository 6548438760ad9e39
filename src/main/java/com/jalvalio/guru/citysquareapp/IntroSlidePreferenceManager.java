/*
 * Persists a single first-launch flag for the intro screen in a private preferences file.
 */
package com.jalvalio.guru.citysquareapp;

import android.content.Context;
import android.content.SharedPreferences;

class IntroSlidePreferenceManager {

    private Context ctx;
    // Shared Preferences
    private SharedPreferences sharedPreferences;
    // Editor for Shared preferences
    private SharedPreferences.Editor editor;
    // Shared Preferences mode
    private int PREF_PRIVATE_MODE = Context.MODE_PRIVATE;
    // Sharedpref file name
    private static final String PREF_NAME = "citysquareapp-intro";
    // Shared Preferences keys
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    IntroSlidePreferenceManager(Context ctx) {
        this.ctx = ctx;
        sharedPreferences = this.ctx.getSharedPreferences(PREF_NAME, PREF_PRIVATE_MODE);
        editor = sharedPreferences.edit();
    }

    void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit writes synchronously, so the flag is stored before the caller moves on.
        editor.commit();
    }

    /**
     * An absent key reads as true, so a fresh install counts as a first launch until
     * setFirstTimeLaunch(false) runs.
     */
    boolean firstTimeLaunch() {
        return sharedPreferences.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
