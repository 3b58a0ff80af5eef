/*
 * Holds one parking spot: its position, name, fence shape with radius or polygon points, fee cap
 * and parking mode. Lombok generates accessors, toString, equals and hashCode over all instance
 * fields, and Jackson skips unknown JSON properties. The static constants give the codes used by
 * parkingMode (0 to 3) and parkType (1 or 2).
 */
package com.cytavel.carbundle.business.near.model.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * description: 停车点信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@ToString
@EqualsAndHashCode
@Setter
@Getter
public class CarNearParkInfo implements Serializable {

    /**
     * 免费
     */
    public static int MODE_PARK_FREE = 0;

    /**
     * 计时
     */
    public static int MODE_PARK_TIME = 1;

    /**
     * 计车
     */
    public static int MODE_PARK_COUNT = 2;

    /**
     * 禁止停车
     */
    public static int MODE_PARK_FORBID = 3;


    /**
     * 表示圆
     */
    public static int TYPE_PARK_CIRCLE = 1;

    /**
     * 表示多边形
     */
    public static int TYPE_PARK_POLYGON = 2;



    /**
     * 多边形的坐标参数
     */
    private String coordinatepoints;

    /**
     * 停车点纬度
     */
    private double latitude;

    /**
     * 停车点经度
     */
    private double longitude;

    /**
     * 停车点名称
     */
    private String parkName;

    /**
     * 车场电子围栏类型，1 表示圆 2 表示多边形
     */
    private int parkType;

    /**
     * 最大停车费用
     */
    private String parkingFeeMax;

    /**
     * 停车点ID
     */
    private String parkingLotId;

    /**
     * 停车模式,0:免费，1：计时 2： 计车 3：禁止停车
     */
    private int parkingMode;

    /**
     * 正常停车围栏半径
     */
    private double radius;

    /**
     * Lombok's equals calls the other object's canEqual, so two objects are equal only if both
     * accept each other's class here. A subclass that adds fields should override this.
     */
    public boolean canEqual(Object o) {
        return o instanceof CarNearParkInfo;
    }
}
