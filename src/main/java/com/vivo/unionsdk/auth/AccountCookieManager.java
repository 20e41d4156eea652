/*
 * Stores an account's cookie string encrypted through CookieEncryptUtil and later replays it into
 * the WebView CookieManager. getInstance(Context) must be called before saving or syncing, because
 * it sets the shared static context that every other method passes to CookieEncryptUtil.
 * saveAccountCookie encrypts the cookie and records the account as the last one used. syncCookies
 * picks an account from the parsed order info, or else the last account, decrypts its cookie,
 * splits it into name/value pairs with parseCookieMap, and sets each pair before flushing.
 */
package com.vivo.unionsdk.auth;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.info.PluginParams;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理账号cookie管理类
 * 同步cookie到webkit
 * 对cookie进行加密处理
 */
public class AccountCookieManager {
    /**
     * Static and replaced on every getInstance(Context) call; it stays null until the first such
     * call.
     */
    private static Context appContext;


    public static final class AccountCookieManagerHolder {
        private static final AccountCookieManager INSTANCE = new AccountCookieManager();

        public static AccountCookieManager getInstance() {
            return INSTANCE;
        }
    }

    private AccountCookieManager() {
    }

    /**
     * Keeps the application context rather than the passed one, so an Activity passed in is not
     * held; each call returns the same instance.
     */
    public static AccountCookieManager getInstance(Context context) {
        appContext = context.getApplicationContext();
        return AccountCookieManagerHolder.getInstance();
    }

    /**
     * Splits the whole string on one separator, then each non-empty piece on a second; only pieces
     * giving exactly two parts are kept, with the name trimmed and the value untouched, and a
     * repeated name overwrites the earlier value. Null or empty input gives an empty map.
     */
    private static Map<String, String> parseCookieMap(String cookie) {
        Map<String, String> cookieMap = new HashMap<>();
        if (TextUtils.isEmpty(cookie)) return cookieMap;
        String[] cookies = cookie.split(XorDecoder.decode(new byte[]{}, 10));
        for (String splitCookie : cookies) {
            if (!TextUtils.isEmpty(splitCookie)) {
                String[] split = splitCookie.split(XorDecoder.decode(new byte[]{}, 38));
                if (split.length == 2) {
                    cookieMap.put(split[0].trim(), split[1]);
                }
            }
        }
        return cookieMap;
    }

    /**
     * 保存cookie到应用内部
     *
     * @return true表示保存成功
     */
    public boolean saveAccountCookie(PluginParams pluginParams, final String cookie) {
        // A null pluginParams counts as no account, so nothing is saved and false is returned.
        final String accountName = pluginParams != null ? pluginParams.getPayload() : null;
        boolean result = false;
        if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(cookie)) {
            try {
                boolean encrypted = CookieEncryptUtil.encrypt(appContext, accountName, cookie);
                // The last account is recorded even when encrypt returns false; the returned value
                // reflects only the encryption.
                CookieEncryptUtil.updateLastAccount(appContext, accountName);
                result = encrypted;
            } catch (Exception e) {
                // Any exception, including one from updateLastAccount after a successful encrypt,
                // leaves the result false.
                LOG.i(XorDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 143) + e.toString());
            }
        }
        return result;
    }

    /**
     * 同步真正的cookie到app的webview中
     */
    public void syncCookies(CookieSyncCallback callback) {
        // Without a callback nothing is synced at all.
        if (callback == null) return;
        final String key = StringDecoder.decode(new byte[]{}, 206);
        String synAccountName = null;
        PluginParams pluginParams = CookieHelper.parseOrderInfo(key);
        if (pluginParams != null) {
            synAccountName = pluginParams.getPayload();
            //账号为空时，读取最后一个账号查验cookie
            if (TextUtils.isEmpty(synAccountName)) {
                synAccountName = CookieEncryptUtil.getLastAccount(appContext);
                LOG.i(StringDecoder.decode(new byte[]{}, 186), XorDecoder.decode(new byte[]{}, 245) + synAccountName);
                // Reported only on the fallback path where the order info had no account.
                AccountManager.getInstance().reportEvent(synAccountName);
            }
        }
        // No account from either source: the callback still completes so the caller is not left
        // waiting.
        if (TextUtils.isEmpty(synAccountName)) {
            LOG.i(StringDecoder.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 151));
            callback.onComplete();
            return;
        }
        try {
            String syncCookie = CookieEncryptUtil.decrypt(appContext, synAccountName);
            // Returning here still runs the finally block, so the callback completes even when
            // there is no stored cookie.
            if (TextUtils.isEmpty(syncCookie)) return;
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            Map<String, String> cookieMap = parseCookieMap(syncCookie);
            for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
                // Each pair is set on its own as name, separator and value against the same URL.
                cookieManager.setCookie(XorDecoder.decode(new byte[]{}, 89), entry.getKey() + StringDecoder.decode(new byte[]{}, 74) + entry.getValue());
            }
            // flush is only called on API 21 and above; older versions skip it.
            if (Build.VERSION.SDK_INT >= 21) {
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 35) + e.toString());
        } finally {
            // Runs on success, on an empty cookie and on an exception, so the callback completes
            // once for every path through the try.
            callback.onComplete();
        }
    }

    /**
     * Reads the account recorded by saveAccountCookie through updateLastAccount.
     */
    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }
}
