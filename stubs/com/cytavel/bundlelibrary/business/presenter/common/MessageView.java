package com.cytavel.bundlelibrary.business.presenter.common;

/** Stand-in for the host's view contract: a view that shows a message. */
public interface MessageView {
    void showMessage(String msg);
}
