package app.config.order;

import java.util.HashMap;

/** An order that the pay server reports: its id and its fields, by the names the order reads. */
public class PayRequest {
    private final String orderId;
    private final HashMap<String, String> params;

    public PayRequest(String orderId, HashMap<String, String> params) {
        this.orderId = orderId;
        this.params = params;
    }

    public String getOrderId() {
        return orderId;
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
