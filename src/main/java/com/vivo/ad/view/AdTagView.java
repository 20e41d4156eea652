package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The ad mark of the dialogs and panels: ADTagView under the names these callers use.
 */
public class AdTagView extends ADTagView {
    public AdTagView(Context context) {
        super(context);
    }

    public void setData(Bitmap bitmap, String adText, String tag, boolean showFeedbackIndicator) {
        setNewTagData(bitmap, adText, tag, showFeedbackIndicator);
    }

    public void setTagContent(Bitmap bitmap, String adText, String tag, boolean showFeedbackIndicator) {
        setNewTagData(bitmap, adText, tag, showFeedbackIndicator);
    }

    public void bindTagWithList(Bitmap bitmap, String adText, String tag, boolean showFeedbackIndicator) {
        setNewTagData(bitmap, adText, tag, showFeedbackIndicator);
    }

    public void bindTag(Bitmap bitmap, String adText, String tag) {
        setData(bitmap, adText, tag);
    }

    public void setTagTextStyle(int textSizeSp, int textColor) {
        setTextStyle(textSizeSp, textColor);
    }

    public void setBackgroundStyle(int color, float[] corners) {
        setTagBackground(color, corners);
    }

    public void reset() {
        setData(null, null, "");
        hidFeedbackIndicator();
    }
}
