package com.cytavel.bundlelibrary.business.presenter.common;

/** Stand-in for the host's view contract: a view that shows an error (and messages). */
public interface ErrorView extends MessageView {
    void showError(String msg);
}
