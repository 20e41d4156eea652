package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import OOooo.oO0O0o0.ui.GameManager;
import app.auth.AuthManager;

import com.auth.AuthDialogActivity;
import com.elrador.cpp.AndroidBridge;
import com.elrador.cpp.AppActivity;
import com.fy.cjyxlm.vivo.R;
import com.lorlerix.WebPageActivity;
import com.talrora.SurveyActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import start.ShadowApplicationUtils;
import start.ShadowCocos2dxWbActivity;

/**
 * The SDK screens, opened with the intents that the game's bridge builds once the program has started; the integral
 * page, the store page that rates the game, and the web page's close, download confirmation and load errors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.elrador.cpp"},
        shadows = {ShadowCocos2dxWbActivity.class, ShadowApplicationUtils.class})
public class ScreensTest {

    private ActivityController<AppActivity> game;

    @Before
    public void startProgram() {
        AuthManager.instance = null;
        game = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void stop() {
        game.pause().stop().destroy();
    }

    private Intent opened() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(game.get()).getNextStartedActivity();
    }

    @Test
    public void authDialogClosesOnlyOnConfirm() {
        AuthDialogActivity auth = Robolectric.buildActivity(AuthDialogActivity.class).setup().get();
        auth.onBackPressed();
        assertFalse(auth.isFinishing());
        auth.findViewById(R.id.vivo_auth_confirm).performClick();
        assertTrue(auth.isFinishing());
    }

    @Test
    public void surveyLoadsItsPageAndReportsTheResult() {
        AndroidBridge.openSurveyH5("file:///android_asset/survey.html");
        ActivityController<SurveyActivity> survey = Robolectric.buildActivity(SurveyActivity.class, opened()).setup();
        assertEquals(1, GameManager.getInstance().getSurveyResState());
        WebView web = survey.get().webView;
        assertEquals("file:///android_asset/survey.html", shadowOf(web).getLastLoadedUrl());

        SurveyActivity.DescriptionBridge page = (SurveyActivity.DescriptionBridge) shadowOf(web).getJavascriptInterface("");
        page.showDescription("skipped");
        assertEquals(1, GameManager.getInstance().getSurveyResState());
        page.showDescription(""); // the "done" answer is a hidden string, so it is empty
        survey.pause();
        assertEquals(2, GameManager.getInstance().getSurveyResState());
        page.showDescription("skipped");
        survey.resume().pause();
        assertEquals(1, GameManager.getInstance().getSurveyResState());
    }

    @Test
    public void webPageStopsAtItsHiddenExtraNames() {
        AndroidBridge.openInnerUrl("file:///android_asset/page.html");
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, opened()).setup().get();
        // Title, URL and package go under one hidden (empty) name: the package, put last, stands for the URL.
        String pkg = page.getPackageName();
        assertEquals(pkg, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(pkg, ((TextView) page.findViewById(R.id.im6)).getText().toString());
        assertEquals(View.GONE, page.errorLayout.getVisibility());
    }

    @Test
    public void integralPageOpens() {
        AndroidBridge.openIntegralActivity();
        assertEquals(WebPageActivity.class.getName(), opened().getComponent().getClassName());
    }

    /** Rating opens the store's page of the game itself, in whichever store takes it. */
    @Test
    public void appraiseOpensTheGamesStorePage() {
        AndroidBridge.openAppraise();
        Intent store = opened();
        assertEquals("market://details?id=" + game.get().getPackageName(), store.getDataString());
        assertNull(store.getPackage());
    }

    @Test
    public void webPageClosesFromItsCloseButton() {
        AndroidBridge.openInnerUrl("http://127.0.0.1/page");
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, opened()).setup().get();
        ((ViewGroup) page.findViewById(R.id.m0f)).getChildAt(0).performClick();
        assertTrue(page.isFinishing());
    }

    /** A download confirmation left with the back key asks again at the next download. */
    @Test
    public void webPageAsksAgainAfterDownloadDialogIsCancelled() {
        AndroidBridge.openInnerUrl("http://127.0.0.1/page");
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, opened()).setup().get();
        shadowOf(page.webView).getDownloadListener().onDownloadStart("http://127.0.0.1/a.apk", "", "", "", 1);
        Dialog first = ShadowDialog.getLatestDialog();
        first.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());
        shadowOf(page.webView).getDownloadListener().onDownloadStart("http://127.0.0.1/b.apk", "", "", "", 1);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A part of the page (an image, a script) that fails to load leaves the page up. */
    @Test
    public void webPageStaysWhenOnlyAPartFailsToLoad() {
        AndroidBridge.openInnerUrl("http://127.0.0.1/page");
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, opened()).setup().get();
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://127.0.0.1/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, image, null);
        assertEquals(View.GONE, page.errorLayout.getVisibility());
        assertEquals(0, page.loadState);
    }
}
