package com.cytavel.bundlelibrary.business.command.simple;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.bundlelibrary.business.command.LoginApiCallback;
import com.cytavel.bundlelibrary.business.presenter.base.AbstractPresenter;
import com.cytavel.corebundle.net.server.AppServer;

/**
 * Stand-in for the host library's plain success callback (bundlelibrary): success calls onSuccess(),
 * failures go to the presenter, an invalid token signs the user out.
 */
public abstract class SimpleBaseCallback implements LoginApiCallback<Object> {

    private final AbstractPresenter presenter;

    public SimpleBaseCallback(AbstractPresenter presenter) {
        this.presenter = presenter;
    }

    public abstract void onSuccess();

    @Override
    public void onApiSuccess(Object result) {
        onSuccess();
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        presenter.onFailed(errorCode, errorMsg);
    }

    @Override
    public void onCanceled() {
    }

    @Override
    public boolean isDestroy() {
        return presenter.isDestroy();
    }

    @Override
    public void notLoginOrTokenInvalidError() {
        AccountManager.getInstance().logout();
        presenter.onFailed(AppServer.CODE_TOKEN_INVALID, "Please sign in again");
    }
}
