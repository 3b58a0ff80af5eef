/*
 * Holds a car pre-order as a Lombok data entity that adds amount and orderId strings to PreOrder,
 * with equality also comparing superclass fields.
 */
package com.cytavel.carbundle.business.rideorder.rideover.model.entity;

import com.cytavel.userbundle.pay.model.entity.PreOrder;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@Data
@ToString
public class CarPreOrder extends PreOrder {
    private String amount;
    private String orderId;

    public boolean canEqual(Object o) {
        return o instanceof CarPreOrder;
    }
}
