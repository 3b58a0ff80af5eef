package com.cytavel.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Stand-in for the host's device helper: opens the dialer with the number (nothing is called). */
public class DeviceUtils {

    public static void startDial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
