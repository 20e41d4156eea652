package com.elrador.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import OOooo.oO0O0o0.ui.GameManager;

import game.sdk.bridge.UnityBridgeActivity;

import app.carrier.config.PayParams;
import app.carrier.config.SessionManager;
import app.config.xml.PayManager;
import app.model.NamedCount;

import com.fy.cjyxlm.vivo.R;
import com.lorlerix.WebPageActivity;
import com.vivo.sdkplugin.info.PluginParams;
import com.vivo.unionsdk.auth.AccountManager;
import com.vivo.unionsdk.auth.FingerCodeManager;
import com.mirovan.MiroVan;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import start.GameCallbacks;
import start.ShadowApplicationUtils;
import start.ShadowCocos2dxWbActivity;
import start.ShadowMiroVan;

/**
 * The bridge's jobs as the native game calls them (AndroidBridge's static methods) once the program
 * has started, with what the game receives back through Cocos2dxWbActivity's native callbacks.
 * Servers are stand-ins on 127.0.0.1 that answer per path and keep what they were sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.elrador.cpp", "com.mirovan"},
        shadows = {ShadowCocos2dxWbActivity.class, ShadowApplicationUtils.class, ShadowMiroVan.class})
public class AndroidBridgeTest {

    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, String> received = new ConcurrentHashMap<>();
    private ActivityController<AppActivity> controller;
    private HttpServer server;

    @Before
    public void startProgram() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            received.put(path, read(exchange.getRequestBody()));
            String answer = answers.get(path);
            byte[] body = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        GameManager.gameServer = "http://127.0.0.1:" + server.getAddress().getPort();
        GameCallbacks.received.clear();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        server.stop(0);
        GameManager.gameServer = null;
        GameManager.cdKeyServer = null;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Runs the main looper until the condition holds (worker threads post their answers there). */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void adWithoutPositionClosesUnrewardedToVideoCallBack() throws Exception {
        assertFalse(AndroidBridge.isAdReady("video"));
        AndroidBridge.openAd("video");
        await(() -> GameCallbacks.gameGot("VideoCallBack(video#false#"));
    }

    @Test
    public void userInfoBeforeLoginAndRealNameCertification() throws Exception {
        AndroidBridge.getUserInfo(0);
        await(() -> GameCallbacks.gameGot("GetUserInfoCallBack(#false)"));

        AndroidBridge.certification("name", "110105194912310021");
        assertEquals(-1, AndroidBridge.authState());
        AndroidBridge.certification("name", "11010519491231002X");
        assertEquals(1, AndroidBridge.authState());
    }

    @Test
    public void severalLoginsGetOneAnswerFromOneSignInAndTheChannelReportsTheAccount() throws Exception {
        AndroidBridge.loginAndGetUserInfo(0);
        AndroidBridge.login(0);
        AndroidBridge.login(0);
        PluginParams account = new PluginParams();
        account.setOpenId("open-1");
        account.setToken("token-1");
        AccountManager.getInstance().notifyLoginResult(0, account, -1);
        assertEquals(0, EventBus.getDefault().getStickyEvent(NamedCount.class).getCount());
        AndroidBridge.getUserInfo(0);
        AndroidBridge.login(0);
        AndroidBridge.login(0);
        shadowOf(Looper.getMainLooper()).idle();
        // cancelled where the account service tells it
        FingerCodeManager.getInstance().launchAuthPage("");
        AndroidBridge.closeAccount();
        await(() -> GameCallbacks.received.size() == 4);
        assertEquals(Arrays.asList("LoginCallBack(true)",
                "GetUserInfoCallBack({\"openid\":\"open-1\",\"token\":\"token-1\"}#true)",
                "LoginCallBack(false)", "LoginCallBack(false)"), GameCallbacks.received);
    }

    @Test
    public void payChannelKeepsItsAccountListenerThroughTheGamesLogin() {
        AndroidBridge.login(0);
        AccountManager.getInstance().notifyLoginResult(1, null, -1);
        // the channel's answer to a cancelled login: its tip to log in again
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_tip_message),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void unityHostHearsTheSameResults() throws Exception {
        ActivityController<UnityBridgeActivity> unity = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        UnityPlayer.sent.clear();
        unity.get().getUserInfo(0);
        await(() -> !UnityPlayer.sent.isEmpty());
        unity.pause().stop().destroy();
    }

    @Test
    public void cancelledPayReachesPayCheckCallBack() throws Exception {
        AndroidBridge.orderPay(3);
        shadowOf(Looper.getMainLooper()).idle();
        MiroVan.notifyPayCancel();
        await(() -> GameCallbacks.received.contains("PayCheckCallBack(3#Paycancel#)"));
    }

    @Test
    public void ordersWithoutAChannelFailAndTheUnionChannelStopsAtItsOrderNumber() throws Exception {
        AndroidBridge.orderPay(5, 600, 99, "gift");
        await(() -> GameCallbacks.received.contains("PayCheckCallBack(5#Payfail#gift)"));
        // the union SDK's channel, which joined at the start, takes it and stops at its order number's hidden format
        AndroidBridge.orderPayWithType(7, 600, 107, "o-7");
        try {
            shadowOf(Looper.getMainLooper()).idle();
            fail("the order number is cut from a hidden format, so the order must stop there");
        } catch (StringIndexOutOfBoundsException expected) {
            assertTrue(Arrays.stream(expected.getStackTrace()).anyMatch(f -> f.getMethodName().equals("generateOrderNo")));
        }
    }

    @Test
    public void paidOrderReachesTheGameAndWaitsUntilDelivered() throws Exception {
        AndroidBridge.orderPay(4);
        shadowOf(Looper.getMainLooper()).idle();
        PayParams paid = new PayParams();
        paid.setSubject("order-1");
        paid.setResultCode(0);
        PayManager.getInstance5().finishOrder(paid);
        await(() -> GameCallbacks.received.contains("PayCheckCallBack(4#Paysuccess#)"));
        assertTrue(GameCallbacks.gameGot("PayResult("));
        assertEquals(0, SessionManager.getInstance().fetchResponse("order-1").getPriority());
        assertEquals(1, SessionManager.getInstance().fetchItems().size());

        AndroidBridge.updateOrderState("order-1");
        assertNull(SessionManager.getInstance().fetchResponse("order-1"));
        assertTrue(SessionManager.getInstance().fetchItems().isEmpty());
    }

    @Test
    public void cdKeyAnswerReachesCDKeyCallBack() throws Exception {
        answers.put("/cdkey", "gold:100");
        GameManager.cdKeyServer = GameManager.gameServer + "/cdkey";
        assertTrue(AndroidBridge.CDKeyIsSupport());
        AndroidBridge.useCDKey("K1");
        await(() -> GameCallbacks.received.contains("CDKeyCallBack(1#gold:100#K1)"));
    }

    @Test
    public void serverCallsCarryTheFormAndKeepTheAnswers() throws Exception {
        String offer = "{\"level\":\"1\",\"description\":\"v2\",\"url\":\"http://127.0.0.1/a.apk\"}";
        answers.put("/version", offer);
        answers.put("/word/filter", "bad\nugly");
        AndroidBridge.netCashLogin();
        AndroidBridge.getVerForNet();
        AndroidBridge.wordFilterUpdate();
        await(() -> received.containsKey("/netcash/login") && AndroidBridge.getUpdateInfo().length() > 0
                && AndroidBridge.wordFilter("a bad word").equals("a *** word"));
        assertTrue(received.get("/netcash/login").contains("uuid=" + AndroidBridge.getUuid()));
        assertEquals(offer, AndroidBridge.getUpdateInfo());
        // the offer shows in the update dialog once the game's window has the focus
        controller.get().getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return ShadowDialog.getLatestDialog() != null;
        });
        assertEquals("v2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc)).getText().toString());
    }

    /** The notification is scheduled, and stops where the hidden name of the notification service leaves no manager. */
    @Test
    public void notificationStopsAtItsHiddenServiceName() {
        HashMap<String, String> params = new HashMap<>();
        params.put("content", "come back");
        AndroidBridge.notifyNotification(7, "t", 1, 0, params);
        shadowOf(Looper.getMainLooper()).idle();
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            fail("the notification had a manager");
        } catch (NullPointerException expected) {
        }
    }

    /** Share goes to the social agents (SocialSdkBridge), where it stops: the key naming the agent is hidden. */
    @Test
    public void pagesOpenAndShareStopsAtItsHiddenKey() throws Exception {
        AndroidBridge.openInnerUrl("http://127.0.0.1/page");
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());

        HashMap<String, String> share = new HashMap<>();
        share.put("title", "t");
        share.put("text", "hello");
        AndroidBridge.share(share);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
