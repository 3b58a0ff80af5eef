/*
 * Request for returning a vehicle, sent as coopbiz.order.returnVehicle with the order, vehicle,
 * token and current coordinates.
 */
package com.cytavel.carbundle.business.rideorder.riding.model.api;

import com.cytavel.bundlelibrary.business.command.simple.MustLoginObjectRequest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * Jackson's ignoreUnknown skips extra JSON properties instead of failing deserialization.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarRepayRequest extends MustLoginObjectRequest {
    private String token;
    private double lat;
    private double lng;
    private String orderNo;
    private String vehicleId;

    public CarRepayRequest() {
        super("coopbiz.order.returnVehicle");
    }

    /**
     * Limits Lombok's equals to CarRepayRequest instances.
     */
    public boolean canEqual(Object o) {
        return o instanceof CarRepayRequest;
    }
}
