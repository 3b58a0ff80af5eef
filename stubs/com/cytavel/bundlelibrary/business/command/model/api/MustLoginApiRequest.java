package com.cytavel.bundlelibrary.business.command.model.api;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.corebundle.net.model.api.ApiRequest;

/** Stand-in for the host library's signed-in request (bundlelibrary): sent with the login token. */
public abstract class MustLoginApiRequest<T> extends ApiRequest<T> {

    public MustLoginApiRequest(String action) {
        super(action);
    }

    @Override
    protected String loginToken() {
        return AccountManager.getInstance().getLoginInfo().getToken();
    }
}
