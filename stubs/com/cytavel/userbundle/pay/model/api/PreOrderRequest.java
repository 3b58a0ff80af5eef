package com.cytavel.userbundle.pay.model.api;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;

/** Stand-in for the host user module's pre-pay request base (userbundle): the answer is the payment to make. */
public class PreOrderRequest extends MustLoginApiRequest<Object> {

    private String adCode;
    private String cityCode;

    public PreOrderRequest(String action) {
        super(action);
    }

    @Override
    public Class<Object> getDataClazz() {
        return Object.class;
    }

    public String getAdCode() {
        return adCode;
    }

    public PreOrderRequest setAdCode(String adCode) {
        this.adCode = adCode;
        return this;
    }

    public String getCityCode() {
        return cityCode;
    }

    public PreOrderRequest setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }
}
