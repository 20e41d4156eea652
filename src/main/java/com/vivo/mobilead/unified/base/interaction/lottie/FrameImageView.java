/*
 * Image view node that swaps between two frames, taken from a pair of bitmaps or a pair of
 * drawable resource ids. The constructor resolves two string-attribute ids from the context's
 * StringLoader, and setAttribute uses them to store two frame URLs, which the getters expose.
 * setBitmaps accepts the two images. After that, showFirstFrame and showSecondFrame switch the
 * displayed frame and reset the auto dimensions to that frame's size. Bitmaps take precedence over
 * resource ids when both are present.
 */
package com.vivo.mobilead.unified.base.interaction.lottie;

import renbezo.codec.XorDecoder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

public class FrameImageView extends NativeImage {

    /**
     * Ids resolved once in the constructor; setAttribute compares incoming keys against them to
     * recognise the two URL attributes.
     */
    private int firstUrlKey;
    private int secondUrlKey;

    //第一帧
    private String firstUrl;
    //第二帧
    private String secondUrl;
    private Bitmap[] frames;
    private int[] frameResIds;

    public FrameImageView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        StringLoader sLoader = context.getStringLoader();
        firstUrlKey = sLoader.getStringId(XorDecoder.decodeXor(new byte[]{}, 107), false);
        secondUrlKey = sLoader.getStringId(XorDecoder.decodeXor(new byte[]{}, 154), false);
    }

    public static class FrameImageViewBuilder implements IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new FrameImageView(context, viewCache);
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Superclass attributes win; a key matching neither URL id returns false so the caller
        // sees it as unhandled.
        if (super.setAttribute(key, value)) {
            return true;
        }
        if (firstUrlKey == key) {
            this.firstUrl = value;
        } else if (secondUrlKey == key) {
            this.secondUrl = value;
        } else {
            return false;
        }
        return true;
    }

    public String getFirstUrl() {
        return firstUrl;
    }

    public String getSecondUrl() {
        return secondUrl;
    }

    /**
     * Only a non-null array of exactly two bitmaps is stored; anything else is ignored and any
     * earlier frames stay in place.
     */
    public void setBitmaps(Bitmap[] frames) {
        if (null != frames && 2 == frames.length) {
            this.frames = frames;
        }
    }

    /**
     * Shows index 0, sizing from the bitmap's pixel width and height, or else from the drawable's
     * intrinsic size when a two-element resource-id array exists; if neither is set, nothing
     * changes.
     */
    public void showFirstFrame() {
        if (null != frames && 2 == frames.length) {
            setAutoDimX(frames[0].getWidth());
            setAutoDimY(frames[0].getHeight());
            setBitmap(frames[0]);
        } else if (null != frameResIds && 2 == frameResIds.length) {
            //不是图片数组，直接切换资源图片即可
            Context c = mContext.forViewConstruction();
            if (null != c) {
                Resources res = c.getResources();
                if (null != res) {
                    Drawable drawable = res.getDrawable(frameResIds[0]);
                    if (null != drawable) {
                        setAutoDimX(drawable.getIntrinsicWidth());
                        setAutoDimY(drawable.getIntrinsicHeight());
                        setImageDrawable(drawable, false);
                    }
                }
            }
        }
    }

    /**
     * Same selection as showFirstFrame but for index 1, so both methods agree on which source is
     * used.
     */
    public void showSecondFrame() {
        if (null != frames && 2 == frames.length) {
            setAutoDimX(frames[1].getWidth());
            setAutoDimY(frames[1].getHeight());
            setBitmap(frames[1]);
        } else if (null != frameResIds && 2 == frameResIds.length) {
            //不是图片数组，直接切换资源图片即可
            Context c = mContext.forViewConstruction();
            if (null != c) {
                Resources res = c.getResources();
                if (null != res) {
                    Drawable drawable = res.getDrawable(frameResIds[1]);
                    if (null != drawable) {
                        setAutoDimX(drawable.getIntrinsicWidth());
                        setAutoDimY(drawable.getIntrinsicHeight());
                        setImageDrawable(drawable, false);
                    }
                }
            }
        }
    }

}
