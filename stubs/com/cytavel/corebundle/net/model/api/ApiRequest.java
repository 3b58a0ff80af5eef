package com.cytavel.corebundle.net.model.api;

import android.content.Context;

import com.cytavel.corebundle.net.command.base.ApiCallback;
import com.cytavel.corebundle.net.command.base.NetCommand;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Stand-in for the host network library's request base: the subclass's properties are the request
 * body, sent under the action name; the answer's data is read as getDataClazz().
 */
public abstract class ApiRequest<T> {

    private final String action;

    public ApiRequest(String action) {
        this.action = action;
    }

    @JsonIgnore
    public abstract Class<T> getDataClazz();

    /** The login token sent with the request; plain requests send none. */
    protected String loginToken() {
        return null;
    }

    public NetCommand<T> buildCmd(Context context, ApiCallback<T> callback) {
        return new NetCommand<T>(action, loginToken(), this, getDataClazz(), callback);
    }
}
