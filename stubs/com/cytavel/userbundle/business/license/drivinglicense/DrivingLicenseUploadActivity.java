package com.cytavel.userbundle.business.license.drivinglicense;

import android.content.Context;
import android.content.Intent;

import com.cytavel.bundlelibrary.business.activity.PlainActivity;

/** Stand-in for the host's driving licence upload screen (userbundle): a plain page. */
public class DrivingLicenseUploadActivity extends PlainActivity {

    public static void launch(Context context) {
        start(context, new Intent(context, DrivingLicenseUploadActivity.class));
    }
}
