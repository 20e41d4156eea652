package com.vivo.unionsdk.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.sdkplugin.info.PluginParams;
import com.vivo.unionsdk.auth.AccountCookieManager;
import com.vivo.unionsdk.utils.CookieEncryptUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account's cookies: kept encrypted per account, and handed only to the account servers' pages. */
@RunWith(RobolectricTestRunner.class)
public class CookieHelperTest {

    @After
    public void tearDown() {
        HostMatcher.ALLOWED_HOSTS.clear();
    }

    @Test
    public void signInCookieIsKeptEncryptedAndComesBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PluginParams account = new PluginParams();
        account.setPackageName("player.one");

        assertTrue(AccountCookieManager.getInstance(context).saveAccountCookie(account, "uid=7;token=abc"));

        String stored = context.getSharedPreferences("union_account_cookies", Context.MODE_PRIVATE)
                .getString("cookie_player.one", null);
        assertNotEquals("uid=7;token=abc", stored);
        assertEquals("uid=7;token=abc", CookieEncryptUtil.decrypt(context, "player.one"));
        assertEquals("player.one", AccountCookieManager.getInstance(context).getLastAccount());
    }

    @Test
    public void onlyAccountServerPagesGetCookies() {
        HostMatcher.ALLOWED_HOSTS.add("127.0.0.1");
        assertTrue(HostMatcher.isAllowedUrl("http://127.0.0.1:8080/login"));
        assertFalse(HostMatcher.isAllowedUrl("http://user@127.0.0.1/login"));
        assertFalse(HostMatcher.isAllowedUrl("http://127.0.0.1.other.net/login"));
        assertFalse(HostMatcher.isAllowedUrl("file:///sdcard/page.html"));
        assertFalse(CookieHelper.syncCookie(RuntimeEnvironment.getApplication(), "http://other.net/login"));
    }
}
