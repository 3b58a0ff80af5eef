package com.cytavel.bundlelibrary.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Stand-in for the host's prompt helper: a short toast. */
public class PromptHelper {

    public static void showToast(Context context, String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
