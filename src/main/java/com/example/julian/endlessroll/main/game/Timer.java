package com.example.julian.endlessroll.main.game;

import android.os.SystemClock;

/**
 * Measures the time between two frames.
 */
public class Timer {

    private long lastUpdate = SystemClock.uptimeMillis();
    private float frameTime;

    public void update() {
        long now = SystemClock.uptimeMillis();
        frameTime = now - lastUpdate;
        lastUpdate = now;
    }

    /** milliseconds since the former update */
    public float getFrameTime() {
        return frameTime;
    }

    public int getFps() {
        return frameTime > 0 ? Math.round(1000 / frameTime) : 0;
    }
}
