/*
 * Remote entry point for the car module. It offers no async or sync executors, returning null for
 * every action name. Requests for MapCallbacks get CarRideController.getInstance(); other
 * interfaces are left to the base transactor.
 */
package com.cytavel.carbundle.transactor;

import android.os.Bundle;
import android.taobao.atlas.remote.IRemote;

import com.cytavel.carbundle.control.CarRideController;
import com.cytavel.mapbundle.execute.MapCallbacks;
import com.cytavel.transactorlibrary.AsyncExecutor;
import com.cytavel.transactorlibrary.BaseTransactor;
import com.cytavel.transactorlibrary.SyncExecutor;

public class CarTransactor extends BaseTransactor implements IRemote {

    @Override
    public AsyncExecutor onAsyncExecute(String actionName) {
        return null;
    }

    @Override
    public SyncExecutor onSyncExecute(String actionName) {
        return null;
    }

    @Override
    public <T> T getRemoteInterface(Class<T> interfaceClass, Bundle bundle) {
        if (interfaceClass == MapCallbacks.class) {
            return (T) CarRideController.getInstance();
        } else {
            return super.getRemoteInterface(interfaceClass, bundle);
        }
    }

}
