/*
 * Static helpers that forward debug, info and error entries to Android's Log class.
 */
package com.example.julian.endlessroll.main;

import android.util.Log;

/**
 * Writes the game's log messages under one tag.
 */
public class GameLog {

    private static final String TAG = "EndlessRoll";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void e(Exception e) {
        // Logs the exception's message together with its stack trace.
        Log.e(TAG, e.getMessage(), e);
    }
}
