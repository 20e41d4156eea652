/*
 * Static helpers for laying out dynamic ad templates. They convert rp values to pixels through the
 * VafContext's ViewManager and parse a delimited four-value string into an AreaSize, using rp2px
 * for one of its unit suffixes. They also compute a width scale ratio for native express ads, with
 * getMinSize supplying each template's minimum width, and read a click-area string from a view's
 * action-parameter JSON.
 */
package com.vivo.mobilead.unified.base.dynamic.util;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AreaSize;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;

import org.json.JSONObject;

public final class DynamicStyleUtil {
    public static final String TAG = null;

    private DynamicStyleUtil() {
    }

    /**
     * With no context or ViewManager, the unconverted value is returned with its fraction dropped.
     */
    public static int rp2px(VafContext vafContext, double rpValue) {
        if (vafContext == null) {
            return (int) rpValue;
        }

        ViewManager viewManager = vafContext.getViewManager();
        if (viewManager != null) {
            return viewManager.rp2px(rpValue);
        }
        return (int) rpValue;
    }

    public static AreaSize toAreaSize(VafContext vafContext, String str) {
        if (str == null) {
            return null;
        }
        str = str.trim();
        // The trimmed string must start and end with the decoded delimiters; the substring below
        // then cuts exactly one character from each end.
        if (!str.startsWith(ByteStringDecoder.decode(new byte[]{}, 27)) || !str.endsWith(ByteStringDecoder.decode(new byte[]{}, 228))) {
            VVLog.e(ByteStringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 238));
            return null;
        }

        str = str.substring(1, str.length() - 1);
        String args[] = str.split(StringDecoder.decode(new byte[]{}, 103));
        // Exactly four parts are required, stored in order as x, y, width and height.
        if (args.length != 4) {
            VVLog.e(ByteStringDecoder.decode(new byte[]{}, 240), ByteStringDecoder.decode(new byte[]{}, 55) + args.length);
            return null;
        }
        float[] intRes = new float[args.length];
        int index = 0;
        // Each part is converted by its suffix: one suffix keeps the number as is, another goes
        // through rp2px, and a bare number goes through Utils.dp2px. A parse failure ends the loop
        // early and is swallowed, leaving index short of args.length so the check below returns
        // null.
        try {
            for (; index < args.length; index++) {
                if (args[index].endsWith(ByteStringDecoder.decode(new byte[]{}, 151))) {
                    intRes[index] = Float.parseFloat(args[index].substring(0, args[index].length() - ByteStringDecoder.decode(new byte[]{}, 151).length()));
                } else if (args[index].endsWith(ByteStringDecoder.decode(new byte[]{}, 27))) {
                    intRes[index] = DynamicStyleUtil.rp2px(vafContext, Float.parseFloat(args[index].substring(0, args[index].length() - ByteStringDecoder.decode(new byte[]{}, 27).length())));
                } else {
                    intRes[index] = Utils.dp2px(Float.parseFloat(args[index]));
                }
            }
        } catch (Exception ex) {
        }

        if (index != args.length) {
            return null;
        }

        AreaSize areaSize = new AreaSize();
        areaSize.setPosX(intRes[0]);
        areaSize.setPosY(intRes[1]);
        areaSize.setWidth(intRes[2]);
        areaSize.setHeight(intRes[3]);
        return areaSize;
    }


    /**
     * Ratio of the requested express width to the screen width in dp; -1 means 360, then the width
     * is capped at the device width or raised to the template minimum. On a 392 dp screen, -1
     * gives 360/392 ≈ 0.918, and 200 under template 7 (minimum 131) gives 200/392 ≈ 0.51.
     */
    public static float getExpressScaleRatio(AdParams adParams, Context context, int templateId) {
        if (adParams == null || context == null) {
            return 1;
        }
        int deviceWidth = DensityUtils.px2dip(context, DeviceInfo.getPortraitScreenWidth(context));
        // A zero width would divide by zero below, so the ratio falls back to 1.
        if (deviceWidth == 0) {
            return 1;
        }
        int defaultWidth = 360;

        int baseMaxWidth = deviceWidth;

        int[] minSize = DynamicStyleUtil.getMinSize(templateId);
        int baseMinWidth = minSize[0];
        // 需要根据传入的宽度调整
        int width = adParams.getNativeExpressWidth() == -1 ? defaultWidth : adParams.getNativeExpressWidth();
        if (width > baseMaxWidth) {
            width = baseMaxWidth;
        } else if (width < baseMinWidth) {
            width = baseMinWidth;
        }
        return (float) width / deviceWidth;
    }

    /**
     * Returns {width, height} minimums for templates 1 to 7 and {240, 210} for any other id; only
     * the first value is compared with dp widths in getExpressScaleRatio.
     */
    public static int[] getMinSize(int templateId) {
        int[] minSize = new int[]{240, 210};
        switch (templateId) {
            case 1:
                minSize = new int[]{240, 173};
                break;
            case 2:
                minSize = new int[]{240, 125};
                break;
            case 3:
                minSize = new int[]{240, 100};
                break;
            case 4:
                minSize = new int[]{240, 100};
                break;
            case 5:
                minSize = new int[]{240, 210};
                break;
            case 6:
                minSize = new int[]{240, 210};
                break;
            case 7:
                minSize = new int[]{131, 292};
                break;

        }
        return minSize;
    }

    /**
     * Returns the string under a decoded key in the view's action-parameter JSON, or an empty
     * string when the view or parameter is missing.
     */
    public static String getClickArea(ViewBase viewBase) {
        if (viewBase == null) {
            return "";
        }
        String actionParam = viewBase.getActionParam();
        if (TextUtils.isEmpty(actionParam) || com.vivo.advv.TextUtils.isEmpty(actionParam)) {
            return "";
        }
        // Malformed JSON is swallowed and ends in the empty-string return below.
        try {
            JSONObject param = new JSONObject(actionParam);
            return JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 178), param);
        } catch (Exception e) {

        }
        return "";
    }
}
