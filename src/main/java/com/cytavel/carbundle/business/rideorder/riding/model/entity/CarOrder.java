/*
 * Order state read from JSON: the distance and fee amounts are kept as strings, the rental and
 * remaining times as longs, and unknown properties are ignored.
 */
package com.cytavel.carbundle.business.rideorder.riding.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarOrder {

    /**
     * Named codes 0 to 3 for the order's stage, running from preorder through riding and
     * prebilling to pay.
     */
    public static final int TYPE_ORDER_PREORDER = 0;
    public static final int TYPE_ORDER_RIDING = 1;
    public static final int TYPE_ORDER_PREBILLING = 2;
    public static final int TYPE_ORDER_PAY = 3;

    private String orderNo;

    private String orderId;

    /**
     * 行驶距离
     */
    private String driveDistance;

    private String insurance;

    private String mileageFee;

    private String parkingFee;

    private long rentTime;
    private String rentalTimeFee;

    private int showType;
    private long surplusTime;

    private String tolalFee;
    private String reduceFee;

    public boolean canEqual(Object o) {
        return o instanceof CarOrder;
    }
}
