package com.elrador.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.lifecycle.Lifecycle;

import app.reporting.AppController;
import app.sdk.bridge.SdkFacade;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import start.ShadowApplicationUtils;
import start.ShadowCocos2dxWbActivity;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.elrador.cpp"},
        shadows = {ShadowCocos2dxWbActivity.class, ShadowApplicationUtils.class})
public class LaunchTest {

    @Test
    public void launchReachesActivityHelperTrackerAndGameManager() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();

        assertSame(RuntimeEnvironment.getApplication(), AppController.getInstance().getApplication());
        assertSame(activity, AppController.getInstance().getCurrentActivity());
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        assertSame(activity.sdkManager, OOooo.oO0O0o0.ui.GameManager.getInstance());

        // Pause drops the keys at once; resume gives them back only after 600 ms.
        controller.pause();
        assertFalse(activity.sdkManager.getKeyEnable());
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(599));
        assertFalse(activity.sdkManager.getKeyEnable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(activity.sdkManager.getKeyEnable());
        controller.pause().stop().destroy();
    }

    /** The game's own setKeyEnable(false) holds over a pause and resume. */
    @Test
    public void gamesKeyChoiceOutlastsPauseAndResume() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AndroidBridge.setKeyEnable(false);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(AndroidBridge.getKeyEnable());
        AndroidBridge.setKeyEnable(true);
        controller.pause().stop().destroy();
    }

    /** The launch option is what the game's screen was opened with: its extras and its link's parameters. */
    @Test
    public void launchOptionIsWhatTheScreenWasOpenedWith() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)
                .setData(Uri.parse("game://open?room=42")).putExtra("from", "push");
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        JSONObject option = new JSONObject(SdkFacade.getLaunchOption());
        assertEquals("push", option.getString("from"));
        assertEquals("42", option.getString("room"));
        controller.pause().stop().destroy();
    }

    @Test
    public void pauseDuringResumeDelayKeepsKeysOff() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        controller.pause().resume().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(controller.get().sdkManager.getKeyEnable());
        controller.stop().destroy();
    }
}
