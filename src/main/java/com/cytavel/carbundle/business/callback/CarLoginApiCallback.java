/*
 * Login-aware API callback for car screens; subclasses handle success, while cancel and failure
 * hide the context's loading indicator and failure also toasts the message. On a not-logged-in or
 * invalid-token error it shows an error when the context is an ErrorView and runs LogoutCommand
 * with itself as the logout view. Its onLogout hook then hides loading and starts LoginActivity
 * with the isFromTokenInValid extra set to true.
 */
package com.cytavel.carbundle.business.callback;

import android.content.Context;
import android.content.Intent;

import com.cytavel.bundlelibrary.business.command.LoginApiCallback;
import com.cytavel.bundlelibrary.business.presenter.command.LogoutCommand;
import com.cytavel.bundlelibrary.business.presenter.command.LogoutContract;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.util.PromptHelper;
import com.cytavel.carbundle.R;
import com.cytavel.userbundle.business.login.LoginActivity;

public abstract class CarLoginApiCallback<Result> implements LoginApiCallback<Result>,
        LogoutContract.LogoutView {

    private Context context;

    public CarLoginApiCallback(Context context) {
        this.context = context;
    }

    public void onLogout() {
        if (context instanceof LoadingView) {
            ((LoadingView) context).hideLoading();
        }
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isFromTokenInValid", true);
        context.startActivity(intent);
    }

    public boolean isDestroy() {
        return false;
    }

    /**
     * The error is shown before LogoutCommand starts, and passing this as the LogoutView makes
     * this object the one whose onLogout hook belongs to that command.
     */
    public void notLoginOrTokenInvalidError() {
        if (context instanceof ErrorView) {
            ((ErrorView) context).showError(context.getString(R.string.user_not_login));
        }
        new LogoutCommand(context, this).execute();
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
