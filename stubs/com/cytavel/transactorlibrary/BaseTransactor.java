package com.cytavel.transactorlibrary;

import android.os.Bundle;

/** Stand-in for the host's transactor library: a bundle's entry that serves actions and interfaces. */
public abstract class BaseTransactor {

    public abstract AsyncExecutor onAsyncExecute(String actionName);

    public abstract SyncExecutor onSyncExecute(String actionName);

    /** The base serves no interface. */
    public <T> T getRemoteInterface(Class<T> interfaceClass, Bundle bundle) {
        return null;
    }
}
