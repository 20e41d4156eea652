package com.vivo.ad.video.video;

import android.graphics.Bitmap;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

import java.io.File;

/**
 * The card shown when a reward or interstitial video ends (landscape, portrait or dialog form).
 */
public interface IFullEndView {
    View getView();

    void setAdTag(String first, String second, String third);

    void setAppElement(ADItemData itemData, boolean flag, String value);

    void setAppSize(long size);

    void setBg(Bitmap bitmap);

    void setBgClick(OnADWidgetItemClickListener listener);

    void setBtnClick(OnADWidgetItemClickListener listener);

    void setBtnText(ADItemData itemData);

    void setCloseClick(View.OnClickListener listener);

    void setDesc(String desc);

    void setDownloadCount(String count);

    void setIcon(Bitmap bitmap);

    void setIconGif(byte[] bytes, File file);

    void setScore(float score);

    void setScoreState(boolean state);

    void setTitle(String title);

    void setVideoEndViewECommerce(ADItemData itemData, String value);
}
