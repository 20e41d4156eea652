/* Stand-in for the Pangle (bytedance) ad SDK, which is not here: only the members this project calls. No ad network is reached. */
package com.bytedance.sdk.openadsdk;

/** What an ad request asks for: the slot id, sizes, count and bid. */
public class AdSlot {
    private String codeId;
    private boolean supportDeepLink;
    private int imageWidth;
    private int imageHeight;
    private float expressWidth;
    private float expressHeight;
    private int orientation;
    private int adCount = 1;
    private boolean autoPlay;
    private String bid;

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getBidAdm() {
        return bid;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            slot.supportDeepLink = support;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setIsAutoPlay(boolean autoPlay) {
            slot.autoPlay = autoPlay;
            return this;
        }

        public Builder withBid(String bid) {
            slot.bid = bid;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
