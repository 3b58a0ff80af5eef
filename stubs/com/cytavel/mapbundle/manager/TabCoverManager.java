package com.cytavel.mapbundle.manager;

import android.content.Intent;

/** Stand-in for the host map framework's tab cover manager: its result listener type. */
public class TabCoverManager {

    public interface ActivityResultListener {
        void onActivityResult(int type, String tag, Intent intent);
    }
}
