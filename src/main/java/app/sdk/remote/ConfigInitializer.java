package app.sdk.remote;

import sdk.core.base.common.http.HttpClientManager;
import sdk.core.base.common.http.HttpHelper;
import sdk.core.base.common.http.HttpResponse;

import app.assetcache.AesCipher;
import app.assetcache.ConfigLoader;
import app.assetcache.HandlerHelper;
import app.assetcache.HashUtil;
import app.assetcache.IdentifierProvider;
import app.assetcache.KeyValueStore;
import app.assetcache.LogUtil;
import app.config.json.AdConfig;
import app.reporting.AppController;

import android.text.TextUtils;

import com.talmetec.core.AnalyticsHub;
import com.jqhohr.DeviceInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Fetches and caches the remote configuration and the key list.
 */
public class ConfigInitializer {
    public static String TAG = renbezo.codec.XorDecoder.decodeXor(new byte[0], 202);
    public static AdConfig adConfig = null;
    public static HashMap<String, String> loadedKeys = new HashMap<>();
    public String key;

    public ConfigInitializer() {
        renbezo.codec.XorDecoder.decodeXor(new byte[0], 57);
        this.key = renbezo.codec.XorDecoder.decodeXor(new byte[0], 148);
    }

    /**
     * Fetches the main configuration from the remote server.
     *
     * <p>Steps:
     * <ol>
     *   <li>Builds the URL with device-info query parameters.</li>
     *   <li>Sends an asynchronous request.</li>
     *   <li>Decrypts the payload of the response and parses it as JSON.</li>
     *   <li>Caches the JSON and constructs an {@link AdConfig} object.</li>
     *   <li>Reports analytics if the config has changed.</li>
     * </ol>
     *
     * @param suffix not used
     */
    public final void fetchRemoteConfig(String suffix) {
        // Build the URL from the current environment's base address
        String baseUrl = ConfigLoader.buildUrlForEnvironment(
                AppController.getController().getContext(),
                false,
                renbezo.codec.StringDecoder.decodeString(new byte[0], 149),
                renbezo.codec.XorDecoder.decodeXor(new byte[0], 248)
        );

        // Append device-info query parameters
        String queryParams = renbezo.codec.StringDecoder.decodeString(new byte[0], 237)
                + DeviceInfo.getOperatorName()
                + renbezo.codec.StringDecoder.decodeString(new byte[0], 229)
                + DeviceInfo.getAppKey()
                + renbezo.codec.StringDecoder.decodeString(new byte[0], 213)
                + DeviceInfo.getAppChannel()
                + renbezo.codec.XorDecoder.decodeXor(new byte[0], 91);

        String fullUrl = baseUrl + queryParams;
        LogUtil.logDebug(TAG,
                renbezo.codec.StringDecoder.decodeString(new byte[0], 93) + fullUrl);

        HttpClientManager.getInstance().postAsync(fullUrl, "",
                new HttpHelper.ResultCallback() {
                    @Override
                    public void onResult(HttpResponse response) {
                        if (response.getBody() != null) {
                            try {
                                // Extract the encrypted payload from the response envelope
                                String rawBody = response.getBody();
                                JSONObject json = new JSONObject(rawBody);
                                String encryptedContent = json.optString(
                                        renbezo.codec.XorDecoder.decodeXor(new byte[0], 196));
                                LogUtil.logDebug(TAG,
                                        renbezo.codec.StringDecoder.decodeString(new byte[0], 197)
                                        + encryptedContent);

                                // Decrypt using AES/Base64
                                String decrypted = AesCipher.decryptBase64(
                                        encryptedContent, key);

                                // Persist the decrypted JSON
                                KeyValueStore.putString(
                                        renbezo.codec.StringDecoder.decodeString(new byte[0], 238),
                                        decrypted);

                                JSONObject configJson = new JSONObject(decrypted);
                                adConfig = new AdConfig(configJson);

                                // Hash-based change detection
                                String configHash = HashUtil.hash(decrypted);
                                String storedHash = KeyValueStore.getString(
                                        renbezo.codec.StringDecoder.decodeString(new byte[0], 43), "");
                                if (!storedHash.equals(configHash)) {
                                    KeyValueStore.putString(
                                            renbezo.codec.StringDecoder.decodeString(new byte[0], 178),
                                            configHash);
                                    HashMap<String, String> eventData = new HashMap<>();
                                    eventData.put(
                                            renbezo.codec.XorDecoder.decodeXor(new byte[0], 88),
                                            encryptedContent);
                                    eventData.put(
                                            renbezo.codec.XorDecoder.decodeXor(new byte[0], 231),
                                            configHash);
                                    AnalyticsHub.getInstance().event(
                                            AppController.getController().getContext(),
                                            renbezo.codec.XorDecoder.decodeXor(new byte[0], 136),
                                            eventData);
                                }

                                LogUtil.logDebug(TAG,
                                        renbezo.codec.StringDecoder.decodeString(new byte[0], 146)
                                        + decrypted);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Report that a response body arrived
                            AnalyticsHub.getInstance().event(
                                    AppController.getController().getContext(),
                                    renbezo.codec.StringDecoder.decodeString(new byte[0], 235),
                                    new HashMap<>());
                        } else {
                            // Report a missing response body
                            AnalyticsHub.getInstance().event(
                                    AppController.getController().getContext(),
                                    renbezo.codec.StringDecoder.decodeString(new byte[0], 183),
                                    new HashMap<>());
                        }
                    }
                }, "");
    }

    /**
     * Fetches the key list from the URL built with the given suffix.
     */
    public final void fetchKeys(String suffix) {
        String url = ConfigLoader.buildUrlForEnvironment(
                AppController.getController().getContext(), false,
                renbezo.codec.StringDecoder.decodeString(new byte[0], 247),
                renbezo.codec.StringDecoder.decodeString(new byte[0], 186)) + suffix;

        HttpClientManager.getInstance().enqueueGet(url, null,
                new HttpHelper.ResultCallback() {
                    @Override
                    public void onResult(HttpResponse response) {
                        if (response.getBody() != null) {
                            try {
                                String decrypted = AesCipher.decryptBase64(
                                        response.getBody(), key);
                                KeyValueStore.putString(
                                        renbezo.codec.StringDecoder.decodeString(new byte[0], 109),
                                        decrypted);
                                parseKeys(decrypted);
                                LogUtil.logDebug(TAG,
                                        renbezo.codec.StringDecoder.decodeString(new byte[0], 61)
                                        + decrypted);
                            } catch (Exception e) {
                            }
                        }
                    }
                }, "");
    }

    /**
     * Splits the key list and adds each part to {@link #loadedKeys}.
     */
    public final void parseKeys(String keysString) {
        if (!TextUtils.isEmpty(keysString)) {
            byte[] delimiterBytes = {0x7c};
            String[] parts = keysString.split(
                    renbezo.codec.XorDecoder.decodeXor(delimiterBytes, 80));
            if (parts != null && parts.length > 0) {
                for (String key : parts) {
                    loadedKeys.put(key, "");
                }
            }
        }
    }

    /**
     * Loads the cached key list, then fetches a fresh one.
     */
    public void loadCachedKeys() {
        String cachedKeys = KeyValueStore.getString(
                renbezo.codec.StringDecoder.decodeString(new byte[0], 143), "");
        if (!TextUtils.isEmpty(cachedKeys)) {
            try {
                parseKeys(cachedKeys);
            } catch (Exception e) {
            }
        }
        fetchKeys(DeviceInfo.getAppKey() + renbezo.codec.StringDecoder.decodeString(new byte[0], 196));
    }

    /**
     * Main entry point: loads the cached config, kicks off a remote fetch,
     * and sends an analytics event after a delay.
     */
    public void init() {
        // Load previously cached main config
        String cachedConfig = KeyValueStore.getString(
                renbezo.codec.XorDecoder.decodeXor(new byte[0], 177), "");
        if (!TextUtils.isEmpty(cachedConfig)) {
            try {
                JSONObject json = new JSONObject(cachedConfig);
                adConfig = new AdConfig(json);
            } catch (Exception e) {
            }
        }

        // Fetch latest config from server
        fetchRemoteConfig(
                IdentifierProvider.getFallbackId(AppController.getController().getContext())
                + renbezo.codec.XorDecoder.decodeXor(new byte[0], 178));

        // Send an analytics event after one second
        HandlerHelper.postDelayed2(new Runnable() {
            @Override
            public void run() {
                AnalyticsHub.getInstance().event(
                        AppController.getController().getContext(),
                        renbezo.codec.XorDecoder.decodeXor(new byte[0], 226),
                        new HashMap<>());
                LogUtil.logDebug(TAG, renbezo.codec.XorDecoder.decodeXor(new byte[0], 45));
            }
        }, 1000L);
    }
}
