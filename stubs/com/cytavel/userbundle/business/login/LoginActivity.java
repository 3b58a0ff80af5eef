package com.cytavel.userbundle.business.login;

import android.app.Activity;
import android.os.Bundle;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.corebundle.net.server.AppServer;

/** Stand-in for the host's sign-in screen (userbundle): signs the data file's user in and closes. */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountManager.getInstance().login(AppServer.get().userToken());
        setResult(RESULT_OK);
        finish();
    }
}
