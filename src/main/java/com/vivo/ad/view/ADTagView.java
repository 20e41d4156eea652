package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;

import com.vivo.mobilead.util.AssetsTool;

/**
 * The ad mark (logo, ad text and tag) with a feedback indicator that the caller shows or hides.
 */
public class ADTagView extends AdLogoView {
    public ADTagView(Context context) {
        super(context);
    }

    public void setTextStyle(int textSizeSp, int textColor) {
        mTagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        mTagText.setTextColor(textColor);
    }

    public void setNewTagData(Bitmap bitmap, String adText, String tag, boolean showFeedbackIndicator) {
        setData(bitmap, adText, tag);
        mFeedbackIndicator.setVisibility(showFeedbackIndicator ? VISIBLE : GONE);
    }

    /** Shows the indicator with the image of the given asset (open or closed feedback). */
    public void setFeedbackIndicator(String assetName) {
        mFeedbackIndicator.setImageDrawable(AssetsTool.getDrawable(getContext(), assetName));
        mFeedbackIndicator.setVisibility(VISIBLE);
    }

    public void hidFeedbackIndicator() {
        mFeedbackIndicator.setVisibility(GONE);
    }
}
