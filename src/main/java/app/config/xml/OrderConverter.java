package app.config.xml;

import app.carrier.config.PayParams;
import app.config.order.PayRequest;

/** Turns a paid order that the server hands over into the order that the game is given. */
public final class OrderConverter {
    private OrderConverter() {
    }

    public static PayParams toOrder(PayRequest request) {
        PayParams order = new PayParams(request.getParams());
        order.setSubject(request.getOrderId());
        order.setResultCode(0);
        return order;
    }
}
