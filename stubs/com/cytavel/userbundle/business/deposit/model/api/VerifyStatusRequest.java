package com.cytavel.userbundle.business.deposit.model.api;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;
import com.cytavel.userbundle.business.deposit.model.entity.VerifyStatusInfo;

/** Stand-in for the host user module's certificate verification request (userbundle). */
public class VerifyStatusRequest extends MustLoginApiRequest<VerifyStatusInfo> {

    public VerifyStatusRequest() {
        super("user.account.getVerifyStatus");
    }

    @Override
    public Class<VerifyStatusInfo> getDataClazz() {
        return VerifyStatusInfo.class;
    }
}
