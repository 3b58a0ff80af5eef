package com.cytavel.userbundle.business.deposit.helper;

import android.content.Context;
import android.content.Intent;

import com.cytavel.bundlelibrary.business.activity.PlainActivity;
import com.cytavel.userbundle.account.model.entity.FundsInfo;
import com.cytavel.util.JsonUtils2;

/** Stand-in for the host's deposit entry (userbundle): opens the host's deposit screen (nothing is paid). */
public class DepositHelper {

    public static void startDeposit(Context context, FundsInfo fundsInfo, int source) {
        Intent intent = new Intent(context, DepositActivity.class);
        intent.putExtra("fundsInfo", JsonUtils2.toJson(fundsInfo));
        intent.putExtra("source", source);
        PlainActivity.start(context, intent);
    }

    /** The host's deposit screen (plain page). */
    public static class DepositActivity extends PlainActivity {
    }
}
