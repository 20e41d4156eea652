/*
 * Sends report requests about ad items and ad loading through the ReportManager singleton. Each
 * public method first asks CommonHelper.isNeedRequest whether to report, passing FPSetting's
 * request-control value and a level from 1 to 5. It then fills a HashMap of string parameters,
 * turns it into a URL with ReportData.buildUrl, wraps the URL in a ReportData carrying position
 * and usually request ids, and hands that to sendRequest. Most values pass through getDefault, so
 * a null or empty field is sent as a fixed default rather than left blank. The methods keep no
 * shared mutable state and can be called in any order.
 */
package com.vivo.mobilead.util;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.Deeplink;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.exitFloat.ExitFloatItemInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static-only helper whose methods all return void, so a caller cannot tell whether a report was
 * sent or was dropped by the gate or a null check.
 */
public class LinkReportUtil {

    /**
     * Public int sentinel of -10000, kept apart from the string default that getDefault supplies;
     * no method here reads it.
     */
    public static final int DEFAULT_PARAM = -10000;

    // Replaces an empty value with the default report value
    private static String getDefault(String content) {
        // TextUtils.isEmpty is true for both null and zero-length text, so a null token and an
        // empty token produce the same default; any non-empty value, even a single space, is
        // returned unchanged.
        return TextUtils.isEmpty(content) ? StringDecoder.decode(new byte[]{}, 115) : content;
    }

    /**
     * Reports for one ad item, with the caller's buttonClick and from values, using the shared
     * ten-parameter layout that the store, click and deeplink reports also use.
     */
    public static void reportLinkAppResponse(ADItemData mADItemData, String buttonClick, String from) {
        // The gate runs before the null check, so the request-control setting is read even when
        // mADItemData is null; level 5 is shared with the store, browser, deeplink, rpk and web
        // view reports.
        if(!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),5)){
            return;
        }
        if (mADItemData == null) {
            return;
        }
        // deeplinkEnable collapses to "1" or "0", never empty, so the getDefault call that later
        // wraps hasDeeplink never substitutes.
        String hasDeeplink = AdDataUtil.deeplinkEnable(mADItemData) ? String.valueOf(1) : String.valueOf(
                0);
        // The host package name comes from CommonParamUtils, built on the context held by
        // VivoAdHelper, not from the ad item.
        String vivo_ad_pkg_name = CommonParamUtils.getInstance(VivoAdHelper.from().getContext())
                .getAppPackageName();
        // Guards the mark info before reading the render type: with no mark info the value is "",
        // which getDefault later swaps for the default; with mark info of render type 2 it becomes
        // "2".
        String render_type = mADItemData.getADMarkInfo() == null ? ""
                : String.valueOf(mADItemData.getADMarkInfo().getRenderType());

        Map<String, String> params = new HashMap<>();
        // The first entry is a fixed key and value pair that skips getDefault, so it is sent as is
        // whatever the ad data holds.
        params.put(StringDecoder.decode(new byte[]{}, 235), ByteStringDecoder.decode(new byte[]{}, 142));
        // Every per-ad value below is wrapped in getDefault, so a missing token, ad id,
        // buttonClick or from still yields a present parameter.
        params.put(StringDecoder.decode(new byte[]{}, 101), getDefault(mADItemData.getToken()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 221), getDefault(vivo_ad_pkg_name));
        params.put(ByteStringDecoder.decode(new byte[]{}, 213), getDefault("" + mADItemData.getAdStyle()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 131), getDefault(hasDeeplink));
        params.put(StringDecoder.decode(new byte[]{}, 1), getDefault(mADItemData.getAdId()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 146), getDefault(buttonClick));
        params.put(ByteStringDecoder.decode(new byte[]{}, 155), getDefault(render_type));
        params.put(StringDecoder.decode(new byte[]{}, 135), getDefault(from));
        params.put(ByteStringDecoder.decode(new byte[]{}, 222), getDefault("" + mADItemData.getAdType()));

        // buildUrl combines the base string with the parameter map; HashMap order is not fixed, so
        // nothing here depends on the order of the puts.
        String url = ReportData.buildUrl(ByteStringDecoder.decode(new byte[]{}, 177), params);
        ReportData reportData = new ReportData(url, ByteStringDecoder.decode(new byte[]{}, 195));
        // Request and position ids travel on the ReportData object rather than in the query map,
        // and are set before sendRequest so the manager receives a complete record.
        reportData.setReqID(getDefault(mADItemData.getRequestID()));
        reportData.setPosID(getDefault(mADItemData.getPositionId()));

        // Handing off to the ReportManager singleton is the last step; this method does nothing
        // after it and returns nothing.
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * Same gate, null check and field set as reportLinkAppResponse, with its own key strings, base
     * URL and constructor tag; if the common field list changes, both methods need the same edit.
     */
    public static void reportLinkAppStoreResponse(ADItemData mADItemData, String buttonClick, String from) {
        if(!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),5)){
            return;
        }
        if (mADItemData == null) {
            return;
        }
        // Computes the flag the same way as reportLinkAppResponse, converting the int instead of
        // picking one of two strings; the result is still "1" or "0".
        String hasDeeplink = String.valueOf(AdDataUtil.deeplinkEnable(mADItemData) ? 1 : 0);
        String vivo_ad_pkg_name = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        String render_type = mADItemData.getADMarkInfo() == null ? ""
                : String.valueOf(mADItemData.getADMarkInfo().getRenderType());

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 11));
        params.put(StringDecoder.decode(new byte[]{}, 139), getDefault(mADItemData.getToken()));
        params.put(StringDecoder.decode(new byte[]{}, 110), getDefault(vivo_ad_pkg_name));
        params.put(ByteStringDecoder.decode(new byte[]{}, 247), getDefault("" + mADItemData.getAdStyle()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 181), getDefault(hasDeeplink));
        params.put(StringDecoder.decode(new byte[]{}, 160), getDefault(mADItemData.getAdId()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 44), getDefault(buttonClick));
        params.put(StringDecoder.decode(new byte[]{}, 37), getDefault(render_type));
        params.put(StringDecoder.decode(new byte[]{}, 154), getDefault(from));
        params.put(ByteStringDecoder.decode(new byte[]{}, 172), getDefault("" + mADItemData.getAdType()));

        String url = ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 214), params);
        // The second constructor argument differs per method and is read only by ReportData, so it
        // must stay paired with this method's base URL.
        ReportData reportData = new ReportData(url, StringDecoder.decode(new byte[]{}, 79));
        reportData.setReqID(getDefault(mADItemData.getRequestID()));
        reportData.setPosID(getDefault(mADItemData.getPositionId()));
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * Unlike the app and store reports, this one computes no deeplink flag and makes nine put
     * calls instead of ten.
     */
    public static void reportLinkBrowserResponse(ADItemData mADItemData, String buttonClick, String from) {
        if(!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),5)){
            return;
        }
        if (mADItemData == null) {
            return;
        }
        String vivo_ad_pkg_name = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        String render_type = mADItemData.getADMarkInfo() == null ? ""
                : String.valueOf(mADItemData.getADMarkInfo().getRenderType());

        // The map holds the same ad-derived values as the other item reports except the deeplink
        // flag.
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 4));
        params.put(ByteStringDecoder.decode(new byte[]{}, 100), getDefault(mADItemData.getToken()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 15), getDefault(vivo_ad_pkg_name));
        params.put(ByteStringDecoder.decode(new byte[]{}, 241), getDefault("" + mADItemData.getAdStyle()));
        params.put(StringDecoder.decode(new byte[]{}, 67), getDefault(mADItemData.getAdId()));
        params.put(StringDecoder.decode(new byte[]{}, 232), getDefault(buttonClick));
        params.put(ByteStringDecoder.decode(new byte[]{}, 160), getDefault(render_type));
        params.put(ByteStringDecoder.decode(new byte[]{}, 228), getDefault(from));
        params.put(ByteStringDecoder.decode(new byte[]{}, 184), getDefault("" + mADItemData.getAdType()));

        String url = ReportData.buildUrl(ByteStringDecoder.decode(new byte[]{}, 95), params);
        ReportData reportData = new ReportData(url, ByteStringDecoder.decode(new byte[]{}, 79));
        reportData.setReqID(getDefault(mADItemData.getRequestID()));
        reportData.setPosID(getDefault(mADItemData.getPositionId()));

        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * Gated at level 4, unlike the level-5 item reports, and takes an area value where the others
     * take buttonClick.
     */
    public static void reportLinkClickResponse(ADItemData mADItemData, String area, String from) {
        if(!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),4)){
            return;
        }
        if (mADItemData == null) {
            return;
        }
        // The deeplink flag is included here too, so the click report keeps the full ten-entry
        // layout.
        String hasDeeplink = String.valueOf(AdDataUtil.deeplinkEnable(mADItemData) ? 1 : 0);
        String vivo_ad_pkg_name = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        String render_type = mADItemData.getADMarkInfo() == null ? ""
                : String.valueOf(mADItemData.getADMarkInfo().getRenderType());

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 252), ByteStringDecoder.decode(new byte[]{}, 115));
        params.put(ByteStringDecoder.decode(new byte[]{}, 16), getDefault(mADItemData.getToken()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 178), getDefault(vivo_ad_pkg_name));
        params.put(StringDecoder.decode(new byte[]{}, 31), getDefault("" + mADItemData.getAdStyle()));
        params.put(StringDecoder.decode(new byte[]{}, 5), getDefault(hasDeeplink));
        params.put(ByteStringDecoder.decode(new byte[]{}, 41), getDefault(mADItemData.getAdId()));
        // area goes through getDefault like buttonClick elsewhere, so a null area still produces a
        // parameter.
        params.put(ByteStringDecoder.decode(new byte[]{}, 68), getDefault(area));
        params.put(StringDecoder.decode(new byte[]{}, 218), getDefault(render_type));
        params.put(StringDecoder.decode(new byte[]{}, 48), getDefault(from));
        params.put(ByteStringDecoder.decode(new byte[]{}, 23), getDefault("" + mADItemData.getAdType()));

        String url = ReportData.buildUrl(ByteStringDecoder.decode(new byte[]{}, 198), params);
        ReportData reportData = new ReportData(url, ByteStringDecoder.decode(new byte[]{}, 41));
        reportData.setReqID(getDefault(mADItemData.getRequestID()));
        reportData.setPosID(getDefault(mADItemData.getPositionId()));

        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * Same ten-entry layout and level-5 gate as reportLinkAppResponse, with its own key strings,
     * base URL and constructor tag.
     */
    public static void reportLinkDeeplinkResponse(ADItemData mADItemData, String buttonClick, String from) {
        if(!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),5)){
            return;
        }
        if (mADItemData == null) {
            return;
        }
        // The flag reflects AdDataUtil.deeplinkEnable for this item, independent of the
        // buttonClick or from the caller passes.
        String hasDeeplink = String.valueOf(AdDataUtil.deeplinkEnable(mADItemData) ? 1 : 0);
        String vivo_ad_pkg_name = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        String render_type = mADItemData.getADMarkInfo() == null ? ""
                : String.valueOf(mADItemData.getADMarkInfo().getRenderType());

        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 206));
        params.put(ByteStringDecoder.decode(new byte[]{}, 143), getDefault(mADItemData.getToken()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 178), getDefault(vivo_ad_pkg_name));
        params.put(StringDecoder.decode(new byte[]{}, 46), getDefault("" + mADItemData.getAdStyle()));
        params.put(StringDecoder.decode(new byte[]{}, 236), getDefault(hasDeeplink));
        params.put(ByteStringDecoder.decode(new byte[]{}, 76), getDefault(mADItemData.getAdId()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 95), getDefault(buttonClick));
        params.put(StringDecoder.decode(new byte[]{}, 99), getDefault(render_type));
        params.put(ByteStringDecoder.decode(new byte[]{}, 185), getDefault(from));
        params.put(StringDecoder.decode(new byte[]{}, 19), getDefault("" + mADItemData.getAdType()));

        String url = ReportData.buildUrl(ByteStringDecoder.decode(new byte[]{}, 163), params);
        ReportData reportData = new ReportData(url, StringDecoder.decode(new byte[]{}, 23));
        reportData.setReqID(getDefault(mADItemData.getRequestID()));
        reportData.setPosID(getDefault(mADItemData.getPositionId()));
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * Takes already-extracted strings instead of an ADItemData, so there is no null guard: every
     * value, including req_id and position_id, goes through getDefault. Gated at level 3, shared
     * with reportLinkExposureResponses.
     */
    public static void reportLinkExposureResponse(String source, String position_id, String token, String ad_type, String from,
                                                  String req_id, String ad_style, String ad_id, String deeplink_type, String button_click, String ad_lead_type, String red_pack_id) {
        if(!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),3)){
            return;
        }
        // The first put is a fixed pair; the rest map each argument one to one, except req_id and
        // position_id, which are set on the ReportData below.
        Map<String, String> params = new HashMap<String, String>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 95), ByteStringDecoder.decode(new byte[]{}, 195));
        params.put(ByteStringDecoder.decode(new byte[]{}, 67), getDefault(source));
        params.put(ByteStringDecoder.decode(new byte[]{}, 101), getDefault(token));
        params.put(ByteStringDecoder.decode(new byte[]{}, 139), getDefault(ad_type));
        params.put(StringDecoder.decode(new byte[]{}, 96), getDefault(from));
        params.put(StringDecoder.decode(new byte[]{}, 111), getDefault(ad_style));
        params.put(ByteStringDecoder.decode(new byte[]{}, 78), getDefault(ad_id));
        params.put(StringDecoder.decode(new byte[]{}, 111), getDefault(deeplink_type));
        params.put(StringDecoder.decode(new byte[]{}, 59), getDefault(button_click));
        params.put(StringDecoder.decode(new byte[]{}, 222), getDefault(ad_lead_type));
        params.put(StringDecoder.decode(new byte[]{}, 158), getDefault(red_pack_id));
        String url = ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 255), params);
        ReportData reportData = new ReportData(url, ByteStringDecoder.decode(new byte[]{}, 7));
        // Both ids are defaulted, so a caller passing null or "" still sends a record with ids
        // present.
        reportData.setReqID(getDefault(req_id));
        reportData.setPosID(getDefault(position_id));
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * Batch version of the exposure report: it turns a list of items into one JSON array parameter
     * and sends a single request, not one per item.
     */
    public static void reportLinkExposureResponses(List<ExitFloatItemInfo> exitFloatItemInfoList,String position_id, String ad_type, String from, String ad_style,
                                                   String deeplink_type, String user_click, String ad_lead_type, String ad_dislike_alleviate_levels) {
        if (!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),3)) {
            return;
        }
        // The array starts empty; a null or empty list leaves it that way, and it is still sent.
        JSONArray jsonArray = new JSONArray();
        // The size check only avoids starting a loop on an empty list; a null list skips it
        // through the first condition.
        if (exitFloatItemInfoList != null && exitFloatItemInfoList.size() > 0) {
            for (ExitFloatItemInfo exitFloatItemInfo : exitFloatItemInfoList) {
                // Null entries and entries without ad data are skipped rather than reported, so
                // the array can be shorter than the list.
                if (exitFloatItemInfo == null) {
                    continue;
                }

                ADItemData adItemData = exitFloatItemInfo.getAdItemData();
                if (adItemData == null) {
                    continue;
                }

                JSONObject jsonObject = new JSONObject();
                // Token, request id and ad id are added only when non-empty, so one element may
                // lack keys that another has; unlike the query parameters, no default is filled in
                // here.
                if(!TextUtils.isEmpty(adItemData.getToken())){
                    JsonUtil.put(jsonObject, ByteStringDecoder.decode(new byte[]{}, 191), adItemData.getToken());
                }

                if(!TextUtils.isEmpty(adItemData.getRequestID())){
                    JsonUtil.put(jsonObject, ByteStringDecoder.decode(new byte[]{}, 56), adItemData.getRequestID());
                }

                // The ad style is always written, as text built by concatenation.
                JsonUtil.put(jsonObject, ByteStringDecoder.decode(new byte[]{}, 34), ""+adItemData.getAdStyle());

                if(!TextUtils.isEmpty(adItemData.getAdId())){
                    JsonUtil.put(jsonObject, ByteStringDecoder.decode(new byte[]{}, 193), adItemData.getAdId());
                }

                Deeplink deeplink = adItemData.getNormalDeeplink();
                // The flag is 1 only when the normal deeplink exists and its status equals 1; a
                // missing deeplink or a status of 0 or 2 both give 0.
                JsonUtil.put(jsonObject, ByteStringDecoder.decode(new byte[]{}, 247), ""+((deeplink != null && 1 == deeplink.getStatus()) ? 1 : 0));

                // Appends an element only if it ended up with at least one key, so an empty object
                // never lands in the array.
                if(jsonObject.length() > 0){
                    jsonArray.put(jsonObject);
                }
            }
        }

        // Shared values for the batch go into the query map once, with the per-item details
        // carried only inside the JSON array.
        Map<String, String> params = new HashMap<String, String>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 208));
        params.put(StringDecoder.decode(new byte[]{}, 28), getDefault(ad_type));
        params.put(StringDecoder.decode(new byte[]{}, 105), getDefault(from));
        params.put(ByteStringDecoder.decode(new byte[]{}, 241), getDefault(ad_style));
        params.put(StringDecoder.decode(new byte[]{}, 238), getDefault(deeplink_type));
        params.put(StringDecoder.decode(new byte[]{}, 22), getDefault(user_click));
        params.put(ByteStringDecoder.decode(new byte[]{}, 194), getDefault(ad_lead_type));
        params.put(StringDecoder.decode(new byte[]{}, 246), getDefault(ad_dislike_alleviate_levels));
        // The array is serialised to text, for example "[]" when nothing was added; that text is
        // never empty, so getDefault always passes it through.
        params.put(ByteStringDecoder.decode(new byte[]{}, 135), getDefault(jsonArray.toString()));

        String url = ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 33), params);
        ReportData reportData = new ReportData(url, StringDecoder.decode(new byte[]{}, 185));
        // Only the position id is set; there is no single request id for a batch, and per-item
        // request ids sit inside the array.
        reportData.setPosID(getDefault(position_id));
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * Convenience overload that passes "" as the last argument; the seven-argument version sends
     * that slot through String.valueOf, so the parameter goes out empty rather than defaulted.
     */
    public static void reportLinkLoadRequest(String position_id, String ad_sdk, String service_id, String head_url,
                                             String ad_position_id, String ad_count) {
        reportLinkLoadRequest(position_id, ad_sdk, service_id, head_url, ad_position_id, ad_count, "");
    }

    /**
     * Convenience overload: ad_request and ad_response fill the slots the longer overload names
     * ad_sdk and service_id, and the "" passed for ad_real_null is replaced by getDefault there.
     */
    public static void reportLinkLoadResponse(String position_id, String ad_request, String ad_response, String ad_load, String req_id,
                                              String ad_real, String ad_type, String ad_down, String show_down, String ad_show) {
        reportLinkLoadResponse(position_id, ad_request, ad_response, ad_load, req_id, ad_real, ad_type, ad_down, show_down, ad_show, "");
    }

    /**
     * Nine-entry item report with no deeplink flag, gated at level 5 like the other item reports.
     */
    public static void reportLinkRpkResponse(ADItemData mADItemData, String buttonClick, String from) {
        if(!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),5)){
            return;
        }
        if (mADItemData == null) {
            return;
        }
        // The package name, render type and ad fields are read the same way as in
        // reportLinkBrowserResponse; only key strings, base URL and constructor tag differ.
        String vivo_ad_pkg_name = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        String render_type = mADItemData.getADMarkInfo() == null ? ""
                : String.valueOf(mADItemData.getADMarkInfo().getRenderType());

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 113));
        params.put(StringDecoder.decode(new byte[]{}, 14), getDefault(mADItemData.getToken()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 165), getDefault(vivo_ad_pkg_name));
        params.put(StringDecoder.decode(new byte[]{}, 123), getDefault("" + mADItemData.getAdStyle()));
        params.put(StringDecoder.decode(new byte[]{}, 123), getDefault(mADItemData.getAdId()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 94), getDefault(buttonClick));
        params.put(ByteStringDecoder.decode(new byte[]{}, 76), getDefault(render_type));
        params.put(StringDecoder.decode(new byte[]{}, 97), getDefault(from));
        params.put(ByteStringDecoder.decode(new byte[]{}, 120), getDefault("" + mADItemData.getAdType()));

        String url = ReportData.buildUrl(ByteStringDecoder.decode(new byte[]{}, 98), params);
        ReportData reportData = new ReportData(url, StringDecoder.decode(new byte[]{}, 232));
        reportData.setReqID(getDefault(mADItemData.getRequestID()));
        reportData.setPosID(getDefault(mADItemData.getPositionId()));

        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * Another nine-entry item report without a deeplink flag; it returns early on the level-5 gate
     * or a null item, in that order.
     */
    public static void reportLinkWebViewResponse(ADItemData mADItemData, String buttonClick, String from) {
        if(!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),5)){
            return;
        }
        if (mADItemData == null) {
            return;
        }

        // render_type falls back to "" and then to the getDefault value when the item has no mark
        // info.
        String vivo_ad_pkg_name = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        String render_type = mADItemData.getADMarkInfo() == null ? ""
                : String.valueOf(mADItemData.getADMarkInfo().getRenderType());

        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 168));
        params.put(StringDecoder.decode(new byte[]{}, 95), getDefault(mADItemData.getToken()));
        params.put(StringDecoder.decode(new byte[]{}, 165), getDefault(vivo_ad_pkg_name));
        params.put(ByteStringDecoder.decode(new byte[]{}, 79), getDefault("" + mADItemData.getAdStyle()));
        params.put(StringDecoder.decode(new byte[]{}, 71), getDefault(mADItemData.getAdId()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 105), getDefault(buttonClick));
        params.put(StringDecoder.decode(new byte[]{}, 154), getDefault(render_type));
        params.put(StringDecoder.decode(new byte[]{}, 211), getDefault(from));
        params.put(StringDecoder.decode(new byte[]{}, 214), getDefault("" + mADItemData.getAdType()));

        String url = ReportData.buildUrl(ByteStringDecoder.decode(new byte[]{}, 69), params);
        ReportData reportData = new ReportData(url, ByteStringDecoder.decode(new byte[]{}, 147));
        reportData.setReqID(getDefault(mADItemData.getRequestID()));
        reportData.setPosID(getDefault(mADItemData.getPositionId()));

        ReportManager.getInstance().sendRequest(reportData);
    }


    /**
     * Full load-request report, gated at level 1 like the five-argument overload, and reached
     * directly or through the six-argument overload.
     */
    public static void reportLinkLoadRequest(String position_id, String ad_sdk, String service_id, String head_url,
                                             String ad_position_id, String ad_count, String adform_request_id) {
        if(!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),1)){
            return;
        }
        // Every argument except position_id becomes a query parameter; position_id is set on the
        // ReportData instead.
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 30));
        params.put(StringDecoder.decode(new byte[]{}, 91), getDefault(ad_sdk));
        params.put(ByteStringDecoder.decode(new byte[]{}, 208), getDefault(service_id));
        params.put(StringDecoder.decode(new byte[]{}, 170), getDefault(head_url));
        params.put(ByteStringDecoder.decode(new byte[]{}, 129), getDefault(ad_position_id));
        params.put(StringDecoder.decode(new byte[]{}, 206), getDefault(ad_count));
        // This slot uses String.valueOf instead of getDefault, so an empty string is sent empty
        // and a null becomes the text "null".
        params.put(ByteStringDecoder.decode(new byte[]{}, 163), String.valueOf(adform_request_id));
        String url = ReportData.buildUrl(ByteStringDecoder.decode(new byte[]{}, 71), params);
        ReportData reportData = new ReportData(url, ByteStringDecoder.decode(new byte[]{}, 87));
        // No request id is set here; only the position id accompanies the load request.
        reportData.setPosID(getDefault(position_id));
        ReportManager.getInstance().sendRequest(reportData);
    }


    /**
     * Load-response report gated at level 2; unlike the load requests it carries a request id as
     * well as a position id.
     */
    public static void reportLinkLoadResponse(String position_id, String ad_sdk, String service_id, String ad_load, String req_id,
                                              String ad_real, String ad_type, String ad_down, String show_down, String ad_show, String ad_real_null) {
        if(!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),2)){
            return;
        }

        // Ten entries: one fixed pair followed by nine defaulted arguments, with req_id and
        // position_id set separately below.
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder.decode(new byte[]{}, 155), ByteStringDecoder.decode(new byte[]{}, 88));
        params.put(ByteStringDecoder.decode(new byte[]{}, 99), getDefault(ad_sdk));
        params.put(StringDecoder.decode(new byte[]{}, 129), getDefault(service_id));
        params.put(StringDecoder.decode(new byte[]{}, 150), getDefault(ad_load));
        params.put(ByteStringDecoder.decode(new byte[]{}, 194), getDefault(ad_real));
        params.put(ByteStringDecoder.decode(new byte[]{}, 61), getDefault(ad_type));
        params.put(ByteStringDecoder.decode(new byte[]{}, 25), getDefault(ad_down));
        params.put(StringDecoder.decode(new byte[]{}, 104), getDefault(show_down));
        params.put(ByteStringDecoder.decode(new byte[]{}, 110), getDefault(ad_show));
        // ad_real_null is the slot the ten-argument overload fills with "", so from that path it
        // always carries the getDefault value.
        params.put(StringDecoder.decode(new byte[]{}, 108), getDefault(ad_real_null));
        String url = ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 89), params);
        ReportData reportData = new ReportData(url, StringDecoder.decode(new byte[]{}, 25));
        // Both ids are defaulted and set before sendRequest, matching the item reports.
        reportData.setReqID(getDefault(req_id));
        reportData.setPosID(getDefault(position_id));
        ReportManager.getInstance().sendRequest(reportData);
    }


    /**
     * A separate load-request form with no delegation to or from the other overloads; it shares
     * the level-1 gate but sends a different parameter set.
     */
    public static void reportLinkLoadRequest(String position_id, String ad_sdk, String service_id, String req_id, String get_package) {
        if(!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),1)){
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 16));
        params.put(ByteStringDecoder.decode(new byte[]{}, 194), getDefault(ad_sdk));
        params.put(ByteStringDecoder.decode(new byte[]{}, 38), getDefault(service_id));
        // This entry is always "1", independent of the arguments.
        params.put(StringDecoder.decode(new byte[]{}, 71), String.valueOf(1));
        // req_id is sent as a query parameter here rather than through setReqID, so this
        // ReportData carries only a position id.
        params.put(ByteStringDecoder.decode(new byte[]{}, 50), getDefault(req_id));
        params.put(StringDecoder.decode(new byte[]{}, 184), getDefault(get_package));
        String url = ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 114), params);
        ReportData reportData = new ReportData(url, ByteStringDecoder.decode(new byte[]{}, 144));
        // position_id goes through getDefault like the other arguments, so a null value still
        // yields a position id.
        reportData.setPosID(getDefault(position_id));
        ReportManager.getInstance().sendRequest(reportData);
    }

}
