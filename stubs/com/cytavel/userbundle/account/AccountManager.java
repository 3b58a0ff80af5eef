package com.cytavel.userbundle.account;

import android.content.Context;

import com.cytavel.userbundle.account.model.api.FundsInfoRequest;
import com.cytavel.userbundle.account.model.entity.FundsInfo;

/**
 * Stand-in for the host user module's account manager (userbundle): loads the signed-in user's
 * funds info (account status) from the server; a failed load reports null.
 */
public class AccountManager {

    private static AccountManager instance;

    private FundsInfo fundsInfo;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void loadFundsInfo(Context context, boolean forceRefresh, final FundsInfoCallback callback) {
        if (!forceRefresh && fundsInfo != null) {
            callback.onFundsInfo(fundsInfo);
            return;
        }
        new FundsInfoRequest().buildCmd(context, new com.cytavel.corebundle.net.command.base.ApiCallback<FundsInfo>() {
            @Override
            public void onApiSuccess(FundsInfo info) {
                fundsInfo = info;
                callback.onFundsInfo(info);
            }

            @Override
            public void onFailed(int code, String message) {
                fundsInfo = null;
                callback.onFundsInfo(null);
            }

            @Override
            public void onCanceled() {
                callback.onFundsInfo(null);
            }

            @Override
            public boolean isDestroy() {
                return false;
            }
        }).execute();
    }

    public interface FundsInfoCallback {
        void onFundsInfo(FundsInfo info);
    }
}
