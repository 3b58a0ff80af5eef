/*
 * Request for acting on an order, sent as coopbiz.order.operateOrder; commandType picks between
 * fetching the car and cancelling, and the chained setters let callers build it in one expression.
 */
package com.cytavel.carbundle.business.rideorder.riding.model.api;

import com.cytavel.bundlelibrary.business.command.simple.MustLoginObjectRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class CarOrderOperateRequest extends MustLoginObjectRequest {

    /**
     * Named values for commandType, so callers need not pass the raw 1 and -1.
     */
    public static final int TYPE_COMMAND_FETCH = 1;
    public static final int TYPE_COMMAND_CANCEL = -1;

    /**
     * 1:取车 -1:取消订单
     */
    private int commandType;

    /**
     * 取车的订单号
     */
    private String orderNo;

    /**
     * 取车时的经纬度
     */
    private double lat;
    private double lng;

    /**
     * 取车类型
     */
    private int pickType;

    /**
     * 取车标识
     */
    private String token;
    private String vehicleId;

    public CarOrderOperateRequest(){
        super("coopbiz.order.operateOrder");
    }

    /**
     * Keeps Lombok's equals from treating other request types as equal to this one.
     */
    public boolean canEqual(Object o) {
        return o instanceof CarOrderOperateRequest;
    }
}
