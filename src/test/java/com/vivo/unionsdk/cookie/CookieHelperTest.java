package com.vivo.unionsdk.cookie;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account's cookies are handed only to the account servers' pages. */
@RunWith(RobolectricTestRunner.class)
public class CookieHelperTest {

    @After
    public void tearDown() {
        HostMatcher.ALLOWED_HOSTS.clear();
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
