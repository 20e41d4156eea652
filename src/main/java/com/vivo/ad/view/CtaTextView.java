package com.vivo.ad.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

/**
 * The call-to-action text of a banner ad.
 */
public class CtaTextView extends TextView {
    private String sourceAppend;

    public CtaTextView(Context context) {
        super(context);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setTextStyle(int textColor, int textSizeSp) {
        setTextColor(textColor);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }

    /** Shows the ad's action text; hidden when the ad has none. */
    public void bind(AdModel adModel, String sourceAppend) {
        this.sourceAppend = sourceAppend;
        String text = adModel == null ? null : adModel.getAdText();
        setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public String getSourceAppend() {
        return sourceAppend;
    }
}
