package com.elrador.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.fy.cjyxlm.vivo.R;
import com.lorlerix.WebPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import start.ShadowApplicationUtils;
import start.ShadowCocos2dxWbActivity;

/** The pages that the game opens: the integral page, the store page that rates the game, and the web page's close. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.elrador.cpp"},
        shadows = {ShadowCocos2dxWbActivity.class, ShadowApplicationUtils.class})
public class PagesTest {

    private ActivityController<AppActivity> game;

    @Before
    public void startProgram() {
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
}
