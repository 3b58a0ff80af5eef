package com.cytavel.corebundle.util;

import android.content.Context;
import android.util.Log;

import com.cytavel.bundlelibrary.ubt.ClickBtnLogEvent;
import com.cytavel.util.JsonUtils2;
import com.talrelia.ckubt.event.UBTEvent;

import java.util.Arrays;

/** Stand-in for the host's analytics recorder: logs each recorded event under the tag "UBT". */
public class UbtEventRecorder {

    public static final String TAG = "UBT";

    public static void recordUbtEventWithParams(Context context, UBTEvent event, String... params) {
        Log.i(TAG, event.getEventKey() + " " + Arrays.toString(params));
    }

    public static void recordUbtEvent(Context context, UBTEvent event) {
        Log.i(TAG, event.getEventKey());
    }

    public static void recordUbtEvent(Context context, ClickBtnLogEvent event) {
        Log.i(TAG, event.getEventId() + " " + JsonUtils2.toJson(event));
    }
}
