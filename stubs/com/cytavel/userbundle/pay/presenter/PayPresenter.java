package com.cytavel.userbundle.pay.presenter;

import com.cytavel.bundlelibrary.business.presenter.common.FinishableView;

/** Stand-in for the host user module's pay contract (userbundle). */
public interface PayPresenter {

    interface PayView extends FinishableView {
    }
}
