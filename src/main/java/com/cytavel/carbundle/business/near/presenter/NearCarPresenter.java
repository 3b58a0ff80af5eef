/*
 * Map layer that requests nearby cars and parking lots, draws them through CoverManager and
 * answers whether a point lies inside a drawn park. updateLocation and requestParks send requests
 * whose success callbacks feed showVehicles and showParks. Each draw helper fetches the cover
 * stored under an id, or creates and registers one, so repeated responses redraw the same cover.
 * showParks keeps the latest park list in nearParks, which checkParkAt sorts and hit-tests against
 * the drawn covers, and which stop clears. Until a park response arrives, and after stop,
 * checkParkAt reports state 0. The static live field lets NearCarListener.release reach the most
 * recently built presenter.
 */
package com.cytavel.carbundle.business.near.presenter;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.carbundle.R;
import com.cytavel.carbundle.business.callback.CarApiCallback;
import com.cytavel.carbundle.business.cover.marker.CarMarker;
import com.cytavel.carbundle.business.cover.polygon.CarParkAreaItem;
import com.cytavel.carbundle.business.cover.polyline.CarParkPolyline;
import com.cytavel.carbundle.business.near.model.api.CarNearRequest;
import com.cytavel.carbundle.business.near.model.api.NearCarParkRequest;
import com.cytavel.carbundle.business.near.model.entity.CarNearParkInfo;
import com.cytavel.carbundle.business.near.model.entity.CarNearParkList;
import com.cytavel.carbundle.business.near.model.entity.CarNearVehicle;
import com.cytavel.carbundle.business.near.model.entity.CarNearVehicleParks;
import com.cytavel.carbundle.business.position.PositionParser;
import com.cytavel.mapbundle.LocationManager2;
import com.cytavel.mapbundle.execute.location.layer.LayerBase;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.cover.marker.BaseMarkerItem;
import com.cytavel.mapbundle.cover.polygon.BasePolygonItem;
import com.cytavel.mapbundle.cover.circle.BaseCircleItem;
import com.cytavel.mapbundle.cover.circle.ParkCircleItem;
import com.cytavel.mapbundle.cover.data.CoverType;
import com.cytavel.mapbundle.cover.data.PositionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NearCarPresenter extends LayerBase implements NearCarListener {
    /**
     * Set on every showParks call, before its null, empty and hidden-layer checks, so it holds the
     * latest response even when nothing was drawn. checkParkAt sorts this same list in place and
     * stop empties it.
     */
    private ArrayList<CarNearParkInfo> nearParks;

    /** The presenter that NearCarListener.release() stops. */
    static NearCarPresenter live;

    /**
     * Each new presenter replaces the previous one in live, so release only stops the last one
     * built.
     */
    public NearCarPresenter(CoverManager coverManager) {
        super(coverManager);
        live = this;
    }

    // Maps a parking mode to the state reported to ParkStateCallback
    private int toParkStatus(int parkingMode) {
        // FREE gives 1, TIME or COUNT gives 2, FORBID gives 3, and any other mode gives 0, the
        // same value checkParkAt reports when no park contains the point.
        return parkingMode == CarNearParkInfo.MODE_PARK_FREE ? 1
                : (parkingMode == CarNearParkInfo.MODE_PARK_TIME || parkingMode == CarNearParkInfo.MODE_PARK_COUNT) ? 2
                        : parkingMode == CarNearParkInfo.MODE_PARK_FORBID ? 3 : 0;
    }

    /**
     * Looks up the marker by vehicle id so a later response moves the existing marker instead of
     * adding another one.
     */
    private BaseMarkerItem drawVehicle(final CarNearVehicle vehicle) {
        final String vehicleId = vehicle.getVehicleId();
        BaseMarkerItem marker = (BaseMarkerItem) this.coverManager.getCover(vehicleId);
        if (marker == null) {
            marker = new CarMarker();
            this.coverManager.putCover(vehicleId, marker);
        }
        final int energyType = vehicle.getEnergyType();
        // Electric cars get the blue icons; every other value gets the white ones.
        marker.setIcons(energyType == CarNearVehicle.TYPE_CAR_ELE ? R.drawable.car_blue : R.drawable.car_white, null,
                energyType == CarNearVehicle.TYPE_CAR_ELE ? R.drawable.bigcar_blue : R.drawable.bigcar_white);
        // The tag carries the vehicle object itself, so whoever reads the marker gets the vehicle
        // data with it.
        marker.setTag(vehicle);
        try {
            final PositionData[] positions = new PositionData[1];
            positions[0] = new PositionData();
            positions[0].lng = vehicle.getLongitude();
            positions[0].lat = vehicle.getLatitude();
            marker.setPositions(positions);
            marker.setMap(this.aMap);
            marker.setTitle("car");
            marker.reset();
            marker.draw();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return marker;
    }

    /**
     * Gets or creates the filled circle stored under the parking lot id, the same id checkParkAt
     * later uses to hit-test it.
     */
    private void drawParkCircle(final String parkingLotId, final double radius, final LatLng center, final int fillColorRes) {
        ParkCircleItem parkCircleItem = (ParkCircleItem) this.coverManager.getCover(parkingLotId);
        if (parkCircleItem == null) {
            parkCircleItem = new ParkCircleItem(this.context);
            this.coverManager.putCover(parkingLotId, parkCircleItem);
        }
        parkCircleItem.setMap(this.aMap);
        parkCircleItem.setCenter(center);
        parkCircleItem.setRadius(radius);
        parkCircleItem.reset();
        // The fill colour is set after reset and before draw.
        parkCircleItem.setFillColorId(fillColorRes);
        parkCircleItem.draw();
    }

    /**
     * PositionParser turns the coordinate string into the polygon's points; the polygon is stored
     * under the parking lot id so checkParkAt can find it.
     */
    private void drawParkPolygon(final String parkingLotId, final String coordinatePoints, final int fillColorRes) {
        final PositionData[] positions = PositionParser.parsePositions(coordinatePoints);
        CarParkAreaItem carParkAreaItem = (CarParkAreaItem) this.coverManager.getCover(parkingLotId);
        if (carParkAreaItem == null) {
            carParkAreaItem = new CarParkAreaItem(this.context);
            this.coverManager.putCover(parkingLotId, carParkAreaItem);
        }
        carParkAreaItem.setPositions(positions);
        carParkAreaItem.setMap(this.aMap);
        carParkAreaItem.setFillColorRes(fillColorRes);
        carParkAreaItem.setVisible(true);
        carParkAreaItem.reset();
        carParkAreaItem.draw();
    }

    /**
     * Draws a dotted outline from the same coordinate string as the polygon; showParks always
     * passes closed = true.
     */
    private void drawParkPolyline(final String polylineId, final String coordinatePoints, final int lineColorRes, final boolean closed) {
        final PositionData[] positions = PositionParser.parsePositions(coordinatePoints);
        CarParkPolyline carParkPolyline = (CarParkPolyline) this.coverManager.getCover(polylineId);
        if (carParkPolyline == null) {
            carParkPolyline = new CarParkPolyline(this.context);
            this.coverManager.putCover(polylineId, carParkPolyline);
        }
        carParkPolyline.setPositions(positions);
        carParkPolyline.setMap(this.aMap);
        carParkPolyline.setClosed(closed);
        carParkPolyline.enableDottedLine();
        carParkPolyline.setLineColor(lineColorRes);
        carParkPolyline.draw();
    }

    /**
     * The circle fill has its own cover, so the dotted outline is built separately as a polyline
     * under its own id.
     */
    private void drawCirclePolyline(final String polylineId, final double radius, final LatLng center, final int lineColor) {
        CarParkPolyline carParkPolyline = (CarParkPolyline) this.coverManager.getCover(polylineId);
        if (carParkPolyline == null) {
            carParkPolyline = new CarParkPolyline(this.context);
            this.coverManager.putCover(polylineId, carParkPolyline);
        }
        // Approximates the circle outline with one point per degree around the center
        final double radiansPerDegree = 2 * Math.PI / 360;
        final PositionData[] positions = new PositionData[360];
        for (int i = 0; i < 360; ++i) {
            final double eastMeters = radius * Math.cos(i * radiansPerDegree);
            final double northMeters = radius * Math.sin(i * radiansPerDegree);
            // Meters per degree of longitude shrink by cos(latitude); at latitude 60 they halve,
            // so 100 m east at i = 0 adds about 0.0018 degrees of longitude.
            final double longitude = eastMeters / (Math.cos(center.latitude * Math.PI / 180.0) * 6371000.79
                    * Math.PI / 180.0) + center.longitude;
            positions[i] = new PositionData();
            positions[i].lat = northMeters / (Math.PI * 6371000.79 / 180.0) + center.latitude;
            positions[i].lng = longitude;
        }
        carParkPolyline.setMap(this.aMap);
        carParkPolyline.setPositions(positions);
        carParkPolyline.enableDottedLine();
        carParkPolyline.setLineColor(lineColor);
        carParkPolyline.setVisible(true);
        carParkPolyline.draw();
    }

    private void showVehicles(final ArrayList<CarNearVehicle> list) {
        // An empty or null list removes every car marker under the car tag and returns without
        // notifying the layer callback.
        if (list == null || list.size() == 0) {
            this.coverManager.clearCovers("tag_marker_car", CoverType.coverMarker());
            return;
        }
        // With no callback, or with the vehicle layer hidden, nothing is drawn and the markers
        // already on the map stay as they are.
        if (this.callback == null || this.callback.isLayerHidden("car_nearvehicle")) {
            return;
        }
        final ArrayList<String> vehicleIds = new ArrayList<String>();
        try {
            for (final CarNearVehicle vehicle : list) {
                final String vehicleId = vehicle.getVehicleId();
                // Vehicles without an id are skipped, because the id is the cover key.
                if (!TextUtils.isEmpty(vehicleId)) {
                    this.drawVehicle(vehicle);
                    vehicleIds.add(vehicleId);
                }
            }
            // Only the ids drawn in this round are passed to updateMarkers under the car tag.
            this.coverManager.updateMarkers("tag_marker_car", vehicleIds);
        } catch (Exception ex) {
            // A failure stops the loop partway, but the layer is still notified below.
            ex.printStackTrace();
        }
        if (this.callback != null) {
            this.callback.notifyLayerChanged();
        }
    }

    private void showParks(final ArrayList<CarNearParkInfo> nearParks, final boolean colorByMode) {
        this.nearParks = nearParks;
        // An empty list returns without removing earlier park covers or notifying, yet checkParkAt
        // will now report state 0.
        if (nearParks == null || nearParks.size() == 0) {
            return;
        }
        if (this.callback == null || this.callback.isLayerHidden("car_nearpark")) {
            return;
        }
        final ArrayList<String> polygonIds = new ArrayList<String>();
        final ArrayList<String> polylineIds = new ArrayList<String>();
        final ArrayList<String> circleIds = new ArrayList<String>();
        for (final CarNearParkInfo carNearParkInfo : nearParks) {
            final String parkingLotId = carNearParkInfo.getParkingLotId();
            final int parkingMode = carNearParkInfo.getParkingMode();
            // Forbidden zones are always red. Timed and count-limited zones get the R4 colours only
            // when colorByMode is true. All others use blue.
            int fillColorRes = R.color.color_90a_B;
            int lineColorRes = R.color.color_B;
            if (parkingMode == CarNearParkInfo.MODE_PARK_FORBID) {
                fillColorRes = R.color.color_a60_R3;
                lineColorRes = R.color.color_R3;
            } else if (colorByMode) {
                if (parkingMode == CarNearParkInfo.MODE_PARK_FREE) {
                    fillColorRes = R.color.color_90a_B;
                    lineColorRes = R.color.color_B;
                } else if (parkingMode == CarNearParkInfo.MODE_PARK_TIME
                        || parkingMode == CarNearParkInfo.MODE_PARK_COUNT) {
                    fillColorRes = R.color.color_06a_R4;
                    lineColorRes = R.color.color_R4;
                }
            }
            // A circle park uses two covers, its lot id for the fill and lot id + "circleLine" for
            // the outline; lot "P7" gives "P7" and "P7circleLine". Any other type gives "P7" for
            // the polygon and "P7polyline" for the outline.
            if (carNearParkInfo.getParkType() == CarNearParkInfo.TYPE_PARK_CIRCLE) {
                final String circleLineId = parkingLotId + "circleLine";
                circleIds.add(parkingLotId);
                polylineIds.add(circleLineId);
                this.drawParkCircle(parkingLotId, carNearParkInfo.getRadius(),
                        new LatLng(carNearParkInfo.getLatitude(), carNearParkInfo.getLongitude()), fillColorRes);
                this.drawCirclePolyline(circleLineId, carNearParkInfo.getRadius(),
                        new LatLng(carNearParkInfo.getLatitude(), carNearParkInfo.getLongitude()), lineColorRes);
            } else {
                final String polylineId = parkingLotId + "polyline";
                polygonIds.add(parkingLotId);
                polylineIds.add(polylineId);
                this.drawParkPolygon(parkingLotId, carNearParkInfo.getCoordinatepoints(), fillColorRes);
                this.drawParkPolyline(polylineId, carNearParkInfo.getCoordinatepoints(), lineColorRes, true);
            }
        }
        // Circle and polygon fills go under their own tags, while both kinds of outline share the
        // polyline tag.
        this.coverManager.updatePolygons("tag_polygon_servicearea", polygonIds);
        this.coverManager.updateCircles("tag_circle_park", circleIds);
        this.coverManager.updatePolylines("tag_polyline_servicearea", polylineIds);
        if (this.callback != null) {
            this.callback.notifyLayerChanged();
        }
    }

    /**
     * Does nothing; drawing only begins when updateLocation or requestParks is called.
     */
    public void start() {
    }

    /**
     * Each call sends one request built from the given point, the city and area codes from
     * LocationManager2 and the account token, then draws the result.
     */
    public void updateLocation(final LatLng latLng) {
        new CarNearRequest().setLat(latLng.latitude).setLng(latLng.longitude)
                .setCityCode(LocationManager2.getInstance().getRegeocodeCityCode())
                .setAdCode(LocationManager2.getInstance().getRegeocodeAdCode())
                .setToken(AccountManager.getInstance().getAccountInfo().getToken())
                .buildCmd(this.context, new CarApiCallback<CarNearVehicleParks>(this.context) {
                    @Override
                    public void onApiSuccess(final CarNearVehicleParks carNearVehicleParks) {
                        // Vehicles are drawn before parks. A failure while drawing parks is logged
                        // so it stays inside the callback. Parks from this response always use
                        // colorByMode = false, so timed and count zones keep the blue colours.
                        NearCarPresenter.this.showVehicles(carNearVehicleParks.getVehicleList());
                        try {
                            NearCarPresenter.this.showParks(carNearVehicleParks.getParkingLotList(), false);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // Even on failure the layer is notified, after the default CarApiCallback
                    // handling.
                    @Override
                    public void onFailed(final int code, final String message) {
                        super.onFailed(code, message);
                        if (NearCarPresenter.this.callback != null) {
                            NearCarPresenter.this.callback.notifyLayerChanged();
                        }
                    }
                }).execute();
    }

    /**
     * Reports through the callback once per call when it is not null: state 0 for no parks, the
     * state of the first containing park, or 0 when no park contains the point.
     */
    public void checkParkAt(final LatLng latLng, final NearCarListener.ParkStateCallback parkStateCallback) {
        if (this.nearParks == null || this.nearParks.size() == 0) {
            if (parkStateCallback != null) {
                parkStateCallback.onParkState(0, null);
            }
            return;
        }
        // Parks with a higher parking mode are checked first
        Collections.sort(this.nearParks, new Comparator<CarNearParkInfo>() {
            @Override
            public int compare(final CarNearParkInfo carNearParkInfo, final CarNearParkInfo carNearParkInfo2) {
                return carNearParkInfo2.getParkingMode() - carNearParkInfo.getParkingMode();
            }
        });
        for (final CarNearParkInfo carNearParkInfo : this.nearParks) {
            final String parkingLotId = carNearParkInfo.getParkingLotId();
            final int parkType = carNearParkInfo.getParkType();
            final int parkingMode = carNearParkInfo.getParkingMode();
            if (parkType == CarNearParkInfo.TYPE_PARK_CIRCLE) {
                // Hit-testing uses the drawn cover, so a park whose cover was never drawn is
                // skipped.
                final BaseCircleItem baseCircleItem = (BaseCircleItem) this.coverManager.getCover(parkingLotId);
                if (baseCircleItem == null || !baseCircleItem.contains(latLng)) {
                    continue;
                }
                if (parkStateCallback != null) {
                    final int parkStatus = this.toParkStatus(parkingMode);
                    // The maximum fee is passed only for status 2 (timed or count-limited); every
                    // other status gets null.
                    parkStateCallback.onParkState(parkStatus, (parkStatus == 2) ? carNearParkInfo.getParkingFeeMax() : null);
                }
            } else {
                final BasePolygonItem basePolygonItem = (BasePolygonItem) this.coverManager.getCover(parkingLotId);
                if (basePolygonItem == null || !basePolygonItem.contains(latLng)) {
                    continue;
                }
                if (parkStateCallback != null) {
                    final int parkStatus = this.toParkStatus(parkingMode);
                    parkStateCallback.onParkState(parkStatus, (parkStatus == 2) ? carNearParkInfo.getParkingFeeMax() : null);
                }
            }
            // Stops at the first park that contains the point, so where parks overlap the one with
            // the higher mode wins.
            return;
        }
        if (parkStateCallback != null) {
            parkStateCallback.onParkState(0, null);
        }
    }

    /**
     * Sends only the parking lot request; no onFailed override here, so failures get only the
     * default CarApiCallback handling and no layer notification.
     */
    public void requestParks(final LatLng latLng, final boolean colorByMode) {
        new NearCarParkRequest().setLat(latLng.latitude).setLng(latLng.longitude)
                .setCityCode(LocationManager2.getInstance().getRegeocodeCityCode())
                .setAdCode(LocationManager2.getInstance().getRegeocodeAdCode())
                .setToken(AccountManager.getInstance().getAccountInfo().getToken())
                .buildCmd(this.context, new CarApiCallback<CarNearParkList>(this.context) {
                    @Override
                    public void onApiSuccess(final CarNearParkList list) {
                        // colorByMode decides whether timed and count-limited zones get their own
                        // colours.
                        NearCarPresenter.this.showParks(list, colorByMode);
                    }
                }).execute();
    }

    /**
     * Empties the list in place instead of dropping it, so later checkParkAt calls report state 0
     * until showParks stores a new list.
     */
    public void stop() {
        if (this.nearParks != null) {
            this.nearParks.clear();
        }
    }
}
