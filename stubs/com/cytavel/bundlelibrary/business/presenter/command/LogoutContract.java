package com.cytavel.bundlelibrary.business.presenter.command;

/** Stand-in for the host library's logout contract (bundlelibrary). */
public interface LogoutContract {

    interface LogoutView {
        void onLogout();
    }
}
