package com.cytavel.bundlelibrary.util;

import android.content.Context;
import android.content.Intent;

import com.cytavel.bundlelibrary.business.activity.PlainActivity;

import java.util.ArrayList;

/** Stand-in for the host's advert launcher: opens the host's photo viewer for the urls. */
public class AdvertLauncher {

    public static void showPhotos(Context context, ArrayList<String> urls) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putStringArrayListExtra("photos", urls);
        PlainActivity.start(context, intent);
    }

    /** The host's photo viewer (plain: lists the addresses; nothing is fetched). */
    public static class PhotoActivity extends PlainActivity {
    }
}
