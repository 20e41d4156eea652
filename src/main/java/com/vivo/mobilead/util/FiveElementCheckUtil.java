/*
 * Decides whether an ad should show its block of app detail elements. shouldShowElement first
 * requires a non-zero config flag on the ad, then checkElement requires the app info to have a
 * name, developer, privacy policy URL, version name, description, a positive size and a non-empty
 * permission list.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;

/**
 * 应用五要素校验工具类
 */

public class FiveElementCheckUtil {

    /**
     * Stops at the first missing item, so a single absent field hides the whole block; null app
     * info counts as missing.
     */
    private static boolean checkElement(NormalAppInfo nai) {
        if (nai == null) {
            return false;
        }
        if (TextUtils.isEmpty(nai.getName())) {
            // app名称
            return false;
        }
        if (TextUtils.isEmpty(nai.getDeveloper())) {
            // 开发者
            return false;
        }
        if (TextUtils.isEmpty(nai.getPrivacyPolicyUrl())) {
            // 隐私政策url
            return false;
        }
        if (TextUtils.isEmpty(nai.getVersionName())) {
            // 版本号
            return false;
        }
        if (TextUtils.isEmpty(nai.getDescription())) {
            // 功能介绍
            return false;
        }
        if (nai.getSize() <= 0) {
            // app大小
            return false;
        }
        if (nai.getPermissionList() == null || nai.getPermissionList().size() <= 0) {
            // 权限列表
            return false;
        }
        return true;
    }

    /**
     * 判断是否需要展示五要素数据文案
     */
    public static boolean shouldShowElement(ADItemData adItemData) {

        // A null ad, a null config or a flag of 0 short-circuits to false before the app info is
        // read.
        boolean shouldShow = adItemData != null && adItemData.getAdConfig() != null
                && adItemData.getAdConfig().getShowAdDetailElements() != 0;

        if (shouldShow) {
            return checkElement(adItemData.getNormalAppInfo());
        }

        return false;
    }
}
