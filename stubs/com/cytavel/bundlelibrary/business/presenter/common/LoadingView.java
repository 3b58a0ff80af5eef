package com.cytavel.bundlelibrary.business.presenter.common;

/** Stand-in for the host's view contract: a view with a loading indicator. */
public interface LoadingView {
    void showLoading();

    void hideLoading();
}
