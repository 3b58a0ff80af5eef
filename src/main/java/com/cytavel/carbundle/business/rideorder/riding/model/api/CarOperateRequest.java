/*
 * Request carrying an order number, type, token and vehicle id, sent under the fixed name
 * coopbiz.order.operateVehicle.
 */
package com.cytavel.carbundle.business.rideorder.riding.model.api;

import com.cytavel.bundlelibrary.business.command.simple.MustLoginObjectRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class CarOperateRequest extends MustLoginObjectRequest {

    private String orderNo;

    private int type;

    private String token;

    private String vehicleId;

    public CarOperateRequest(){
        super("coopbiz.order.operateVehicle");
    }

    /**
     * Lombok's equals calls this on the other object, limiting equality to CarOperateRequest
     * instances.
     */
    public boolean canEqual(Object o) {
        return o instanceof CarOperateRequest;
    }
}
