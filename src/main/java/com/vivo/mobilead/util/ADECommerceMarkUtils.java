/*
 * Decorates ad views with e-commerce corner marks taken from the ad's config, choosing the
 * treatment by target type: 1 puts an image span in front of a TextView's text, 2 paints a
 * gradient background with an icon near its top-right corner onto a view, and 3 hands an icon to
 * an AdInstallView. Each path first loads the entry's URL through the image loader, and falls back
 * to a bundled asset when the URL is empty or the load fails. Bitmaps are scaled to fixed sizes,
 * and the helpers recycle a source bitmap once a derived copy replaces it. It also writes a
 * summary of the configured entries into a report map.
 */
package com.vivo.mobilead.util;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.ECommerce;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.view.AdInstallView;
import com.vivo.mobilead.unified.base.view.CornerMarkImageSpan;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.ImageLoadLoadListener;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;

import java.util.HashMap;
import java.util.Map;

public class ADECommerceMarkUtils {

    /**
     * Makes sure later gradient drawing gets a non-null color array by swapping a null or empty
     * array for a new empty one.
     */
    private static void checkECommerceColors(ECommerce eCommerce) {
        int[] colors = eCommerce.getColors();
        if (colors == null || colors.length == 0) {
            eCommerce.setColors(new int[]{});
        }
    }

    // Recycles the source bitmap unless it is the same instance as the kept one.
    public static void equalsRecycleBitmap(Bitmap kept, Bitmap source) {
        // The identity check matters because imageScale returns its input unchanged when no
        // scaling is needed, so recycling it then would destroy the bitmap still in use.
        if (kept != source && source != null && !source.isRecycled()) {
            source.recycle();
        }
    }

    private static SpannableStringBuilder getADCornerMarkSpannable(Context context, String text, Bitmap icon, float widthDp,
            float heightDp, float leftDp, float topDp) {
        // Returns null when any input is missing, the icon is already recycled, or a size is zero
        // or negative, and setText then leaves the view's current text in place.
        if (context != null && !TextUtils.isEmpty(text) && icon != null && !icon.isRecycled() && !(widthDp <= 0.0F)
                && !(heightDp <= 0.0F)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(StringDecoder.decode(new byte[]{},
                    207) + text);
            // Sizes are converted from dp to pixels before scaling, so the mark keeps the same
            // physical size across screen densities.
            Bitmap scaledIcon = imageScale(icon, DensityUtils.dp2px(context, widthDp), DensityUtils.dp2px(context, heightDp));
            // From here on the caller's icon may be recycled, so only the scaled copy is safe to
            // use.
            equalsRecycleBitmap(scaledIcon, icon);
            // The first character is replaced by the corner mark image.
            builder.setSpan(new CornerMarkImageSpan(context, scaledIcon, DensityUtils.dp2px(context, leftDp),
                    DensityUtils.dp2px(context, topDp)), 0, 1, 33);
            return builder;
        }
        return null;
    }

    /**
     * Returns {right inset, top inset} in pixels for drawing the icon, used as x = viewWidth -
     * iconWidth - inset[0] and y = inset[1]. For example, type 1 with iconSize 2 gives 25dp; at
     * density 3 that is about 75px, so a 1080px-wide view with a 285px icon places it near x =
     * 720. Any other type or iconSize leaves both values 0, which puts the icon flush against the
     * top-right corner.
     */
    private static int[] getADECommercialLT(Context context, ECommerce eCommerce, int iconSize) {
        int[] offsets = new int[2];
        if (eCommerce.getType() == 2) {
            if (2 == iconSize) {
                offsets[0] = DensityUtils.dip2px(context, 30.0F);
                offsets[1] = DensityUtils.dip2px(context, 23.0F);
            } else if (1 == iconSize || iconSize == 0) {
                offsets[0] = DensityUtils.dip2px(context, 20.79F);
                offsets[1] = DensityUtils.dip2px(context, 11.04F);
            }
        } else if (eCommerce.getType() == 1) {
            if (2 == iconSize) {
                offsets[0] = DensityUtils.dip2px(context, 25.0F);
                offsets[1] = DensityUtils.dip2px(context, 24.0F);
            } else if (1 == iconSize || iconSize == 0) {
                offsets[0] = DensityUtils.dip2px(context, 20.77F);
                offsets[1] = DensityUtils.dip2px(context, 11.0F);
            }
        }

        return offsets;
    }

    /**
     * Picks the bundled asset path for the fallback icon from the type and iconSize, with iconSize
     * 0 treated the same as 1. Any other combination returns an empty string.
     */
    private static String getADECommercialPath(ECommerce eCommerce, int iconSize) {
        if (eCommerce.getType() == 2) {
            if (2 == iconSize) {
                return ByteStringDecoder.decode(new byte[]{}, 69);
            }

            if (1 == iconSize || iconSize == 0) {
                return ByteStringDecoder.decode(new byte[]{}, 150);
            }
        } else if (eCommerce.getType() == 1) {
            if (2 == iconSize) {
                return ByteStringDecoder.decode(new byte[]{}, 13);
            }

            if (1 == iconSize || iconSize == 0) {
                return ByteStringDecoder.decode(new byte[]{}, 38);
            }
        }

        return "";
    }

    /**
     * Returns the fixed pixel width and height the loaded icon is scaled to before it is drawn on
     * the background. The values are not density-converted, unlike the offsets. Types 1 and 2
     * share the large size and differ only by one pixel of width at the small size. Any other type
     * or iconSize leaves both values 0.
     */
    private static int[] getADECommercialWH(ECommerce eCommerce, int iconSize) {
        int[] sizes = new int[2];
        if (eCommerce.getType() == 2) {
            if (2 == iconSize) {
                sizes[0] = 285;
                sizes[1] = 127;
            } else if (1 == iconSize || iconSize == 0) {
                sizes[0] = 206;
                sizes[1] = 90;
            }
        } else if (eCommerce.getType() == 1) {
            if (2 == iconSize) {
                sizes[0] = 285;
                sizes[1] = 127;
            } else if (1 == iconSize || iconSize == 0) {
                sizes[0] = 207;
                sizes[1] = 90;
            }
        }

        return sizes;
    }

    /**
     * Looks the entry up by map key, not by the entry's own target type field, and returns null
     * when the config or its map is missing or empty.
     */
    private static ECommerce getECommerce(ADItemData data, int targetType) {
        HashMap<Integer, ECommerce> eCommerceList = getECommerceList(data);
        if (eCommerceList != null && eCommerceList.size() != 0) {
            return eCommerceList.get(targetType);
        }
        return null;
    }

    private static HashMap<Integer, ECommerce> getECommerceList(ADItemData data) {
        if (data != null) {
            AdConfig adConfig = data.getAdConfig();
            if (adConfig != null) {
                return adConfig.getECommerceList();
            }
        }
        return null;
    }

    /**
     * Builds the report values: element 0 joins the target type of each non-null entry with a
     * separator, in the map's iteration order, and element 1 holds only the type of the first
     * non-null entry seen. Returns null when no non-null entry exists, so nothing is reported.
     */
    private static String[] getECommercel(ADItemData data) {
        StringBuilder targetTypes = new StringBuilder();
        StringBuilder types = new StringBuilder();
        if (data != null && data.getAdConfig() != null && data.getAdConfig().getECommerceList() != null) {
            for (ECommerce eCommerce : data.getAdConfig().getECommerceList().values()) {
                if (eCommerce == null) {
                    continue;
                }
                targetTypes.append(eCommerce.getTargetType());
                targetTypes.append(ByteStringDecoder.decode(new byte[]{}, 165));
                if (types.length() == 0) {
                    types.append(eCommerce.getType());
                }
            }

            // Drop the trailing separator.
            if (targetTypes.length() != 0) {
                // Removes one character, the separator appended after the last entry, which keeps
                // the join correct only while that separator is one character long.
                targetTypes.deleteCharAt(targetTypes.length() - 1);
            }
        }

        return targetTypes.length() == 0 ? null : new String[]{targetTypes.toString(), types.toString()};
    }

    /**
     * Scales the bitmap independently on each axis to the exact target size, so the aspect ratio
     * is not kept; for example, 570x254 to 285x127 uses 0.5 on both axes. When the size already
     * matches, the same instance is returned and no new bitmap is created.
     */
    public static Bitmap imageScale(Bitmap bitmap, float targetWidth, float targetHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float widthF = width;
        if (widthF == targetWidth && height == targetHeight) {
            return bitmap;
        }
        float scaleX = targetWidth / widthF;
        float scaleY = targetHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        // The last argument turns on bilinear filtering, which smooths the result when shrinking.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    private static boolean isADECommerceEmpty(ADItemData data) {
        // True only when the map exists and has no entries; null data, a null config or a null map
        // all give false, so callers still have to check for null themselves.
        return data != null && data.getAdConfig() != null && data.getAdConfig().getECommerceList() != null && data.getAdConfig().getECommerceList().size() == 0;
    }

    private static void loadImage(String url, ImageLoadLoadListener listener) {
        VivoImageloader.get().loadImage(url, listener);
    }

    private static Bitmap mergeECommerceBackgroup(Context context, View view, float radius, ECommerce eCommerce, int iconSize) {
        return mergeECommerceBackgroup(context, view, radius, eCommerce, null, iconSize);
    }

    /**
     * Adds nothing when getECommercel returns null, so a report map for an ad without entries
     * stays unchanged.
     */
    public static void putReportECommercel(ADItemData data, Map<String, String> map) {
        String[] eCommercel = getECommercel(data);
        if (eCommercel != null) {
            map.put(ByteStringDecoder.decode(new byte[]{}, 12), eCommercel[0]);
            map.put(StringDecoder.decode(new byte[]{}, 61), eCommercel[1]);
        }

    }

    /**
     * Clearing the callback keeps the drawable from holding a reference to a view once it is
     * discarded. Both bitmaps go through the null- and recycled-safe recycleBitmap, so passing an
     * already recycled bitmap does no harm.
     */
    private static void recycleBitmap(Drawable drawable, Canvas canvas, Bitmap bitmap, Bitmap other) {
        if (drawable != null) {
            drawable.setCallback(null);
        }

        recycleBitmap(bitmap);
        recycleBitmap(other);
    }

    private static void setADBackgroupCornerMarkView(Context context, ECommerce eCommerce, View view, Bitmap bitmap, float radius, DynamicUtil.HalfType halfType, int iconSize) {
        // A negative radius or a missing or recycled bitmap leaves the view's background
        // unchanged.
        if (context != null && view != null && bitmap != null && !bitmap.isRecycled() && !(radius < 0.0F)) {
            int[] sizes = getADECommercialWH(eCommerce, iconSize);
            Bitmap scaledIcon = imageScale(bitmap, sizes[0], sizes[1]);
            equalsRecycleBitmap(scaledIcon, bitmap);

            checkECommerceColors(eCommerce);
            DynamicUtil.HalfType all = DynamicUtil.HalfType.ALL;
            // The corner radius is only given to the gradient when all corners should be rounded;
            // for partial rounding the background is drawn square and rounded afterwards on the
            // chosen sides.
            Bitmap background = mergeECommerceBackgroup(context, view, halfType == all ? radius : 0.0F, eCommerce, scaledIcon, iconSize);
            if (background == null) {
                return;
            }

            if (halfType != all && halfType != DynamicUtil.HalfType.NONE) {
                // The rounded copy is a separate bitmap, so the square one is recycled right
                // after.
                Bitmap roundCornerImage = DynamicUtil.getRoundCornerImage(background, DensityUtils.dip2px(context, 16.0F), halfType);
                recycleBitmap(background);
                view.setBackground(new BitmapDrawable(roundCornerImage));
            } else {
                view.setBackground(new BitmapDrawable(background));
            }
        }
    }

    /**
     * The load is asynchronous, so the view is updated later from the callback. The listener holds
     * the context and view until the load finishes, and a failed load falls back to the bundled
     * icon.
     */
    public static void setECommerceButton(Context context, ECommerce eCommerce, AdInstallView installView) {
        if (eCommerce != null && installView != null) {
            if (TextUtils.isEmpty(eCommerce.getUrl())) {
                setECommerceButtonDefault(context, eCommerce, installView);
            } else {
                loadImage(eCommerce.getUrl(), new SimpleImageLoadLoadListener() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        installView.setECommercialType(eCommerce.getType(), bitmap);
                        installView.invalidate();
                    }

                    @Override
                    public void onFail(VivoAdError error) {
                        ADECommerceMarkUtils.setECommerceButtonDefault(context, eCommerce, installView);
                    }
                });
            }

        }
    }

    private static void setECommerceButtonDefault(Context context, ECommerce eCommerce, AdInstallView installView) {
        // Only types 1 and 2 have a bundled icon; other types leave the button unchanged.
        if (eCommerce != null && installView != null && (eCommerce.getType() == 1 || eCommerce.getType() == 2)) {
            installView.setECommercialType(eCommerce.getType(),
                    AssetsTool.getBitmap(context, eCommerce.getType() == 1
                            ? ByteStringDecoder.decode(new byte[]{}, 190)
                            : ByteStringDecoder.decode(new byte[]{}, 230)));
            installView.invalidate();
        }
    }

    /**
     * Uses all corners rounded and iconSize 1 as the defaults for the background mark.
     */
    public static void setECommerceMark(Context context, ADItemData data, TextView textView, String textTips, AdInstallView installView, View viewGroup) {
        setECommerceMark(context, data, textView, textTips, installView, viewGroup, DynamicUtil.HalfType.ALL, 1);
    }

    /**
     * Dispatches on the entry's own target type field; any value other than 1, 2 or 3 does
     * nothing.
     */
    private static void setECommerceTargetType(Context context, ECommerce eCommerce, TextView textView, String textTips, AdInstallView installView, View viewGroup, DynamicUtil.HalfType halfType, int iconSize) {
        if (eCommerce != null) {
            if (eCommerce.getTargetType() == 1) {
                setECommerceTextView(context, eCommerce, textView, textTips);
            } else if (eCommerce.getTargetType() == 2) {
                setECommerceViewGroup(context, eCommerce, viewGroup, halfType, iconSize);
            } else if (eCommerce.getTargetType() == 3) {
                setECommerceButton(context, eCommerce, installView);
            }
        }

    }

    public static void setECommerceTextView(Context context, ECommerce eCommerce, TextView textView, String textTips) {
        if (textView != null && !TextUtils.isEmpty(textTips)) {
            // The plain text is set first so it shows while the icon loads and stays if building
            // the mark fails.
            setText(textView, textTips);
            if (eCommerce == null) {
                return;
            }

            if (TextUtils.isEmpty(eCommerce.getUrl())) {
                setECommerceTextViewDefault(context, eCommerce, textView, textTips);
            } else {
                loadImage(eCommerce.getUrl(), new SimpleImageLoadLoadListener() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // Type 2 uses a 31dp-wide mark and every other type 27.34dp; all use a
                        // height of 15dp, no left offset and a 4dp top offset.
                        ADECommerceMarkUtils.setText(textView, ADECommerceMarkUtils.getADCornerMarkSpannable(context, textTips, bitmap, eCommerce.getType() == 2 ? 31.0F : 27.34F, 15.0F, 0.0F, 4.0F));
                    }

                    @Override
                    public void onFail(VivoAdError error) {
                        ADECommerceMarkUtils.setECommerceTextViewDefault(context, eCommerce, textView, textTips);
                    }
                });
            }

        }
    }

    private static void setECommerceTextViewDefault(Context context, ECommerce eCommerce, TextView textView, String textTips) {
        // Types other than 1 and 2 keep the plain text already set by the caller.
        if (eCommerce != null && (eCommerce.getType() == 1 || eCommerce.getType() == 2)) {
            setText(textView,
                    getADCornerMarkSpannable(context, textTips,
                            AssetsTool.getBitmap(context, eCommerce.getType() == 1
                                    ? StringDecoder.decode(new byte[]{}, 72)
                                    : ByteStringDecoder.decode(new byte[]{}, 252)),
                            eCommerce.getType() == 2 ? 31.0F : 27.34F, 15.0F, 0.0F, 4.0F));
        }
    }

    public static void setECommerceViewGroup(Context context, ECommerce eCommerce, View viewGroup) {
        setECommerceViewGroup(context, eCommerce, viewGroup, DynamicUtil.HalfType.ALL, 1);
    }

    /**
     * Draws the background with the bundled icon. The rounding rules match
     * setADBackgroupCornerMarkView, with 16 as the radius.
     */
    private static void setECommerceViewGroupBackgroupDefault(Context context, ECommerce eCommerce, View viewGroup, DynamicUtil.HalfType halfType, int iconSize) {
        if (context != null && eCommerce != null && viewGroup != null) {
            checkECommerceColors(eCommerce);
            DynamicUtil.HalfType all = DynamicUtil.HalfType.ALL;
            Bitmap background = mergeECommerceBackgroup(context, viewGroup, halfType == all ? 16.0F : 0.0F, eCommerce, iconSize);
            if (background == null) {
                return;
            }

            if (halfType != all && halfType != DynamicUtil.HalfType.NONE) {
                Bitmap roundCornerImage = DynamicUtil.getRoundCornerImage(background, DensityUtils.dip2px(context, 16.0F), halfType);
                recycleBitmap(background);
                viewGroup.setBackground(new BitmapDrawable(roundCornerImage));
            } else {
                viewGroup.setBackground(new BitmapDrawable(background));
            }

        }
    }

    /**
     * Empty or null text is ignored, which is how a failed span build leaves the earlier text in
     * place.
     */
    private static void setText(TextView textView, CharSequence text) {
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    // Draws the gradient background of the view and the corner mark icon into a new bitmap.
    private static Bitmap mergeECommerceBackgroup(Context context, View view, float radius, ECommerce eCommerce, Bitmap icon, int iconSize) {
        // Takes ownership of the icon: in the finally block it is recycled whether drawing
        // succeeds or fails, so callers must not use it afterwards.
        if (context == null || eCommerce == null || view == null) {
            return null;
        }

        Drawable drawable = null;
        Canvas canvas = null;
        Bitmap background = null;
        try {
            int width = view.getWidth();
            int height = view.getHeight();
            // A view that has not been laid out yet has zero size, and then no background is
            // produced.
            if (width <= 0 || height <= 0) {
                return null;
            }
            drawable = DynamicUtil.getGradientTRBLDrawable(context, radius, eCommerce.getColors(), width, height);
            background = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(background);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            if (icon == null) {
                // When no icon was given, the bundled asset for this type and iconSize is used
                // instead.
                icon = AssetsTool.getBitmap(context, getADECommercialPath(eCommerce, iconSize));
            }

            if (icon != null && !icon.isRecycled()) {
                int[] offsets = getADECommercialLT(context, eCommerce, iconSize);
                canvas.drawBitmap(icon, width - icon.getWidth() - offsets[0], offsets[1], null);
            }
            return background;
        } catch (OutOfMemoryError e) {
            // On running out of memory the partly drawn background is recycled as well and null is
            // returned. The finally block still runs, but recycling twice does nothing extra.
            recycleBitmap(drawable, canvas, background, icon);
            System.gc();
            return null;
        } finally {
            // The background is passed as null here so the bitmap returned on success is kept.
            recycleBitmap(drawable, canvas, null, icon);
        }
    }

    public static void setECommerceMark(Context context, ADItemData data, TextView textView, String textTips, AdInstallView installView, View viewGroup, DynamicUtil.HalfType halfType, int iconSize) {
        // Each of the three map keys is handled on its own, so an ad may show a text mark, a
        // background and a button icon together.
        if (context != null && !isADECommerceEmpty(data)) {
            HashMap<Integer, ECommerce> eCommerceList = getECommerceList(data);
            if (eCommerceList != null && eCommerceList.size() != 0) {
                // The halfType and iconSize passed in reach only the key 2 entry; keys 1 and 3 get
                // null and 0.
                setECommerceTargetType(context, eCommerceList.get(1), textView, textTips, installView, viewGroup, null, 0);
                setECommerceTargetType(context, eCommerceList.get(2), textView, textTips, installView, viewGroup, halfType, iconSize);
                setECommerceTargetType(context, eCommerceList.get(3), textView, textTips, installView, viewGroup, null, 0);
            }

        }
    }

    public static void setECommerceViewGroup(Context context, ADItemData data, View viewGroup, DynamicUtil.HalfType halfType, int iconSize) {
        setECommerceViewGroup(context, getECommerce(data, 2), viewGroup, halfType, iconSize);
    }

    /**
     * Does nothing without an entry, context or view. A loaded image is scaled and drawn with
     * radius 16, and a failed load uses the bundled default.
     */
    public static void setECommerceViewGroup(Context context, ECommerce eCommerce, View viewGroup, DynamicUtil.HalfType halfType, int iconSize) {
        if (eCommerce != null && context != null && viewGroup != null) {
            if (TextUtils.isEmpty(eCommerce.getUrl())) {
                setECommerceViewGroupBackgroupDefault(context, eCommerce, viewGroup, halfType, iconSize);
            } else {
                loadImage(eCommerce.getUrl(), new SimpleImageLoadLoadListener() {
                    @Override
                    public void onFail(VivoAdError error) {
                        ADECommerceMarkUtils.setECommerceViewGroupBackgroupDefault(context, eCommerce, viewGroup, halfType, iconSize);
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        ADECommerceMarkUtils.setADBackgroupCornerMarkView(context, eCommerce, viewGroup, bitmap, 16.0F, halfType, iconSize);
                    }
                });
            }
        }
    }

    /**
     * Safe to call with null or an already recycled bitmap, as both are ignored.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Uses the config entry stored under key 3.
     */
    public static void setECommerceButton(Context context, ADItemData data, AdInstallView installView) {
        setECommerceButton(context, getECommerce(data, 3), installView);
    }

    /**
     * Uses the config entry stored under key 1.
     */
    public static void setECommerceTextView(Context context, ADItemData data, TextView textView, String textTips) {
        setECommerceTextView(context, getECommerce(data, 1), textView, textTips);
    }

    /**
     * Uses the config entry stored under key 2, with all corners rounded and iconSize 1.
     */
    public static void setECommerceViewGroup(Context context, ADItemData data, View viewGroup) {
        setECommerceViewGroup(context, getECommerce(data, 2), viewGroup);
    }
}
