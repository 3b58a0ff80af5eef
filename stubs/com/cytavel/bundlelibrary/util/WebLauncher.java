package com.cytavel.bundlelibrary.util;

import android.content.Context;
import android.content.Intent;

import com.cytavel.bundlelibrary.business.activity.PlainActivity;

/** Stand-in for the host's web launcher: opens the host's in-app web screen for the url. */
public class WebLauncher {

    public static void openWebInApp(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        PlainActivity.start(context, intent);
    }

    /** The host's web screen (plain: shows the address; nothing is fetched). */
    public static class WebActivity extends PlainActivity {
    }
}
