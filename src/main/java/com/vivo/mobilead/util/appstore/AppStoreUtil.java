/*
 * Creates random callback ids and attaches one to an ad item when its config calls for app-store
 * status tracking.
 */
package com.vivo.mobilead.util.appstore;

import app.util.decode.ByteStringDecoder;

import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.RetentionPopWinStyleConfig;

import java.util.List;
import java.util.UUID;

public class AppStoreUtil {

    /**
     * 生成订阅回调id
     *
     * @return 订阅id
     */
    public static String getRandomGenerationId(){
        // Each call yields a new id: a random UUID string with every occurrence of a decoded
        // substring removed.
        return UUID.randomUUID().toString().replace(ByteStringDecoder.decode(new byte[]{},18),"");
    }

    public static void setAppStoreCallBackId(ADItemData adItemData){
        if(adItemData == null || adItemData.getAdConfig() == null){
            return;
        }

        AdConfig adConfig = adItemData.getAdConfig();
        int inAdPage = adConfig.getInAdPage();
        int notInAdPage = adConfig.getNotInAdPage();

        // Either page setting being nonzero is enough; an id already present is replaced with a
        // new one.
        if(inAdPage != 0 || notInAdPage != 0){
            adItemData.setAppStoreStatusCallbackId(getRandomGenerationId());
        }

        // 尚未生成回调id时，根据点击奖励样式配置决定是否生成
        if(TextUtils.isEmpty(adItemData.getAppStoreStatusCallbackId())){
            List<RetentionPopWinStyleConfig> retentionPopWinStyleConfigs = adItemData.getAdConfig().getClickRewardStyleList();
            if(retentionPopWinStyleConfigs != null && retentionPopWinStyleConfigs.size() > 0){
                RetentionPopWinStyleConfig retentionPopWinStyleConfig = retentionPopWinStyleConfigs.get(0);
                // Only the first click-reward style is consulted; a triggering behavior of 11
                // creates an id, while 10 does not.
                if(retentionPopWinStyleConfig != null && retentionPopWinStyleConfig.getTriggeringBehavior() > 10){
                    adItemData.setAppStoreStatusCallbackId(getRandomGenerationId());
                }
            }
        }
    }
}
