/*
 * Checks that CarTransactor, asked for MapCallbacks, returns the very CarRideController singleton.
 * It returns null for any other interface, and both its async and sync execute hooks return null
 * for any name.
 */
package com.cytavel.carbundle;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.cytavel.carbundle.control.CarRideController;
import com.cytavel.carbundle.transactor.CarTransactor;
import com.cytavel.mapbundle.execute.MapCallbacks;

import org.junit.Test;

/** Job 10: the plug-in entry serves the car controller as the map callbacks, and no executors. */
public class TransactorTest {

    @Test
    public void servesTheControllerAndNoExecutors() {
        CarTransactor transactor = new CarTransactor();
        assertSame(CarRideController.getInstance(), transactor.getRemoteInterface(MapCallbacks.class, null));
        assertNull(transactor.getRemoteInterface(Runnable.class, null));
        assertNull(transactor.onAsyncExecute("any"));
        assertNull(transactor.onSyncExecute("any"));
    }
}
