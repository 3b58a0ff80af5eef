package com.cytavel.logging;

import android.util.Log;

/** Stand-in for the host's logger. */
public class EasyLog {

    public static void debug(String msg) {
        Log.d("EasyLog", String.valueOf(msg));
    }
}
