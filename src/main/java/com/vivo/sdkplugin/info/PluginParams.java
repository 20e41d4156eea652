package com.vivo.sdkplugin.info;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PluginParams extends ReportInfo {

    public boolean enabled = false;

    public boolean isValid() {
        return !TextUtils.isEmpty(appChannel);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private String extra;

    public static PluginParams fromMap(Map<String,String> paramMap) {
        if(paramMap==null || paramMap.size()<=0) {
            LOG.e(XorDecoder.decodeXor(new byte[]{}, 255)
                    ,XorDecoder.decodeXor(new byte[]{}, 115));
            return null;
        }
        PluginParams params = new PluginParams();
        String enabledStr = paramMap.get(StringDecoder.decodeString(new byte[]{}, 250));
        if(!TextUtils.isEmpty(enabledStr)) {
            params.setEnabled(String.valueOf(1).equals(enabledStr));
        }
        String extra = paramMap.get(StringDecoder.decodeString(new byte[]{}, 243));
        if(!TextUtils.isEmpty(extra)) {
            params.setExtra(extra);
        }

        ReportInfo.fromMap(paramMap, params);

        return params;
    }

    public Map<String,String> toMap() {
        Map<String,String> params = new HashMap<String, String>();

        String enabled = String.valueOf(this.enabled?1:0);
        params.put(XorDecoder.decodeXor(new byte[]{}, 218), enabled);

        if(!TextUtils.isEmpty(extra)) {
            params.put(StringDecoder.decodeString(new byte[]{}, 114), extra);
        }

        fillParams(params);

        return params;
    }

    // Prefers the channel and falls back to the package name.
    public String getPayload() {
        if(!TextUtils.isEmpty(appChannel)) {
            return appChannel;
        }

        return packageName;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        if(LOG.DEBUG) {
            StringBuilder sb = new StringBuilder();
            sb.append(XorDecoder.decodeXor(new byte[]{}, 186));
            sb.append(packageName);
            sb.append(XorDecoder.decodeXor(new byte[]{}, 133));
            sb.append(appChannel);
            sb.append(XorDecoder.decodeXor(new byte[]{}, 242));
            sb.append(imei);
            sb.append(XorDecoder.decodeXor(new byte[]{}, 236));
            sb.append(enabled);
            sb.append(XorDecoder.decodeXor(new byte[]{}, 24));
            sb.append(deviceId);
            sb.append(StringDecoder.decodeString(new byte[]{}, 35));
            return sb.toString();
        }

        return super.toString();
    }
}
