package com.cytavel.bundlelibrary.business.presenter.command;

import android.content.Context;

import com.cytavel.account.manager.AccountManager;

/** Stand-in for the host library's logout command (bundlelibrary): clears the login, then tells the view. */
public class LogoutCommand {

    private final LogoutContract.LogoutView view;

    public LogoutCommand(Context context, LogoutContract.LogoutView view) {
        this.view = view;
    }

    public void execute() {
        AccountManager.getInstance().logout();
        if (view != null) {
            view.onLogout();
        }
    }
}
