package com.cytavel.carbundle.business.rideorder.rideover.model.api;

import com.cytavel.userbundle.pay.model.api.PreOrderRequest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@EqualsAndHashCode(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Accessors(chain = true)
@ToString
public class CarPrePayRequest extends PreOrderRequest {
    private String amount;
    private int type;
    private String orderId;
    private String systemCode;

    /**
     * This is the only constructor, so every request needs the action name, which goes to the
     * superclass.
     */
    public CarPrePayRequest(String action) {
        super(action);
    }

    public boolean canEqual(Object o) {
        return o instanceof CarPrePayRequest;
    }
}
