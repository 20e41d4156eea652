/*
 * A BaseExitFloatAdWrap subclass with no code of its own; UnifiedVivoExitFloatAd.loadAd creates
 * this one and passes its context, params and listener through.
 */
package com.vivo.mobilead.unified.exitFloat;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;

public class VivoExitFloatAdWrap extends BaseExitFloatAdWrap {
    public VivoExitFloatAdWrap(final Context context, final AdParams adParams, final UnifiedVivoExitAdListener unifiedVivoAdListener) {
        super(context, adParams, unifiedVivoAdListener);
    }
}
