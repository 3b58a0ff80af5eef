/*
 * Holds one nearby vehicle: its position, fuel or charge level, range, plate, model, image URLs
 * and price fields. The price, level and range fields are strings, so they are stored as they are
 * received, not as numbers. energyType is meant to match TYPE_CAR_ELE (0) or TYPE_CAR_OIL (1).
 * Lombok generates accessors, toString, equals and hashCode over all instance fields, and Jackson
 * ignores unknown JSON properties.
 */
package com.cytavel.carbundle.business.near.model.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * description: 车辆的信息bean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@ToString
@EqualsAndHashCode
@Setter
@Getter
public class CarNearVehicle implements Serializable {


    /**
     * 电车
     */
    public static final int TYPE_CAR_ELE = 0; //电

    /**
     * 油车
     */
    public static final int TYPE_CAR_OIL = 1; //油

    /**
     * 保险费
     */
    private String insurancePrice;

    /**
     * 日租金
     */
    private String dayPrice;

    /**
     * 剩余电量
     */
    private String electicity;
    /**
     * 能源类型
     */
    private int energyType;

    /**
     * 纬度
     */
    private double latitude;

    /**
     * 经度
     */
    private double longitude;
    /**
     * 计程费
     */
    private String milePrice;
    /**
     * 计时费
     */
    private String minutePrice;
    /**
     * 夜间费用
     */
    private String nightPrice;
    /**
     * 剩余油量
     */
    private String oil;

    /**
     * 车牌号
     */
    private String plateNumber;

    /**
     * 优惠价
     */
    private String preferentialPrice;

    /**
     * 车型
     */
    private String serialName;
    /**
     * 车辆大图URL
     */
    private String vehicleBigImgUrl;

    /**
     * 车辆ID
     */
    private String vehicleId;

    /**
     * 动力续航
     */
    private String carLife;

    /**
     * 车身缩略图URL
     */
    private String vehicleThumbnailUrl;

    /**
     * 车辆坐标图URL
     */
    private String vehiclePositionImgUrl;

    /**
     * 车型图标
     */
    private String categoryImg;

    /**
     * Used by Lombok's generated equals on both objects, so a CarNearVehicle equals only objects
     * that pass this check and match on every field.
     */
    public boolean canEqual(Object o) {
        return o instanceof CarNearVehicle;
    }

}
