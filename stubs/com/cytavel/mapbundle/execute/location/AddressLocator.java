package com.cytavel.mapbundle.execute.location;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.cytavel.mapbundle.LocationManager2;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.execute.location.layer.LayerBase;

/**
 * Stand-in for the host map framework's address locator: resolves an address for a point (plainly,
 * from the held location: no geocoding service) and reports it through onAddressResolved.
 */
public abstract class AddressLocator extends LayerBase implements LocationHandler {

    public AddressLocator(CoverManager coverManager) {
        super(coverManager);
    }

    @Override
    public void locate(LatLng target, String address) {
        if (target == null) {
            return;
        }
        if (TextUtils.isEmpty(address)) {
            String city = LocationManager2.getInstance().getCity();
            address = (city == null ? "" : city + " ") + target.latitude + "," + target.longitude;
        }
        onAddressResolved(target, address);
    }

    protected void onAddressResolved(LatLng latLng, String address) {
    }
}
