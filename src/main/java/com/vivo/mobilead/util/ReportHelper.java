/*
 * Records ad lifecycle events (request, request success, request failure, material expiry and
 * close) as flat string maps of report parameters. Every public method fills its map and hands it
 * to reportEvent. reportEvent builds a ReportData whose URL is made from the map, tags it with the
 * request id, position id and source type, and adds optional JSON result details. The record is
 * then stored through DBManager and passed to ReportManager for sending. Only reportAdRequest
 * moves its work onto WorkerThread; the other methods run on the caller's thread.
 */
package com.vivo.mobilead.util;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.db.ReportParam;
import com.vivo.mobilead.manager.ReportManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>Description:Data reporting class</p>
 */
public class ReportHelper {
    private static final String TAG = null;

    /**
     * Ad requests
     *
     * @param adReportType     ad report type
     * @param requestID        request id
     * @param positionId       slot position id
     * @param sourceAppend     source append
     * @param orientation      orientation, -1 if not set
     * @param reqType          request type
     * @param interfaceVersion interface version
     * @param adSdk            ad sdk
     * @param materialType     material type
     */
    public static void reportAdRequest(final String adReportType, final String requestID, final String positionId,
                                       final String sourceAppend, final int orientation, final int reqType,
                                       final int interfaceVersion, final int adSdk, final int materialType) {


        // The parameters are final so that the Runnable can capture them. Both building the map
        // and reporting happen on the worker thread.
        WorkerThread.runExecute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put(ByteStringDecoder.decode(new byte[]{}, 185), ByteStringDecoder.decode(new byte[]{}, 57));
                map.put(StringDecoder.decode(new byte[]{}, 25), interfaceVersion + "");
                map.put(ByteStringDecoder.decode(new byte[]{}, 119), adReportType);
                map.put(StringDecoder.decode(new byte[]{}, 254), String.valueOf(reqType));
                map.put(ByteStringDecoder.decode(new byte[]{}, 84), String.valueOf(adSdk));
                // The privacy helper's default configuration is stored in its String.valueOf form.
                map.put(StringDecoder.decode(new byte[]{}, 156), String.valueOf(PrivacyHelper.from().getDefaultConfig()));
                map.put(StringDecoder.decode(new byte[]{}, 13), String.valueOf(materialType));

                // An orientation of -1 means it was not set, so the key is left out. Any other
                // value, such as 1, is sent as that number with a fixed suffix appended.
                if (orientation != -1) {
                    map.put(StringDecoder.decode(new byte[]{}, 250), orientation + ByteStringDecoder.decode(new byte[]{}, 123));
                }

                reportEvent(requestID, positionId, sourceAppend, null, map);
            }
        });

    }

    /**
     * Ad materials expired
     *
     * @param adItemData
     * @param adReportId
     * @param type
     */
    public static void materialExpired(ADItemData adItemData, String adReportId, String type) {
        // A null ad item produces no report.
        if (adItemData == null) return;

        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 156), ByteStringDecoder.decode(new byte[]{}, 43));
        map.put(ByteStringDecoder.decode(new byte[]{}, 185), adReportId);
        map.put(ByteStringDecoder.decode(new byte[]{}, 226), adItemData.getAdId());
        map.put(StringDecoder.decode(new byte[]{}, 176), adItemData.getToken());

        // Ads that carry a video report the video id under one key. All other ads report the
        // material's uuid under a different key.
        if (adItemData.getVideo() != null) {
            map.put(ByteStringDecoder.decode(new byte[]{}, 225), adItemData.getVideo().getVideoId());
        } else {
            map.put(ByteStringDecoder.decode(new byte[]{}, 65), adItemData.getAdMaterial().getUuid());
        }

        // type becomes the record's sourceAppend, and no result details are attached.
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), type, null, map);

    }

    /**
     * Ad requests failed
     *
     * @param adError
     * @param posId
     * @param type
     * @param adReportId
     */
    public static void reportAdRequestFailed(AdError adError, String posId, String type, String adReportId,
                                             int ad_render_type, int renderlibType, int dspLibType, int renderlibType_,
                                             int dspLibType_) {
        // adError is dereferenced without a null check, so callers must pass a non-null error.
        Map<String, String> map = new HashMap<>();
        map.put(ByteStringDecoder.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 237));
        map.put(StringDecoder.decode(new byte[]{}, 96), adReportId);
        map.put(StringDecoder.decode(new byte[]{}, 50), dspLibType + "");
        map.put(ByteStringDecoder.decode(new byte[]{}, 74), "2");
        map.put(ByteStringDecoder.decode(new byte[]{}, 14), adError.getADID());
        map.put(StringDecoder.decode(new byte[]{}, 176), adError.getMaterialsIDs());
        map.put(StringDecoder.decode(new byte[]{}, 114), String.valueOf(renderlibType));
        map.put(StringDecoder.decode(new byte[]{}, 136), "" + adError.getErrorCode());
        map.put(StringDecoder.decode(new byte[]{}, 245), String.valueOf(renderlibType_));
        map.put(StringDecoder.decode(new byte[]{}, 156), String.valueOf(dspLibType_));
        // The render type is added only for one specific report id. Calling equals on the constant
        // side keeps a null adReportId from throwing.
        if (StringDecoder.decode(new byte[]{}, 240).equals(adReportId)) {
            map.put(ByteStringDecoder.decode(new byte[]{}, 127), String.valueOf(ad_render_type));
        }

        // The result details carry code -99, a fixed status and the error's message as the reason.
        // They are serialized to JSON for reportEvent.
        ReportParam param = new ReportParam();
        param.setSource(ByteStringDecoder.decode(new byte[]{}, 250));
        param.setCode(String.valueOf(-99));
        param.setStatus(ByteStringDecoder.decode(new byte[]{}, 99));
        param.setReason(adError.getErrorMsg());

        reportEvent(adError.getRequestId(), posId, type, param.toJsonObject(), map);
    }

    /**
     * Ad requests successful
     *
     * @param adItemData
     * @param adReportId
     * @param type
     * @param renderLibType
     * @param dspLibType
     */
    public static void reportAdRequestSuccess(ADItemData adItemData, String adReportId, String type,
                                              int renderLibType, int dspLibType, int dspLibType_, int renderLibType_,
                                              int adType) {
        // Because of this early return, the later adItemData != null checks always pass.
        if (adItemData == null) return;
        String adId = "";
        String materialId = "";
        String adToken = "";
        String requestID = "";
        int dspType = 0;
        if (adItemData != null) {
            adId = adItemData.getAdId();
            AdMaterial adMaterial = adItemData.getAdMaterial();
            Video video = adItemData.getVideo();
            // The material id uses the video id first, then the material's uuid, then the ad id.
            // For example, an ad with no video and material uuid "u1" reports "u1", while an ad
            // with neither reports its ad id.
            materialId = adMaterial != null ? adMaterial.getUuid() : adId;
            materialId = video != null ? video.getVideoId() : materialId;
            dspType = adItemData.getDspId();
            requestID = adItemData.getRequestID();
            adToken = adItemData.getToken();
        }

        VADLog.d(StringDecoder.decode(new byte[]{}, 103), ByteStringDecoder.decode(new byte[]{}, 180) + adId);


        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 169));
        map.put(ByteStringDecoder.decode(new byte[]{}, 173), dspLibType_ + "");
        map.put(ByteStringDecoder.decode(new byte[]{}, 94), adReportId);
        map.put(ByteStringDecoder.decode(new byte[]{}, 178), "1");
        map.put(ByteStringDecoder.decode(new byte[]{}, 139), adId);
        map.put(StringDecoder.decode(new byte[]{}, 221), materialId);
        map.put(ByteStringDecoder.decode(new byte[]{}, 254), adToken);
        map.put(StringDecoder.decode(new byte[]{}, 10), String.valueOf(dspLibType));
        map.put(ByteStringDecoder.decode(new byte[]{}, 11), String.valueOf(renderLibType_));
        map.put(ByteStringDecoder.decode(new byte[]{}, 91), String.valueOf(adType));

        // renderLibType is included only when adReportId matches one of two specific ids.
        if (StringDecoder.decode(new byte[]{}, 56).equals(adReportId)
                || StringDecoder.decode(new byte[]{}, 208).equals(adReportId)) {
            map.put(ByteStringDecoder.decode(new byte[]{}, 249), String.valueOf(renderLibType));
        }
        if (adItemData != null) {
            map.put(StringDecoder.decode(new byte[]{}, 100), String.valueOf(dspType));
        }
        // This helper receives the same map, so any entries it adds end up in the report URL.
        ADECommerceMarkUtils.putReportECommercel(adItemData, map);


        // On success, the result details carry code -99, status "1" and an empty reason.
        ReportParam param = new ReportParam();
        param.setSource(StringDecoder.decode(new byte[]{}, 234));
        param.setCode(String.valueOf(-99));
        param.setStatus("1");
        param.setReason("");

        reportEvent(requestID, adItemData.getPositionId(), type, param.toJsonObject(), map);

    }

    /**
     * Ad closed
     *
     * @param adItemData
     * @param adReportId
     * @param actionReason
     * @param adType
     * @param durcont
     * @param firstRecord
     */
    public static void reportAdClosed(ADItemData adItemData, String adReportId,
                                      String actionReason, int adType, int durcont, int firstRecord) {
        // getADMarkInfo() and, for non-video ads, getAdMaterial() are dereferenced without checks.
        if (adItemData == null) return;
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 13));
        map.put(StringDecoder.decode(new byte[]{}, 53), actionReason);
        map.put(ByteStringDecoder.decode(new byte[]{}, 50), adItemData.getAdId());
        map.put(StringDecoder.decode(new byte[]{}, 218), adItemData.getToken());

        map.put(ByteStringDecoder.decode(new byte[]{}, 120), String.valueOf(adItemData.getADMarkInfo().getRenderType()));

        // For video ads, adType 1 adds the playback duration durcont plus a fixed entry, and other
        // types add a different fixed entry. The key used in both branches below receives adType
        // for video ads and the material uuid for all other ads.
        if (adItemData.getVideo() != null) {
            if (adType == 1) {
                map.put(ByteStringDecoder.decode(new byte[]{}, 254), String.valueOf(durcont));
                map.put(ByteStringDecoder.decode(new byte[]{}, 205), ByteStringDecoder.decode(new byte[]{}, 124));
            } else {
                map.put(ByteStringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 115));
            }
            map.put(StringDecoder.decode(new byte[]{}, 94), String.valueOf(adType));
            map.put(ByteStringDecoder.decode(new byte[]{}, 51), adItemData.getVideo().getVideoId());
        } else {
            map.put(StringDecoder.decode(new byte[]{}, 94), adItemData.getAdMaterial().getUuid());
        }
        map.put(StringDecoder.decode(new byte[]{}, 144), String.valueOf(adItemData.getDspId()));
        map.put(StringDecoder.decode(new byte[]{}, 55), String.valueOf(firstRecord));

        // Unlike the other methods, this one passes adReportId as the sourceAppend value.
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), adReportId, null, map);

    }

    /**
     * Builds the report record, stores it and sends it.
     */
    private static void reportEvent(String requestID, String posId, String type, JSONObject jsonReportData,
                                    Map<String, String> params) {
        // ReportData.buildUrl combines a fixed base with every entry of params to form the request
        // URL.
        ReportData reportData = new ReportData(
                ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 254), params),
                StringDecoder.decode(new byte[]{}, 246));
        reportData.setReqID(requestID);
        reportData.setSourceAppend(type);
        reportData.setPosID(posId);
        if (jsonReportData != null) {
            reportData.setResultDetails(jsonReportData.toString());
        }

        // The same ReportData object is first inserted into the database and then handed to
        // ReportManager for sending.
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }
}
