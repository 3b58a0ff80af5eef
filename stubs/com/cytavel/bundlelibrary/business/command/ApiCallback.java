package com.cytavel.bundlelibrary.business.command;

import com.cytavel.bundlelibrary.business.presenter.base.LoginRedirectPresenter;

/**
 * Stand-in for the host library's presenter-bound callback (bundlelibrary): failures and the
 * destroyed check go to the presenter.
 */
public abstract class ApiCallback<T> implements com.cytavel.corebundle.net.command.base.ApiCallback<T> {

    private final LoginRedirectPresenter presenter;

    public ApiCallback(LoginRedirectPresenter presenter) {
        this.presenter = presenter;
    }

    public abstract void onApiSuccess(T result);

    @Override
    public void onFailed(int code, String message) {
        presenter.onFailed(code, message);
    }

    @Override
    public void onCanceled() {
    }

    @Override
    public boolean isDestroy() {
        return presenter.isDestroy();
    }
}
