package com.syrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.core.service.AdListener;
import app.core.service.StatusHandler;

import com.elrador.cpp.AppActivity;
import com.torletor.api.SocialLoginApi;
import com.welterex.user.AgentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import start.ShadowApplicationUtils;
import start.ShadowCocos2dxWbActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * The game's social sign-in through SocialSdkBridge: AgentManager's tasks run the agent and hand its result back;
 * the game screen's lifecycle reaches the agents through the module table (com.seltalor.ModuleRegistry).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.syrivia", "com.elrador.cpp"}, shadows = {SocialSdkBridgeTest.ShadowSocialSdkBridge.class,
        ShadowCocos2dxWbActivity.class, ShadowApplicationUtils.class})
public class SocialSdkBridgeTest {

    static final List<String> received = new ArrayList<>();

    /** Stands in for the native game behind SocialSdkBridge's callbacks: records them. */
    @Implements(SocialSdkBridge.class)
    public static class ShadowSocialSdkBridge {
        @Implementation
        protected static void AGyjguhlMQXGHllqE(int agentType, HashMap<String, String> params) {
            received.add("login " + agentType + " " + new TreeMap<>(params));
        }

        @Implementation
        protected static void tTnQLxzReMp(int agentType, HashMap<String, String> params) {
            received.add("userInfo " + agentType + " " + new TreeMap<>(params));
        }
    }

    /** The sign-in plug-in stand-in: it answers each request with its own result. */
    static class Agent extends SocialLoginApi {
        final List<String> asked = new ArrayList<>();

        private StatusHandler answer(String what) {
            asked.add(what);
            return new StatusHandler(0, "ok", Collections.singletonMap("openid", "u1"));
        }

        @Override public int getType() { return 3; }
        @Override public boolean isSupport() { return true; }
        @Override public boolean isInited() { return true; }
        @Override public boolean isLogined() { return false; }
        @Override public StatusHandler getLoginResult() { return new StatusHandler(0, "ok", Collections.singletonMap("openid", "u1")); }
        @Override public StatusHandler getUserInfo() { return new StatusHandler(0, "ok", Collections.singletonMap("nick", "n1")); }
        @Override public void updateUserInfo(AdListener listener) { listener.onResult(answer("info")); }
        @Override public void updateUserInfo(AdListener listener, int ui) { listener.onResult(answer("info " + ui)); }
        @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
        @Override public void logout() { asked.add("logout"); }
        @Override public void askPeopleForSomething(int permission, String[] denied, String message, String tipMsg,
                                                    AdListener listener) { }
        @Override public void login(AdListener listener) { listener.onResult(answer("login")); }
        @Override public void login(int type, AdListener listener) { listener.onResult(answer("login " + type)); }
        @Override public void share(HashMap<String, String> params, AdListener listener) { }
        @Override public void onCreate(Activity activity) { asked.add("create"); }
        @Override public void onResume(Activity activity) { asked.add("resume"); }
        @Override public void onPause(Activity activity) { asked.add("pause"); }
    }

    private Agent agent;

    @SuppressWarnings("unchecked")
    @Before
    public void setUp() {
        received.clear();
        agent = new Agent();
        List<SocialLoginApi> agents = AgentManager.getAgents(AgentManager.getInstance());
        agents.clear();
        agents.add(agent);
    }

    @Test
    public void signInAndUserInfoReachTheGame() {
        SocialSdkBridge.login(3);
        SocialSdkBridge.login(3, 2);
        SocialSdkBridge.updateUserInfo(3, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("login", "login 2", "info 1"), agent.asked);
        assertEquals(List.of(
                "login 3 {code=0, message=ok, openid=u1}",
                "login 3 {code=0, message=ok, openid=u1}",
                "userInfo 3 {code=0, message=ok, openid=u1}"), received);
    }

    @Test
    public void loginResultAndUserInfoAreReadFromTheAgent() {
        assertEquals("{code=0, message=ok, openid=u1}", new TreeMap<>(SocialSdkBridge.getLoginResult(3)).toString());
        assertEquals("{code=0, message=ok, nick=n1}", new TreeMap<>(SocialSdkBridge.getUserInfo(3)).toString());
    }

    @Test
    public void gameScreenLifecycleReachesTheAgents() {
        Robolectric.buildActivity(AppActivity.class).setup().pause();

        assertEquals(List.of("create", "resume", "pause"), agent.asked);
    }

    @Test
    public void noAgentOfThatTypeStartsNothing() {
        SocialSdkBridge.login(1);
        SocialSdkBridge.updateUserInfo(1, 0);
        SocialSdkBridge.logout(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(agent.asked.isEmpty());
        assertTrue(received.isEmpty());
    }
}
