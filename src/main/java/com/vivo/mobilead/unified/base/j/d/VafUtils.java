/*
 * Static helpers for laying out virtual ad views. They parse a four-part frame size string into
 * pixels, convert units through the VafContext view manager, and read one value from a view's
 * action parameter JSON. They also compute how much an ad of a given type should scale against the
 * screen width. getScaleRatio takes each type's minimum width from getSizeForType, and
 * parseFrameSize uses toPixels for one of its unit suffixes.
 */
package com.vivo.mobilead.unified.base.j.d;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.FrameSize;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.TimeUtils;

import org.json.JSONObject;

public final class VafUtils {

    /**
     * Returns null unless the trimmed string has the expected opening and closing markers, splits
     * into exactly four parts and parses in every part. The parts map in order to left, top, right
     * and bottom.
     */
    public static FrameSize parseFrameSize(VafContext vafContext, String sizeStr) {
        if (sizeStr != null) {
            sizeStr = sizeStr.trim();
            if (sizeStr.startsWith(XorDecoder.decodeXor(new byte[]{}, 244)) && sizeStr.endsWith(StringDecoder.decodeString(new byte[]{}, 242))) {
                // Drops exactly one character from each end.
                sizeStr = sizeStr.substring(1, sizeStr.length() - 1);
                String[] strArray = sizeStr.split(XorDecoder.decodeXor(new byte[]{}, 208));
                if (strArray.length == 4) {
                    float frameSize[] = new float[strArray.length];
                    int i = 0;
                    try {
                        for (; i < strArray.length; i++) {
                            // Each part is read by its suffix: one suffix keeps the number as is,
                            // another converts it with toPixels, and a bare number goes through
                            // dp2px.
                            if (strArray[i].endsWith(XorDecoder.decodeXor(new byte[]{}, 201))) {
                                frameSize[i] = Float.parseFloat(strArray[i].substring(0, strArray[i].length() - XorDecoder.decodeXor(new byte[]{}, 201).length()));
                            } else if (strArray[i].endsWith(XorDecoder.decodeXor(new byte[]{}, 185))) {
                                // toPixels returns an int, so this unit loses any fraction.
                                frameSize[i] = toPixels(vafContext, Float.parseFloat(strArray[i].substring(0, strArray[i].length() - XorDecoder.decodeXor(new byte[]{}, 185).length())));
                            } else {
                                frameSize[i] = Utils.dp2px(Float.parseFloat(strArray[i]));
                            }
                        }
                    } catch (Exception e) {
                        // an unparsable part leaves i short of the length
                    }

                    // i equals the length only when the loop got through every part. A failure
                    // partway returns null and logs nothing.
                    if (i == strArray.length) {
                        FrameSize frameSizeObj = new FrameSize();
                        frameSizeObj.setLeft(frameSize[0]);
                        frameSizeObj.setTop(frameSize[1]);
                        frameSizeObj.setRight(frameSize[2]);
                        frameSizeObj.setBottom(frameSize[3]);
                        return frameSizeObj;
                    }
                } else {
                    String error = XorDecoder.decodeXor(new byte[]{}, 198);
                    VVLog.e(StringDecoder.decodeString(new byte[]{}, 194), error + strArray.length);
                }
            } else {
                VVLog.e(StringDecoder.decodeString(new byte[]{}, 202), XorDecoder.decodeXor(new byte[]{}, 211));
            }
        }

        return null;
    }

    /**
     * Without a context or view manager the value is only truncated toward zero, so 12.9 becomes
     * 12.
     */
    public static int toPixels(VafContext vafContext, double dip) {
        if (vafContext == null) {
            return (int) dip;
        }
        ViewManager mViewManager = vafContext.getViewManager();
        return mViewManager != null ? mViewManager.rp2px(dip) : (int) dip;
    }

    /**
     * Returns an empty string for a null view, an empty parameter or text that is not valid JSON.
     * Otherwise it returns the value of one key, read through JsonParserUtil.
     */
    public static String getActionParamValue(ViewBase viewBase) {
        if (viewBase == null) {
            return "";
        }
        String actionParam = viewBase.getActionParam();

        if (TextUtils.isEmpty(actionParam) || com.vivo.advv.TextUtils.isEmpty(actionParam)) {
            return "";
        }

        try {
            JSONObject object = new JSONObject(actionParam);
            return JsonParserUtil.getString(XorDecoder.decodeXor(new byte[]{}, 195), object);
        } catch (Exception e) {

        }

        return "";
    }

    /**
     * Width and height pair for each ad type; unknown types fall back to 240 by 210. getScaleRatio
     * uses only the width, as a lower bound.
     */
    public static int[] getSizeForType(int adType) {
        int[] size = new int[]{240, 210};
        switch (adType) {
            case 1:
                size = new int[]{240, 173};
                break;

            case 2:
                size = new int[]{240, 125};
                break;

            case 3:
                size = new int[]{240, 100};
                break;

            case 4:
                size = new int[]{240, 100};
                break;

            case 5:
                size = new int[]{240, 210};
                break;

            case 6:
                size = new int[]{240, 210};
                break;

            case 7:
                size = new int[]{131, 292};
                break;

        }
        return size;
    }

    public static float getScaleRatio(AdParams adParams, Context ctx, int adType) {
        if (adParams == null || ctx == null) {
            return 1;
        }

        // The screen width is converted to dp so it can be compared with the ad widths in the same
        // unit. A zero result would divide by zero below, so ratio 1 is returned instead.
        int screenWidth = DisplayUtils.px2dp(ctx, TimeUtils.getScreenWidth(ctx));
        if (screenWidth == 0) {
            return 1;
        }

        int[] size = getSizeForType(adType);
        int advertiseWidth;
        // -1 means no width was requested, so 360 is used.
        if (adParams == null || adParams.getNativeExpressWidth() == -1) {
            advertiseWidth = 360;
        } else {
            advertiseWidth = adParams.getNativeExpressWidth();
        }

        // The screen cap is applied first, so on a screen narrower than the type minimum, a small
        // requested width is still raised to that minimum. Screen 200, type 1 and requested 100
        // give 240/200 = 1.2. Screen 360 and requested 200 give 240/360 ≈ 0.67.
        if (advertiseWidth > screenWidth) {
            advertiseWidth = screenWidth;
        } else if (advertiseWidth < size[0]) {
            advertiseWidth = size[0];
        }

        return ((float) advertiseWidth) / screenWidth;
    }

}
