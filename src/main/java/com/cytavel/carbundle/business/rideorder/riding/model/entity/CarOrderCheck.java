/*
 * Pairs an order with its vehicle info as read from JSON; unknown properties are skipped and
 * absent parts stay null.
 */
package com.cytavel.carbundle.business.rideorder.riding.model.entity;

import com.cytavel.carbundle.business.near.model.entity.CarNearVehicle;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarOrderCheck {

    private CarOrder order;

    // 车辆信息
    private CarNearVehicle vehicleInfo;

    public boolean canEqual(Object o) {
        return o instanceof CarOrderCheck;
    }
}
