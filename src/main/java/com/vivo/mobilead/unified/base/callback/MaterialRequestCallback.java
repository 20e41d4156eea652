package com.vivo.mobilead.unified.base.callback;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;

/**
 * description：素材加载回调
 */
public interface MaterialRequestCallback {

    /**
     * 素材加载成功
     * @param adItemData 广告数据
     */
    void onMaterialSuccess(@NonNull ADItemData adItemData);

    /**
     * 素材加载失败
     * @param adError 错误信息
     */
    void onMaterialFailed(@NonNull AdError adError);
}
