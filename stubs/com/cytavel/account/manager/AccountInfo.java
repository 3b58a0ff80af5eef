package com.cytavel.account.manager;

/** Stand-in for the host app's login record (account): the signed-in user's token, empty when signed out. */
public class AccountInfo {

    private final String token;

    public AccountInfo(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
