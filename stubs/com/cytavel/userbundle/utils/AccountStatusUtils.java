package com.cytavel.userbundle.utils;

import android.content.Context;

import com.cytavel.userbundle.account.model.entity.FundsInfo;

/** Stand-in for the host user module's account-status helper (userbundle). */
public class AccountStatusUtils {

    public static boolean isSelfOccupied(Context context, FundsInfo fundsInfo) {
        return fundsInfo != null && fundsInfo.isSelfOccupied();
    }
}
