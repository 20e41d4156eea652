package com.vivo.unionsdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.sdkplugin.info.PluginParams;
import com.vivo.unionsdk.utils.CookieEncryptUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account's login cookie: kept encrypted under its account, which becomes the last one; a sync completes. */
@RunWith(RobolectricTestRunner.class)
public class AccountCookieManagerTest {

    @Test
    public void loginCookieIsKeptEncryptedForTheLastAccount() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PluginParams account = new PluginParams();
        account.setAppChannel("acc-1");
        AccountCookieManager cookies = AccountCookieManager.getInstance(app);

        assertTrue(cookies.saveAccountCookie(account, "sid=abc; uid=7"));
        assertFalse(cookies.saveAccountCookie(account, ""));
        assertEquals("acc-1", cookies.getLastAccount());
        assertFalse("no plain cookie on disk",
                app.getSharedPreferences("union_account_cookies", Context.MODE_PRIVATE).getAll().toString().contains("sid=abc"));
        assertEquals("sid=abc; uid=7", CookieEncryptUtil.decrypt(app, "acc-1"));

        final boolean[] done = {false};
        cookies.syncCookies(new CookieSyncCallback() {
            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        assertTrue(done[0]);
    }
}
