/*
 * A BaseExitFloatAdWrap subclass that adds nothing of its own and passes context, params and
 * listener straight to the base constructor.
 */
package com.vivo.mobilead.unified.exitFloat;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;

public class UnionExitFloatAdWrap extends BaseExitFloatAdWrap {
    public UnionExitFloatAdWrap(final Context context, final AdParams adParams, final UnifiedVivoExitAdListener unifiedVivoAdListener) {
        super(context, adParams, unifiedVivoAdListener);
    }
}
