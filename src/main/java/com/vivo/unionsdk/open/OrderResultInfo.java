package com.vivo.unionsdk.open;

/** The outcome of one order, as the pay callback and the missed-order handler hear it. */
public class OrderResultInfo {
    private String transNo;
    private String cpOrderNumber;
    private String productPrice;
    private int resultCode = -1;

    public String getTransNo() { return transNo; }
    public String getCpOrderNumber() { return cpOrderNumber; }
    public String getProductPrice() { return productPrice; }
    public int getResultCode() { return resultCode; }

    /** The result of a pay order that has not been answered yet. */
    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo payInfo) {
        Builder builder = new Builder();
        if (payInfo != null) {
            builder.transNo(payInfo.getTransNo()).cpOrderNumber(payInfo.getCpOrderNo()).productPrice(payInfo.getOrderAmount());
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return "OrderResultInfo{transNo=" + transNo + ", cpOrderNumber=" + cpOrderNumber
                + ", productPrice=" + productPrice + ", resultCode=" + resultCode + "}";
    }

    public static class Builder {
        private final OrderResultInfo info = new OrderResultInfo();

        public Builder transNo(String v) { info.transNo = v; return this; }
        public Builder cpOrderNumber(String v) { info.cpOrderNumber = v; return this; }
        public Builder productPrice(String v) { info.productPrice = v; return this; }
        public Builder resultCode(int v) { info.resultCode = v; return this; }

        public OrderResultInfo build() {
            return info;
        }
    }
}
