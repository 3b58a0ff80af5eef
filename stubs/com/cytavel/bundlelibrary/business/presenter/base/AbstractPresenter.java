package com.cytavel.bundlelibrary.business.presenter.base;

import android.content.Context;

import com.cytavel.bundlelibrary.business.presenter.lifecycle.Presenter;

/** Stand-in for the host's presenter base whose string formatter is getString(int, Object...). */
public abstract class AbstractPresenter extends BasePresenter implements Presenter {

    public AbstractPresenter(Context context, Object view) {
        super(context, view);
    }

    public String getString(int resId, Object... args) {
        return formatString(resId, args);
    }
}
