package com.elrador.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import OOooo.oO0O0o0.ui.CodedArgs;
import OOooo.oO0O0o0.ui.GameManager;
import OOooo.oO0O0o0.ui.SessionRecord;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import start.GameCallbacks;
import start.ShadowApplicationUtils;
import start.ShadowCocos2dxWbActivity;

/** Events that the SDK posts on the EventBus, as the native game receives them. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.elrador.cpp"},
        shadows = {ShadowCocos2dxWbActivity.class, ShadowApplicationUtils.class})
public class GameEventsTest {

    private ActivityController<AppActivity> controller;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        Cocos2dxWbActivity.payList.clear();
        shadowOf(Looper.getMainLooper()).idle();
        GameCallbacks.received.clear();
    }

    @After
    public void finish() {
        controller.pause().stop().destroy();
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void codedArgsReachTheMatchingNativeCallback() {
        post(new CodedArgs(0, true));
        post(new CodedArgs(1, false, "u1"));
        post(new CodedArgs(2, true, "u2"));
        post(new CodedArgs(11, "3", 7, "gold"));
        post(new CodedArgs(14, "1", "gift", "KEY"));
        post(new CodedArgs(4, 1));
        post(new CodedArgs(99));
        assertEquals(Arrays.asList("LoginCallBack(true)", "GetUserInfoCallBack(u1#false)",
                "GetUserInfoCallBack(u2#true)", "PayCheckCallBack(7#Paycancel#gold)",
                "CDKeyCallBack(1#gift#KEY)", "InitGameSwitchCallBack(0)"), GameCallbacks.received);
    }

    @Test
    public void adClosedReportsTheRewardAndClickOrBannerCloseSendsNothing() {
        post(new SessionRecord("video1", "video", 3, 0, 2, "t", "s", "l", "k", 0));
        post(new SessionRecord("video1", "video", 3, 1, 2, "t", "s", "l", "k", 0));
        post(new SessionRecord("video1", "video", 0, 0, 2, "t", "s", "l", "k", 0));
        post(new SessionRecord("banner1", "banner", 3, 0, 1, "t", "s", "l", "k", 0));
        assertEquals(Arrays.asList("VideoCallBack(video1#true#2#t#s#l#k)",
                "VideoCallBack(video1#false#2#t#s#l#k)"), GameCallbacks.received);
    }

    @Test
    public void cdKeyIsRefusedWhenNoServerAnswers() throws InterruptedException {
        GameManager.getInstance().useCDKey("ABCD-1234");
        for (int i = 0; i < 100 && GameCallbacks.received.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("CDKeyCallBack(0##ABCD-1234)"), GameCallbacks.received);
    }

    @Test
    public void payListKeepsOnlySuccessesForTheGame() {
        post(new CodedArgs(11, "1", 11, "a"));
        post(new CodedArgs(11, "2", 3, "b"));
        post(new CodedArgs(11, "1", 1, "c"));
        post(new CodedArgs(11, "9", 4, "d"));
        assertEquals("11#Paysuccess#a$1#Paysuccess#c", Cocos2dxWbActivity.GetPayList());
        assertEquals(Arrays.asList("PayCheckCallBack(11#Paysuccess#a)", "PayCheckCallBack(3#Payfail#b)",
                "PayCheckCallBack(1#Paysuccess#c)", "PayCheckCallBack(defult)"), GameCallbacks.received);

        // The id matches the entry's id field: 1 clears the entry of id 1, not the one of id 11.
        Cocos2dxWbActivity.ClearPayList(1);
        assertEquals("11#Paysuccess#a", Cocos2dxWbActivity.GetPayList());
        Cocos2dxWbActivity.ClearPayList(11);
        assertEquals("", Cocos2dxWbActivity.GetPayList());
    }
}
