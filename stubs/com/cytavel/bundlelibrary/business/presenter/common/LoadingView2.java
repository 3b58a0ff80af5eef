package com.cytavel.bundlelibrary.business.presenter.common;

/** Stand-in for the host's view contract: a view with a loading indicator (second name). */
public interface LoadingView2 {
    void showLoading();

    void hideLoading();
}
