package app.config.xml;

import app.carrier.config.PayParams;

/**
 * The channel's pay limit: its config names the most that may be paid in all (in cents); an order that would
 * go past it is blocked, and each paid order counts towards it. A config that holds no number sets no limit.
 */
public class ChannelPayManager {
    private int limit = -1;
    private int paid;

    public void setConfig(String config) {
        try {
            limit = Integer.parseInt(config == null ? "" : config.trim());
        } catch (NumberFormatException e) {
            limit = -1;
        }
    }

    public boolean shouldBlock(int price) {
        return limit >= 0 && paid + price > limit;
    }

    public void onOrderFinish(PayParams order) {
        if (order.getResultCode() == 0) {
            paid += order.getQuantity();
        }
    }
}
