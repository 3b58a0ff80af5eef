package com.cytavel.userbundle.business.autonym.result;

import com.cytavel.bundlelibrary.business.activity.PlainActivity;

/** Stand-in for the host's real-name result screen (userbundle): a plain page showing "autonymResult". */
public class AutonymResultActivity extends PlainActivity {
}
