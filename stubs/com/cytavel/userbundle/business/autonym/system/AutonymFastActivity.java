package com.cytavel.userbundle.business.autonym.system;

import android.content.Context;
import android.content.Intent;

import com.cytavel.bundlelibrary.business.activity.PlainActivity;

/** Stand-in for the host's real-name (identity) verification screen (userbundle): a plain page. */
public class AutonymFastActivity extends PlainActivity {

    public static void launch(Context context) {
        start(context, new Intent(context, AutonymFastActivity.class));
    }
}
