package com.cytavel.mapbundle.util;

import android.os.SystemClock;

/** Stand-in for the host's click guard: a call within a short interval of the last accepted one is "fast". */
public class ClickGuard {
    private static final long INTERVAL_MS = 500;
    private static long lastTime = -1;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastTime >= 0 && now - lastTime < INTERVAL_MS) {
            return true;
        }
        lastTime = now;
        return false;
    }
}
