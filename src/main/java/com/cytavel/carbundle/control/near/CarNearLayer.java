/*
 * Address locator that owns a NearCarPresenter, created on the first map-ready callback and
 * re-attached to the context, map and callback on each one. Resolved addresses, refreshes and
 * resets are forwarded to that presenter.
 */
package com.cytavel.carbundle.control.near;

import com.amap.api.maps.model.LatLng;
import com.cytavel.carbundle.business.near.presenter.NearCarListener;
import com.cytavel.carbundle.business.near.presenter.NearCarPresenter;
import com.cytavel.mapbundle.LocationManager2;
import com.cytavel.mapbundle.execute.location.AddressLocator;
import com.cytavel.mapbundle.cover.CoverManager;

public class CarNearLayer extends AddressLocator {
    private NearCarPresenter nearVehicleManager;

    public CarNearLayer(CoverManager coverManager) {
        super(coverManager);
    }

    protected void onMapReady() {
        if (nearVehicleManager == null) {
            nearVehicleManager = new NearCarPresenter(coverManager);
        }

        nearVehicleManager.attach(context, aMap);
        nearVehicleManager.setCallback(callback);

    }

    /**
     * Ignored until onMapReady has created the presenter.
     */
    public void updateNearVehicles(LatLng latLng, NearCarListener.ParkStateCallback callback) {
        if (nearVehicleManager != null) {
            nearVehicleManager.checkParkAt(latLng, callback);
        }
    }

    /**
     * Like refresh, this dereferences the presenter without a check, so it relies on onMapReady
     * having run first.
     */
    protected void onAddressResolved(LatLng latLng, String address) {
        nearVehicleManager.updateLocation(latLng);
    }

    @Override
    public void refresh() {
        // Requests parks around the current location held by LocationManager2.
        nearVehicleManager.requestParks(LocationManager2.getInstance().getLatLng(), true);
    }

    @Override
    public void reset() {
        super.reset();

        if (nearVehicleManager != null) {
            nearVehicleManager.stop();
        }
    }
}
