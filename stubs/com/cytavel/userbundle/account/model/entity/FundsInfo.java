package com.cytavel.userbundle.account.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Stand-in for the host user module's funds info (userbundle): the account status (-4 temporarily
 * frozen, -3 frozen, -2 / -1 deposit needed, 1 / 2 / 3 real-name states, 0 normal) and whether the
 * account is held by an unfinished business of the user's own.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FundsInfo {

    private int accountStatus;
    private boolean selfOccupied;

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public boolean isSelfOccupied() {
        return selfOccupied;
    }

    public void setSelfOccupied(boolean selfOccupied) {
        this.selfOccupied = selfOccupied;
    }
}
