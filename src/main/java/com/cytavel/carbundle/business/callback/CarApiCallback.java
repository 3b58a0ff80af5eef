/*
 * Base for API callbacks whose subclasses handle success; cancel and failure hide the loading
 * indicator when the given context is a LoadingView, and failure also shows the message as a toast
 * on that context.
 */
package com.cytavel.carbundle.business.callback;

import android.content.Context;

import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.util.PromptHelper;
import com.cytavel.corebundle.net.command.base.ApiCallback;

public abstract class CarApiCallback<Result> implements ApiCallback<Result> {

    private Context context;

    public CarApiCallback(Context context) {
        this.context = context;
    }

    public boolean isDestroy() {
        return false;
    }

    public void onCanceled() {
        if (context instanceof LoadingView) {
            ((LoadingView) context).hideLoading();
        }
    }

    public void onFailed(int code, String message) {
        if (context instanceof LoadingView) {
            ((LoadingView) context).hideLoading();
        }
        PromptHelper.showToast(context, message);
    }
}
