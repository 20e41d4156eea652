/*
 * Holds the settings passed to the plugin, on top of the fields it inherits from ReportInfo, and
 * converts them to and from a flat string map. fromMap and toMap are the two halves of that
 * exchange: each handles the enabled flag and the extra value itself and leaves the inherited
 * fields to the base class. The app id, token, account name, password and extra data are set only
 * through setters and are not written by toMap. The remaining getters expose inherited fields
 * under other names.
 */
package com.vivo.sdkplugin.info;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PluginParams extends ReportInfo {

    /**
     * Defaults to false, so an absent or empty flag in the map leaves the plugin disabled.
     */
    public boolean enabled = false;

    public boolean isValid() {
        // Validity depends only on the channel being non-empty; the package name is not checked.
        return !TextUtils.isEmpty(appChannel);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private String extra;
    private String appId;
    private String token;
    private String accountName;
    private String accountPassword;
    private String extraData;

    public static PluginParams fromMap(Map<String,String> paramMap) {
        // A null or empty map yields null rather than an object with defaults, so callers must
        // check the result.
        if(paramMap==null || paramMap.size()<=0) {
            LOG.e(XorDecoder.decodeXor(new byte[]{}, 255)
                    ,XorDecoder.decodeXor(new byte[]{}, 115));
            return null;
        }
        PluginParams params = new PluginParams();
        String enabledStr = paramMap.get(StringDecoder.decodeString(new byte[]{}, 250));
        if(!TextUtils.isEmpty(enabledStr)) {
            // Only the exact string "1" enables; "true", "yes" or " 1" all give false.
            params.setEnabled(String.valueOf(1).equals(enabledStr));
        }
        String extra = paramMap.get(StringDecoder.decodeString(new byte[]{}, 243));
        if(!TextUtils.isEmpty(extra)) {
            params.setExtra(extra);
        }

        // The inherited fields are read from the same map into the same object, after the local
        // ones.
        ReportInfo.fromMap(paramMap, params);

        return params;
    }

    public Map<String,String> toMap() {
        Map<String,String> params = new HashMap<String, String>();

        // The flag is always written, as "1" or "0", and fromMap reads either back to the same
        // boolean.
        String enabled = String.valueOf(this.enabled?1:0);
        params.put(XorDecoder.decodeXor(new byte[]{}, 218), enabled);

        // An empty extra is left out and fromMap skips empty values too, so an empty extra comes
        // back as null after a round trip.
        if(!TextUtils.isEmpty(extra)) {
            params.put(StringDecoder.decodeString(new byte[]{}, 114), extra);
        }

        // fillParams adds the base-class fields to the same map after the local ones.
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

    /** An account is kept under its package; a child account names its parent's package as its channel. */
    public String getId() {
        return packageName;
    }

    public String getParentId() {
        return appChannel;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAuthToken() {
        // Returns the same field as getToken; there is no separate auth token.
        return token;
    }

    /** What identifies the account to the game when the sign-in gave no token. */
    public String getFallbackToken() {
        return openId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountPassword(String accountPassword) {
        this.accountPassword = accountPassword;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getIdentifier() {
        return deviceId;
    }

    public String describe() {
        return toString();
    }

    @Override
    public String toString() {
        // Field values, including the device identifiers, are printed only when LOG.DEBUG is set;
        // otherwise the parent's toString is used.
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
