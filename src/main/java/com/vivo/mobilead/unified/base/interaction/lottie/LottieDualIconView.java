package com.vivo.mobilead.unified.base.interaction.lottie;

import android.graphics.Bitmap;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.dynamic.view.NStateImage;

/**
 * The mute switch of a reward template: an {@link NStateImage} whose first state is "muted"
 * and second "sound on".
 */
public class LottieDualIconView extends NStateImage {

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new LottieDualIconView(context, cache);
        }
    }

    public LottieDualIconView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public String getMutedIcon() {
        return getState1Src();
    }

    public String getUnmutedIcon() {
        return getState2Src();
    }

    public void setIcons(Bitmap[] icons) {
        setStateBitmaps(icons);
    }

    public void showMuted() {
        showState1Src();
    }

    public void showUnmuted() {
        showState2Src();
    }
}
