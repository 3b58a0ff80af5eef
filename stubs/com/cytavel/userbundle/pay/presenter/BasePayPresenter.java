package com.cytavel.userbundle.pay.presenter;

import android.content.Context;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.corebundle.net.command.base.ApiCallback;
import com.cytavel.userbundle.pay.PayService;
import com.cytavel.userbundle.pay.model.entity.PreOrder;

/**
 * Stand-in for the host user module's pay presenter (userbundle): startPay asks the subclass for the
 * pre-pay request, which answers here; the payment then goes to the pay service and its result
 * (0 paid) to showPayResult.
 */
public abstract class BasePayPresenter<T extends PreOrder> extends BasePresenter implements ApiCallback<Object> {

    private final String systemName;
    private T preOrder;
    private int payType;

    public BasePayPresenter(Context context, String systemName, PayPresenter.PayView view) {
        super(context, view);
        this.systemName = systemName;
    }

    public void setPreOrder(T preOrder) {
        this.preOrder = preOrder;
    }

    public void startPay(String amount, int payType) {
        this.payType = payType;
        preOrder.setAction(systemName + ".order.prePay");
        requestPrePay(preOrder);
    }

    protected abstract void requestPrePay(T preOrder);

    protected abstract void showPayResult(int result);

    @Override
    public void onApiSuccess(Object prePay) {
        showPayResult(PayService.pay(payType, prePay));
    }

    @Override
    public void onCanceled() {
        showPayResult(PayService.RESULT_UNPAID);
    }
}
