/*
 * Base for native ad wrappers backed by other ad SDKs: it adds a public bidding flag and requires
 * each subclass to handle a bid result.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.nativead.NativeAdListener;

/**
 * 第三方的抽象基类，用于第三方的SDK实现
 */
public abstract class ThirdNativeAdWrap extends BaseNativeAdWrap {
    public ThirdNativeAdWrap(Activity mActivity, NativeAdParams mNativeAdParams, NativeAdListener mAdListener) {
        super(mActivity, mNativeAdParams, mAdListener);
    }

    public boolean isBidding;

    public abstract void handleBidResponse(ADItemData bidModel);
}
