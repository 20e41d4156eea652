package com.vivo.mobilead.antifraud;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Entry of the anti-fraud device-id module: {@link #create} takes the media's option (organization,
 * app id, server urls, the values not to collect) and keeps it for the module; the server-id callback
 * hears how the device's id request ended.
 */
public class VivoAntiFraud {
    public static volatile VivoOption option = new VivoOption();
    private static volatile IServerSmidCallback serverIdCallback;
    private static volatile Context context;

    /** Keeps the option; false where it names no app id or server url (then nothing is requested). */
    public static boolean create(Context ctx, VivoOption vivoOption) {
        if (ctx == null || vivoOption == null) {
            return false;
        }
        context = ctx.getApplicationContext();
        option = vivoOption;
        return !TextUtils.isEmpty(vivoOption.appId) && !TextUtils.isEmpty(vivoOption.url);
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        serverIdCallback = callback;
    }

    public static IServerSmidCallback getServerIdCallback() {
        return serverIdCallback;
    }

    /** Hears the id the server gave this device, or the error code of its request. */
    public interface IServerSmidCallback {
        void onSuccess(String serverId);

        void onError(int errorCode);
    }

    /** The media's settings for the module. */
    public static class VivoOption {
        private String organization;
        private String appId;
        private String publicKey;
        private String url;
        private String confUrl;
        private Set<String> notCollect = new HashSet<>();

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppId() {
            return appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setConfUrl(String confUrl) {
            this.confUrl = confUrl;
        }

        /** The values the module must not collect. */
        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect == null ? new HashSet<String>() : notCollect;
        }

        public Set<String> getExcludedKeys() {
            return notCollect;
        }
    }
}
