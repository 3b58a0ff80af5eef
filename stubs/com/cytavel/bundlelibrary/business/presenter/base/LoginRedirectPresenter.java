package com.cytavel.bundlelibrary.business.presenter.base;

import android.content.Context;

/** Stand-in for the host's presenter base for requests that need a signed-in user. */
public abstract class LoginRedirectPresenter extends BasePresenter {

    public LoginRedirectPresenter(Context context, Object view) {
        super(context, view);
    }

    public String getString2(int resId) {
        return getString(resId);
    }
}
