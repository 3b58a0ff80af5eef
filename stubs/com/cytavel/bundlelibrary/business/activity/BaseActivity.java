package com.cytavel.bundlelibrary.business.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import butterknife.Unbinder;

import com.cytavel.bundlelibrary.business.presenter.common.ActivityHost;
import com.cytavel.bundlelibrary.business.presenter.common.AlertDialogHost;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorView;
import com.cytavel.bundlelibrary.business.presenter.common.FinishableView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView2;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;
import com.cytavel.bundlelibrary.business.presenter.lifecycle.Lifecycle;
import com.cytavel.bundlelibrary.util.PromptHelper;
import com.cytavel.userbundle.pay.presenter.PayPresenter;

/**
 * Stand-in for the host's base activity (bundlelibrary): sets the content layout, calls init(),
 * shows loading as a progress dialog and messages as toasts, and unbinds and destroys on destroy.
 */
public abstract class BaseActivity extends Activity implements LoadingView, LoadingView2, ErrorView,
        MessageView, FinishableView, ActivityHost, AlertDialogHost, PayPresenter.PayView {

    private Unbinder unbinder;
    private Lifecycle presenter;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getContentView();
        // Any value that is not a resource id (UseCarJumpActivity returns -1) means no layout.
        if (layout > 0) {
            setContentView(layout);
        }
        init();
    }

    protected abstract int getContentView();

    protected void init() {
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    public void setPresenter(Lifecycle presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showError(String msg) {
        PromptHelper.showToast(this, msg);
    }

    @Override
    public void showMessage(String msg) {
        PromptHelper.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (IllegalStateException ignored) {
                // already unbound
            }
            unbinder = null;
        }
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroy();
    }
}
