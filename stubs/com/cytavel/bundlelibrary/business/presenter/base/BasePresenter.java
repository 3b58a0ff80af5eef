package com.cytavel.bundlelibrary.business.presenter.base;

import android.content.Context;

import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView2;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;
import com.cytavel.bundlelibrary.business.presenter.lifecycle.Lifecycle;
import com.cytavel.bundlelibrary.util.PromptHelper;

/** Stand-in for the host's presenter base: context, strings, destroyed state and failure handling. */
public abstract class BasePresenter implements Lifecycle {

    protected Context context;
    private Object view;
    private boolean destroyed;

    /** A null context takes the view as its context when the view is a Context. */
    public BasePresenter(Context context, Object view) {
        this.context = context != null ? context : (view instanceof Context ? (Context) view : null);
        this.view = view;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public String formatString(int resId, Object... args) {
        return context.getString(resId, args);
    }

    public boolean isDestroy() {
        return destroyed;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }

    /** Hides the view's loading and shows the message. */
    public void onFailed(int code, String message) {
        if (view instanceof LoadingView) {
            ((LoadingView) view).hideLoading();
        } else if (view instanceof LoadingView2) {
            ((LoadingView2) view).hideLoading();
        }
        if (view instanceof MessageView) {
            ((MessageView) view).showMessage(message);
        } else {
            PromptHelper.showToast(context, message);
        }
    }
}
