package com.cytavel.account.manager;

/** Stand-in for the host app's login store (account): who is signed in, and with which token. */
public class AccountManager {

    private static AccountManager instance;

    private AccountInfo accountInfo = new AccountInfo("");

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public AccountInfo getLoginInfo() {
        return accountInfo;
    }

    public void login(String token) {
        accountInfo = new AccountInfo(token == null ? "" : token);
    }

    public void logout() {
        accountInfo = new AccountInfo("");
    }
}
