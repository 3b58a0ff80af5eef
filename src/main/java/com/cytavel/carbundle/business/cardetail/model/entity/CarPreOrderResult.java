/*
 * Holds the booking reply fields; Jackson skips unknown JSON keys, and @Data generates accessors,
 * equals, hashCode and toString.
 */
package com.cytavel.carbundle.business.cardetail.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class CarPreOrderResult {

    private int billingTime;
    private boolean driverLicense;
    private int freeTime;
    private boolean identityStatus;
    private String orderNo;
    private boolean orderStatus;

    public boolean canEqual(Object o) {
        return o instanceof CarPreOrderResult;
    }

}
