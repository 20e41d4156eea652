/*
 * Gives an ad model a random id when its video info marks it as interactive, or when its first
 * text item lasts long enough.
 */
package com.vivo.mobilead.util.task;

import renbezo.codec.StringDecoder;

import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdVideoInfo;
import com.vivo.ad.model.AdTextItem;

import java.util.List;
import java.util.UUID;

public class AdIdUtil {

    /**
     * Returns a random UUID string with every occurrence of a decoded substring removed.
     */
    public static String generateId() {
        return UUID.randomUUID().toString().replace(StringDecoder.decodeString(new byte[]{}, 126), "");
    }

    public static void ensureId(AdModel adModel) {
        if (adModel == null || adModel.getVideoInfo() == null) {
            return;
        }
        AdVideoInfo videoInfo = adModel.getVideoInfo();
        int interactionType = videoInfo.getInteractionType();
        int actionType = videoInfo.getActionType();
        // Any non-zero interaction or action type forces a fresh id, replacing one the ad already
        // has.
        if (interactionType != 0 || actionType != 0) {
            adModel.setId(generateId());
        }
        // Otherwise an id is generated only when none exists and the first text item lasts more
        // than 10. A duration of 11 gets an id; a duration of 10 does not.
        if (TextUtils.isEmpty(adModel.getId())) {
            List<AdTextItem> list = adModel.getVideoInfo().getTextItems();

            if (list != null && list.size() > 0) {
                AdTextItem adTextItem =  list.get(0);
                if (adTextItem != null && adTextItem.getDuration() > 10) {
                    adModel.setId(generateId());
                }
            }

        }
    }
}
