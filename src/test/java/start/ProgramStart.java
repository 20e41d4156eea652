package start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import OOooo.oO0O0o0.ui.GameManager;

import app.reporting.AppController;

import com.elrador.cpp.AppActivity;
import com.elrador.cpp.ApplicationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.standin.GameServer;

/**
 * The program's start: the game server stand-in (stubs/server/standin/GameServer) starts on 127.0.0.1 and
 * GameManager.gameServer points at it; Robolectric makes GameApplication (attach, create) and launches AppActivity
 * (create, start, resume), then the game asks for its switches as it does at start and hears of them once the
 * start's fetch of the remote configuration has answered. It prints what the screen holds and each callback the
 * native game would have received.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.elrador.cpp"},
        shadows = {ShadowCocos2dxWbActivity.class, ShadowApplicationUtils.class})
public class ProgramStart {

    @Test
    public void start() throws Exception {
        GameServer server = new GameServer();
        GameManager.gameServer = server.url();
        System.out.println("Game server stand-in (stubs/server/standin/GameServer) at " + server.url()
                + ", GameManager.gameServer points at it");
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        ApplicationUtils.JavaInitGameSwitch();
        for (int i = 0; i < 100 && !GameCallbacks.gameGot("InitGameSwitchCallBack"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("AppController: application " + AppController.getInstance().getApplication()
                + ", activity in front " + AppController.getInstance().getCurrentActivity());
        System.out.println("Screen of " + activity.getClass().getName() + ":");
        print(activity.getWindow().getDecorView(), "  ");
        System.out.println("The native game received:");
        for (String call : GameCallbacks.received) {
            System.out.println("  " + call);
        }
        controller.pause().stop().destroy();
        GameManager.gameServer = null;
        server.stop();
    }

    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + Integer.toHexString(view.getId());
        System.out.println(indent + view.getClass().getName() + id + " " + view.getWidth() + "x"
                + view.getHeight() + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
