package com.cytavel.bundlelibrary.business.command.simple;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;

/** Stand-in for the host library's signed-in request whose answer carries no data of interest (bundlelibrary). */
public class MustLoginObjectRequest extends MustLoginApiRequest<Object> {

    public MustLoginObjectRequest(String action) {
        super(action);
    }

    @Override
    public Class<Object> getDataClazz() {
        return Object.class;
    }
}
