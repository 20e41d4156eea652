/*
 * Plain FrameLayout marked with the S14View type and no behaviour of its own. It has only a
 * Context constructor, so it cannot be inflated from XML layouts, which need the AttributeSet
 * form.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import renbezo.codec.XorDecoder;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vivo.mobilead.nnative.viewcallback.S14View;

public class AdFrameLayoutView extends FrameLayout implements S14View {
    // Decoded on construction, never read here.
    private String label = XorDecoder.decode(new byte[]{-107}, 164);
    private String hint = XorDecoder.decode(new byte[]{-70}, 137);
    private String extra = XorDecoder.decode(new byte[]{-123}, 177);

    public AdFrameLayoutView(@NonNull Context context) {
        super(context);
    }
}
