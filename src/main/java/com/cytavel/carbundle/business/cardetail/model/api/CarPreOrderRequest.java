/*
 * Describes the request body for the "coopbiz.order.bookOrder" command, sent through
 * MustLoginApiRequest. Callers create it with the no-arg constructor and then fill in city, area
 * code, energy type, coordinates and vehicle details through chained setters. Lombok generates the
 * getters. Jackson ignores unknown keys when reading JSON into this class. getDataClazz gives the
 * base class the concrete CarPreOrderResult type, which the generic parameter alone cannot supply
 * at runtime.
 */
package com.cytavel.carbundle.business.cardetail.model.api;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;
import com.cytavel.carbundle.business.cardetail.model.entity.CarPreOrderResult;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@EqualsAndHashCode(callSuper = true)
@ToString
public class CarPreOrderRequest extends MustLoginApiRequest<CarPreOrderResult> {

    private String cityCode;
    private String cityName;
    private String adCode;
    /**
     * Primitive fields default to 0 or 0.0 when their setter is never called, so an unset position
     * cannot be told apart from a real one.
     */
    private int energyType;
    private double lat;
    private double lng;
    private String vehicleId;
    private String vehicleName;
    private String plateNumber;

    public CarPreOrderRequest(){
        // Every instance carries this fixed command name, and no constructor lets a caller choose
        // another.
        super("coopbiz.order.bookOrder");
    }

    /**
     * Lombok's generated equals calls canEqual, so only CarPreOrderRequest instances, subclasses
     * included, can compare equal.
     */
    public boolean canEqual(Object o) {
        return o instanceof CarPreOrderRequest;
    }

    /**
     * Each setter returns this so a request can be built in one expression; none of them
     * validates, and null is stored as given.
     */
    public CarPreOrderRequest setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public CarPreOrderRequest setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public CarPreOrderRequest setAdCode(String adCode) {
        this.adCode = adCode;
        return this;
    }

    public CarPreOrderRequest setEnergyType(int energyType) {
        this.energyType = energyType;
        return this;
    }

    public CarPreOrderRequest setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public CarPreOrderRequest setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public CarPreOrderRequest setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
        return this;
    }

    public CarPreOrderRequest setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
        return this;
    }

    public CarPreOrderRequest setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
        return this;
    }

    @Override
    public Class<CarPreOrderResult> getDataClazz() {
        return CarPreOrderResult.class;
    }
}
