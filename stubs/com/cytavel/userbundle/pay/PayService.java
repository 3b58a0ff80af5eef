package com.cytavel.userbundle.pay;

import com.cytavel.corebundle.net.server.AppServer;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

import java.util.Map;

/**
 * Stand-in for the payment channel (Alipay / WeChat Pay): it answers unpaid; only a test's own call
 * to setPaidForTests(true) makes it pay, and a payment made is reported to the server, which settles
 * the order.
 */
public class PayService {

    public static final int RESULT_PAID = 0;
    public static final int RESULT_UNPAID = -1;

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static boolean paid;

    /** For tests only: makes the channel complete the payments it is given. */
    public static void setPaidForTests(boolean paidForTests) {
        paid = paidForTests;
    }

    /** Pays the server's pre-pay answer ({"payNo", "orderId", "amount"}) with the given pay type. */
    public static int pay(int payType, Object prePay) {
        if (!paid || !(prePay instanceof Map)) {
            return RESULT_UNPAID;
        }
        try {
            ObjectNode notice = MAPPER.createObjectNode();
            notice.put("payNo", String.valueOf(((Map<?, ?>) prePay).get("payNo")));
            notice.put("payType", payType);
            String answer = AppServer.get().handle("pay.notify", null, notice.toString());
            return MAPPER.readTree(answer).path("code").asInt(-1) == AppServer.CODE_OK ? RESULT_PAID : RESULT_UNPAID;
        } catch (java.io.IOException e) {
            return RESULT_UNPAID;
        }
    }
}
