package com.elrador.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import app.carrier.config.ConfigParser;
import app.carrier.config.PayParams;
import app.carrier.config.SessionManager;
import app.config.xml.PayManager;

import com.pay.fee.BasePay;
import com.unity3d.player.UnityPlayer;

import game.sdk.bridge.UnityBridgeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import start.ShadowMiroVan;

/**
 * The game's orders once the program has started, through a pay channel of pay type 5 that holds each order until
 * the test answers it: each answer reaches the game under the order the game gave, in the shape its host reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.elrador.cpp", "com.mirovan"},
        shadows = {ShadowCocos2dxWbActivity.class, ShadowApplicationUtils.class, ShadowMiroVan.class})
public class PayOrdersTest {

    private final HeldChannel channel = new HeldChannel();
    private ActivityController<AppActivity> controller;
    private int defaultPayType;

    @Before
    public void startProgram() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        defaultPayType = PayManager.getInstance5().defaultPayType;
        PayManager.getInstance5().registerChannel(channel);
        Cocos2dxWbActivity.payList.clear();
        shadowOf(Looper.getMainLooper()).idle();
        GameCallbacks.received.clear();
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        PayManager.getInstance5().payAgents.remove(channel);
        for (PayParams order : channel.open) {
            SessionManager.getInstance().removeItem(order.getSubject()); // the kept orders outlive the test
        }
        PayManager.getInstance5().setDefaultPayType(defaultPayType);
    }

    private void answer(int order, int resultCode) {
        PayParams params = channel.open.get(order);
        params.setResultCode(resultCode);
        channel.onPayFinish(params);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoOpenOrdersEachAnswerUnderItsOwnIdAndOnlyThePaidOneIsListed() {
        AndroidBridge.orderPayWithType(31, 600, 5, "ordX");
        AndroidBridge.orderPayWithType(32, 300, 5, "ordY");
        shadowOf(Looper.getMainLooper()).idle();
        answer(0, 0);
        answer(1, 1);

        List<String> results = new ArrayList<>(GameCallbacks.received);
        results.removeIf(call -> !call.startsWith("PayCheckCallBack("));
        assertEquals(Arrays.asList("PayCheckCallBack(31#Paysuccess#ordX)", "PayCheckCallBack(32#Payfail#ordY)"), results);
        assertEquals("31#Paysuccess#ordX", Cocos2dxWbActivity.GetPayList());
    }

    @Test
    public void thePaidOrderIsFiledUnderTheGamesOrderIdUntilDelivered() {
        AndroidBridge.orderPayWithType(33, 600, 5, "ordZ");
        shadowOf(Looper.getMainLooper()).idle();
        answer(0, 0);
        assertEquals(0, SessionManager.getInstance().fetchResponse("ordZ").getPriority());

        AndroidBridge.updateOrderState("ordZ");
        assertNull(SessionManager.getInstance().fetchResponse("ordZ"));
    }

    @Test
    public void feeInformationIsTheChannelsFeeTextOrNothing() {
        PayManager.getInstance5().setDefaultPayType(5);
        assertEquals(HeldChannel.FEE_TEXT, AndroidBridge.getDefaultFeeInfo());
        PayManager.getInstance5().setDefaultPayType(99);
        assertEquals("", AndroidBridge.getDefaultFeeInfo());
    }

    @Test
    public void theUnityHostHearsPayResultsAndItsSwitches() {
        controller.pause().stop().destroy();
        controller = null;
        ActivityController<UnityBridgeActivity> unity = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        UnityPlayer.sent.clear();
        unity.get().orderPayWithType(34, 600, 5, "ordU");
        shadowOf(Looper.getMainLooper()).idle();
        answer(0, 0);
        unity.get().initGameConfig(7);
        shadowOf(Looper.getMainLooper()).idle();
        unity.pause().stop().destroy();
        // the result's words and Unity's object and method names are hidden strings, so the order id and the value show
        assertEquals(Arrays.asList(".(ordU)", ".(7)"), UnityPlayer.sent);
    }

    /** A ready pay channel whose orders wait for the test's answer, with fee information of its own. */
    static class HeldChannel extends BasePay {
        static final String FEE_TEXT = "<fees><fee id=\"31\" price=\"600\"/></fees>";
        final List<PayParams> open = new ArrayList<>();

        HeldChannel() {
            mIsInited = true;
            mFeeInfo = new ConfigParser();
            mFeeInfo.content = FEE_TEXT;
        }

        public int getPayType() {
            return 5;
        }

        public int getPayAttribute() {
            return 3;
        }

        public String getFeeInfoFileName() {
            return "";
        }

        public boolean init(Context context) {
            return true;
        }

        public void pay(Activity activity, PayParams params) {
            open.add(params);
        }
    }
}
