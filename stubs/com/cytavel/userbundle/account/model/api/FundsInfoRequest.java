package com.cytavel.userbundle.account.model.api;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;
import com.cytavel.userbundle.account.model.entity.FundsInfo;

/** Stand-in for the host user module's funds-info request (userbundle). */
public class FundsInfoRequest extends MustLoginApiRequest<FundsInfo> {

    public FundsInfoRequest() {
        super("user.account.getFundsInfo");
    }

    @Override
    public Class<FundsInfo> getDataClazz() {
        return FundsInfo.class;
    }
}
