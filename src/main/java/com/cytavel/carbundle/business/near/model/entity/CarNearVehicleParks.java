/*
 * Groups nearby parking spots and vehicles into one object, so a single response can carry both
 * lists.
 */
package com.cytavel.carbundle.business.near.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@ToString
@EqualsAndHashCode
@Setter
@Getter
public class CarNearVehicleParks implements Serializable{
    /**
     * 停车地列表
     */
    private ArrayList<CarNearParkInfo> parkingLotList;
    /**
     * 车辆信息列表
     */
    private ArrayList<CarNearVehicle> vehicleList;

    /**
     * Lombok's equals requires both objects to pass this check before it compares the two lists.
     */
    public boolean canEqual(Object o) {
        return o instanceof CarNearVehicleParks;
    }
}
