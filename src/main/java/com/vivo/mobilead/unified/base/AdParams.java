package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

/**
 * What an app asks of an ad position: its id and the options of the ad types (splash orientation and
 * fetch time, banner refresh, native express size, video policy, floor price ...). Built with {@link Builder}.
 */
public class AdParams {

    private final String positionId;
    private int fetchTimeout = 3000;
    private int splashOrientation = 1;
    private int floorPrice = -1;
    private int refreshIntervalSeconds;
    private int videoPolicy;
    private int nativeExpressWidth = -1;
    private int nativeExpressHegiht = -1;
    private String wxAppId;
    private String sourceAppend;
    private BackUrlInfo backUrlInfo;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getFetchTimeout() {
        return fetchTimeout;
    }

    /**
     * 1 portrait, 2 landscape.
     */
    public int getSplashOrientation() {
        return splashOrientation;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    public int getRefreshIntervalSeconds() {
        return refreshIntervalSeconds;
    }

    public int getVideoPolicy() {
        return videoPolicy;
    }

    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public int getNativeExpressHegiht() {
        return nativeExpressHegiht;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public BackUrlInfo getBackUrlInfo() {
        return backUrlInfo;
    }

    public static class Builder {
        private final AdParams params;

        public Builder(String positionId) {
            params = new AdParams(positionId);
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            params.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            params.splashOrientation = splashOrientation;
            return this;
        }

        public Builder setFloorPrice(int floorPrice) {
            params.floorPrice = floorPrice;
            return this;
        }

        public Builder setRefreshIntervalSeconds(int refreshIntervalSeconds) {
            params.refreshIntervalSeconds = refreshIntervalSeconds;
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            params.videoPolicy = videoPolicy;
            return this;
        }

        public Builder setNativeExpressWidth(int nativeExpressWidth) {
            params.nativeExpressWidth = nativeExpressWidth;
            return this;
        }

        public Builder setNativeExpressHegiht(int nativeExpressHegiht) {
            params.nativeExpressHegiht = nativeExpressHegiht;
            return this;
        }

        public Builder setWxAppid(String wxAppId) {
            params.wxAppId = wxAppId;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
