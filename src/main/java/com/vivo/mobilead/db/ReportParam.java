/*
 * Carries the outcome of one report, namely its source, status, code and reason, together with a
 * request ID, and turns four of these into a JSON object. Code and reason start as empty strings,
 * while source, status and request ID start as null. The request ID is stored and returned by its
 * getter but never written into the JSON.
 */
package com.vivo.mobilead.db;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

public class ReportParam {
    private static final String TAG = null; // 日志TAG
    private String mCode = "";//上报的状态码
    private String mReason = "";//上报的原因
    private String mSource;//上报的来源
    private String mStatus;
    private String mRequestID;

    public String getCode() {
        return mCode;
    }

    public String getReason() {
        return mReason;
    }

    public String getRequestID() {
        return mRequestID;
    }

    public String getSource() {
        return mSource;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public void setReason(String reason) {
        this.mReason = reason;
    }

    public void setRequestID(String requestID) {
        this.mRequestID = requestID;
    }

    public void setSource(String source) {
        this.mSource = source;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public JSONObject toJsonObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put with a null value removes the key, so an unset source or status is
            // simply absent from the output.
            jsonObject.put((StringDecoder.decode(new byte[]{}, 30)), mSource);
            jsonObject.put((ByteStringDecoder.decode(new byte[]{}, 252)), mStatus);
            jsonObject.put((StringDecoder.decode(new byte[]{}, 34)), mCode);
            jsonObject.put((ByteStringDecoder.decode(new byte[]{}, 244)), mReason);
            return jsonObject;
        } catch (Exception e) {
            // If building the object throws, the error is logged and the method returns null, so
            // callers must handle a null result.
            VADLog.e((StringDecoder.decode(new byte[]{}, 203)), (ByteStringDecoder.decode(new byte[]{}, 39)) + e);
        }
        return null;
    }

    public interface Status {
        String FAILURE = null;//失败
        String SUCCESS = null;//成功
    }
}
