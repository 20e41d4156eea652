/*
 * Public entry point for the exit-float ad. The app builds it with a Context, sets a listener,
 * calls loadAd and later showAd with an Activity. loadAd resolves a context, checks that
 * VivoAdHelper is initialised and builds a VivoExitFloatAdWrap with default AdParams to do the
 * loading. Failures go to onAdFailed and to a link report. Every wrap callback goes through an
 * internal listener that reads mAdListener at call time and swallows its exceptions, so
 * setAdListener works before or after loadAd.
 */
package com.vivo.mobilead.unified.exitFloat;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.LinkReportUtil;

/**
 * 退出浮层广告位
 */
public class UnifiedVivoExitFloatAd {

    private Context mContext; // 上下文
    private UnifiedVivoExitAdListener mAdListener; // 外界设置的监听器
    private BaseExitFloatAdWrap mFloatAdWrap; // 代理类,负责实际的广告加载与展示
    /**
     * Both flags make their method one-shot per instance; a second loadAd only sends a link report
     * and returns.
     */
    private volatile boolean mHasLoad = false; // 是否调用了请求广告接口
    private volatile boolean mHasShow = false; // 是否调用了展示广告接口
    /**
     * Set during the first loadAd to the context's package name, or "" when there is no context;
     * later link reports reuse it.
     */
    private String mAppPackage;

    public UnifiedVivoExitFloatAd(Context context) {
        this.mContext = context;
    }

    /**
     * Given to the wrap as its listener; each callback forwards to mAdListener only when one is
     * set, and ignores any exception it throws.
     */
    private UnifiedVivoExitAdListener mVivoExitAdListener = new UnifiedVivoExitAdListener() {
        @Override
        public void onAdReady() {
            try {
                if (mAdListener != null) {
                    mAdListener.onAdReady();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onAdShow() {
            try {
                if (mAdListener != null) {
                    mAdListener.onAdShow();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onAdClose() {
            try {
                if (mAdListener != null) {
                    mAdListener.onAdClose();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onAdClick(final int position) {
            try {
                if (mAdListener != null) {
                    mAdListener.onAdClick(position);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onAdFailed(final VivoAdError adError) {
            try {
                if (mAdListener != null) {
                    mAdListener.onAdFailed(adError);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * 判断广告素材是否准备就绪且处于可显示的有效期内
     * @return true-广告素材准备就绪,false-广告素材未准备就绪
     */
    public boolean isValid() {
        // Returns false until loadAd has created a wrap.
        if (null != mFloatAdWrap) {
            return mFloatAdWrap.isValid();
        }

        return false;
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        if (!mHasLoad) {
            // The flag is set before any check, so a first call that fails still makes every later
            // call take the report-and-return branch.
            mHasLoad = true;
        } else {
            LinkReportUtil.reportLinkLoadRequest("", mAppPackage, StringDecoder.decode(new byte[]{}, 38),
                    String.valueOf(1), String.valueOf(0),
                    String.valueOf(5), StringDecoder.decode(new byte[]{}, 252));
            return;
        }
        if (mContext == null){
            // With a null constructor argument, the SDK helper's context is used instead.
            mContext = VivoAdHelper.from().getContext();
        }
        mAppPackage = mContext == null ? "" : mContext.getPackageName();
        if (mContext == null){
            // No context: reports code 40211 and stops before any wrap is created.
            mVivoExitAdListener.onAdFailed(new VivoAdError(40211, StringDecoder.decode(new byte[]{}, 74)));
            LinkReportUtil.reportLinkLoadRequest("", mAppPackage, StringDecoder.decode(new byte[]{}, 252),
                    String.valueOf(1), String.valueOf(0),
                    String.valueOf(5), StringDecoder.decode(new byte[]{}, 202));
            return;
        }
        // When the SDK is not initialised, code 402111 is reported and mFloatAdWrap stays null, so
        // the null check below skips loading and isValid stays false.
        if (!VivoAdHelper.from().isInit()) {
            mVivoExitAdListener.onAdFailed(new VivoAdError(402111, StringDecoder.decode(new byte[]{}, 18)));
            LinkReportUtil.reportLinkLoadRequest("", mAppPackage, ByteStringDecoder.decode(new byte[]{}, 162),
                    String.valueOf(1), String.valueOf(0),
                    String.valueOf(5), StringDecoder.decode(new byte[]{}, 21));
        } else {
            AdParams params = new AdParams.Builder("").build();
            mFloatAdWrap = new VivoExitFloatAdWrap(mContext, params, mVivoExitAdListener);
        }

        if (null != mFloatAdWrap) {
            mFloatAdWrap.loadAd();
        }
    }

    /**
     * 设置广告事件监听器
     * @param adListener 广告事件监听器
     */
    public void setAdListener(UnifiedVivoExitAdListener adListener) {
        this.mAdListener = adListener;
    }

    /**
     * 显示广告
     * @param activity 展示广告的Activity
     */
    public void showAd(Activity activity) {
        // The flag is set even when no wrap exists yet, so a showAd before loading uses up the
        // single call and later calls do nothing.
        if (!mHasShow) {
            mHasShow = true;
            if (null != mFloatAdWrap) {
                mFloatAdWrap.showAd(activity);
            }
        }
    }
}
