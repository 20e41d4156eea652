package com.vivo.mobilead.unified.base.callback;

/**
 * description：广告曝光回调
 */
public interface ExposureListener {

    /**
     * 广告曝光成功回调
     */
    void onExposure();
}
