package com.cytavel.corebundle.util;

import android.content.Context;

import com.talrelia.ckubt.event.UBTEvent;

/** Stand-in for the host's second analytics entry: hands on to UbtEventRecorder. */
public class UbtLogger {

    public static void recordUbtEventWithParams(Context context, UBTEvent event, String... params) {
        UbtEventRecorder.recordUbtEventWithParams(context, event, params);
    }
}
