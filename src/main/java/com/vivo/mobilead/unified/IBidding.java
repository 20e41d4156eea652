package com.vivo.mobilead.unified;

/**
 * Bidding side of an ad: its price, and the outcome of the auction told back to it.
 */
public interface IBidding {
    int getPrice();

    String getPriceLevel();

    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason);
}
