package com.cytavel.corebundle.net.command.base;

/** Stand-in for the host network library's request callback (corebundle). */
public interface ApiCallback<Result> {

    void onApiSuccess(Result result);

    void onFailed(int code, String message);

    void onCanceled();

    boolean isDestroy();
}
