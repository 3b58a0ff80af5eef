package com.cytavel.userbundle.business.license.idcard;

import android.content.Context;
import android.content.Intent;

import com.cytavel.bundlelibrary.business.activity.PlainActivity;

/** Stand-in for the host's ID card upload screen (userbundle): a plain page. */
public class IDCardUploadActivity extends PlainActivity {

    public static void launch(Context context) {
        start(context, new Intent(context, IDCardUploadActivity.class));
    }
}
