package com.cytavel.bundlelibrary.business.command;

import com.cytavel.corebundle.net.command.base.ApiCallback;

/** Stand-in for the host library's login-aware callback (bundlelibrary): told when the token is missing or invalid. */
public interface LoginApiCallback<Result> extends ApiCallback<Result> {

    void notLoginOrTokenInvalidError();
}
