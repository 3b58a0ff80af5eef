/*
 * Carries the query for vehicles and parking lots near a point, with chained Lombok setters that
 * NearCarPresenter.updateLocation calls one after another; the response data type is
 * CarNearVehicleParks.
 */
package com.cytavel.carbundle.business.near.model.api;

import com.cytavel.carbundle.business.near.model.entity.CarNearVehicleParks;
import com.cytavel.corebundle.net.model.api.ApiRequest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * Jackson ignores unknown JSON properties here instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@EqualsAndHashCode(callSuper = true)
@Data
@Accessors(chain = true)
public class CarNearRequest extends ApiRequest<CarNearVehicleParks> {
    private String token;
    private double lat;
    private double lng;
    private String cityCode;
    private String adCode;

    public CarNearRequest() {
        super("coopbiz.vehicle.getVehicleListInfo");
    }

    public Class<CarNearVehicleParks> getDataClazz() {
        return CarNearVehicleParks.class;
    }
}
