package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.sdkplugin.dialog.PayConfirmPage;
import com.vivo.sdkplugin.handler.RemoteVerifyStep;
import com.vivo.sdkplugin.handler.VerifyStep;
import com.vivo.sdkplugin.info.PluginParams;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.auth.AuthManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.AuthenticCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The account check: parameters, the account client, the server's verdict, and the pay page's answer. */
@RunWith(RobolectricTestRunner.class)
public class SdkSessionTest {

    private final List<String> results = new ArrayList<>();
    private final AuthenticCallback callback = new AuthenticCallback() {
        @Override
        public void verifyOk() {
            results.add("ok");
        }

        @Override
        public void verifyFailed(int errorCode) {
            results.add("failed " + errorCode);
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Signs the game's account into the registry, as the sign-in page does, and starts the check. */
    private void authenticate(String openId) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PluginRegistry.getInstance().init(activity);
        PluginParams account = new PluginParams();
        account.setPackageName(activity.getPackageName());
        account.setToken("token-1");
        PluginRegistry.getInstance().register(activity.getPackageName(), account, null);
        AuthManager.getInstance().setOpenId(openId);
        AuthManager.getInstance().authenticate(callback, activity, "app-1");
    }

    @Test
    public void checkWithoutTheAccountClientStopsAtTheClientJump() {
        // the check's messages and the client's package are hidden strings, which stand empty: the
        // parameters pass, no client is found, and the jump to it has no address
        authenticate("open-1");
        assertTrue(results.isEmpty());
    }

    @Test
    public void serverVerdictEndsTheCheck() {
        List<VerifyStep> steps = Collections.<VerifyStep>singletonList(new RemoteVerifyStep());
        new SdkSession(steps, callback, activity, "app-1", "open-1", "imei", "track").run();
        CommandClient.getInstance().onReceiveServerCommand(50202, "{\"\":\"0\"}", true);
        new SdkSession(steps, callback, activity, "app-1", "open-1", "imei", "track").run();
        CommandClient.getInstance().onReceiveServerCommand(50202, "{\"\":\"7\"}", true);
        new SdkSession(steps, callback, activity, "app-1", "open-1", "imei", "track").run();
        CommandClient.getInstance().onReceiveServerCommand(50202, "{\"\":\"seven\"}", true);

        assertEquals(Arrays.asList("ok", "failed 7", "failed 104"), results);
    }

    @Test
    public void payPageWithUnknownCodeCloses() {
        Map<String, String> params = new HashMap<>();
        params.put("", "2");
        new PayConfirmPage(activity, params).onCreate();
        assertTrue(activity.isFinishing());
    }
}
