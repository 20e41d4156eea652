package com.vivo.unionsdk.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.vivo.sdkplugin.dialog.ErrorPage;
import com.vivo.unionsdk.auth.AccountManager;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The SDK's pages in the game's activity: the web sign-in page and the error page. */
@RunWith(RobolectricTestRunner.class)
public class WebPageDialogTest {

    @Test
    public void signInPageClosedWithoutSigningInCancelsTheLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final List<String> heard = new ArrayList<>();
        AccountManager.getInstance().init(activity.getApplication(), new VivoConfigInfo());
        AccountManager.getInstance().registerCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                heard.add("login");
            }

            @Override
            public void onVivoAccountLogout(int status) {
                heard.add("logout");
            }

            @Override
            public void onVivoAccountLoginCancel() {
                heard.add("cancel");
            }
        });
        // the page's parameter names are hidden strings, which stand empty: "0" is the sign-in action
        WebPageDialog page = new WebPageDialog(activity, Collections.singletonMap("", "0"));
        page.onCreate();
        page.onDestroy();

        assertEquals(Collections.singletonList("cancel"), heard);
    }

    @Test
    public void linkToAHostOffTheAllowListIsNotLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        WebPageDialog page = new WebPageDialog(activity, Collections.<String, String>emptyMap());
        page.onCreate();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        WebView webView = (WebView) root.getChildAt(0);
        ShadowWebView shadow = Shadows.shadowOf(webView);

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.example.com/page"));
        assertNull(shadow.getLastLoadedUrl());
    }

    @Test
    public void errorPageShowsTheMessageAndHoldsTheBackKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ErrorPage page = new ErrorPage(activity, Collections.singletonMap("", "Service stopped"));
        page.onCreate();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(page.handleBackPressed());
        TextView content = (TextView) ((ErrorPage.ErrorDialog) dialog).getContentView();
        assertEquals("Service stopped", content.getText().toString());
    }
}
