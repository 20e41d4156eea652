package com.umeng.analytics.game;

/**
 * Stand-in for the Umeng game analytics agent (an outside analytics service, not rebuilt): the
 * game events are taken and not sent anywhere.
 */
public final class UMGameAgent {

    private UMGameAgent() {
    }

    public static void setPlayerLevel(int level) {
    }

    public static void startLevel(String level) {
    }

    public static void finishLevel(String level) {
    }

    public static void failLevel(String level) {
    }

    public static void pay(double money, double coin, int source) {
    }

    public static void pay(double money, String item, int number, double price, int source) {
    }

    public static void buy(String item, int number, double price) {
    }

    public static void use(String item, int number, double price) {
    }

    public static void bonus(double coin, int source) {
    }

    public static void bonus(String item, int number, double price, int source) {
    }
}
