package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import OOooo.oO0O0o0.ui.GameManager;

import com.elrador.cpp.AndroidBridge;
import com.elrador.cpp.AppActivity;
import com.fy.cjyxlm.vivo.R;
import com.lorlerix.WebPageActivity;
import com.sun.net.httpserver.HttpServer;
import com.talrora.SurveyActivity;
import com.vivo.mobilead.unified.base.util.LocalAdServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The walk by touch from the program's start on a 360 by 740 dp phone, with native graphics: the game's touches open
 * the update offer (its "later" button), the web page (its error panel's retry, then its close) and the survey. Each
 * screen's views are printed with their place and size and drawn to target/walk/NAME.png; each control or text on it
 * must have a size, lie on the screen and be the view that a touch at its middle reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", instrumentedPackages = {"com.elrador.cpp"},
        shadows = {ShadowCocos2dxWbActivity.class, ShadowApplicationUtils.class})
public class ScreenWalkTest {

    @Test
    public void everyControlWithinThreeTouchesShowsAndTakesItsTouch() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/version", exchange -> {
            byte[] body = "{\"level\":\"2\",\"description\":\"A newer version is ready.\",\"url\":\"http://127.0.0.1/a.apk\"}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        GameManager.gameServer = "http://127.0.0.1:" + server.getAddress().getPort();
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        try {
            check("game", game.get().getWindow().getDecorView());

            game.get().getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
            AndroidBridge.getVerForNet();
            LocalAdServer.await(() -> ShadowDialog.getLatestDialog() != null);
            Dialog update = ShadowDialog.getLatestDialog();
            View updateScreen = update.getWindow().getDecorView();
            check("update", updateScreen);
            touch(updateScreen, update.findViewById(R.id.tv_right_btn));
            assertFalse(update.isShowing());

            AndroidBridge.openInnerUrl(GameManager.gameServer + "/page");
            WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, opened(game.get())).setup().get();
            View pageScreen = page.getWindow().getDecorView();
            check("web-page", pageScreen);
            shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, -2, "failed", "");
            shadowOf(Looper.getMainLooper()).idle();
            check("web-page-error", pageScreen);
            touch(pageScreen, page.findViewById(R.id.k2b));
            assertEquals(View.GONE, page.errorLayout.getVisibility());
            touch(pageScreen, ((ViewGroup) page.findViewById(R.id.m0f)).getChildAt(0));
            assertTrue(page.isFinishing());

            AndroidBridge.openSurveyH5(GameManager.gameServer + "/survey");
            SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class, opened(game.get())).setup().get();
            check("survey", survey.getWindow().getDecorView());
        } finally {
            game.pause().stop().destroy();
            GameManager.gameServer = null;
            server.stop(0);
        }
    }

    private static Intent opened(Activity game) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(game).getNextStartedActivity();
    }

    /** A touch at the middle of the view, down and up, through the window's root as the screen delivers it. */
    private static void touch(View root, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints and draws the screen, and checks each control and text that shows on it. */
    private static void check(String name, View root) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen " + name + ":");
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/walk/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        checkViews(root, root, "  ");
    }

    private static void checkViews(View root, View view, String indent) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Robolectric's WebView keeps no frame of its own, so its measured size stands for it.
        int width = view instanceof WebView ? view.getMeasuredWidth() : view.getWidth();
        int height = view instanceof WebView ? view.getMeasuredHeight() : view.getHeight();
        String id = view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + " at " + at[0] + "," + at[1] + " "
                + width + "x" + height + (view.isShown() ? "" : " (hidden)"));
        if (view.isShown() && isControl(view)) {
            DisplayMetrics screen = view.getResources().getDisplayMetrics();
            String what = view.getClass().getSimpleName() + id;
            assertTrue(what + " is 0 px", width > 0 && height > 0);
            assertTrue(what + " is off the screen", at[0] >= 0 && at[1] >= 0
                    && at[0] + width <= screen.widthPixels && at[1] + height <= screen.heightPixels);
            if (!(view instanceof WebView)) {
                int[] inWindow = new int[2];
                view.getLocationInWindow(inWindow);
                View hit = topAt(root, inWindow[0] + width / 2, inWindow[1] + height / 2);
                assertTrue(what + " is covered by " + hit, hit == view
                        || view instanceof ViewGroup && hit != null && isInside(hit, (ViewGroup) view));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                checkViews(root, group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static boolean isControl(View view) {
        return view.isClickable() || view instanceof WebView || view instanceof EditText
                || view instanceof TextView && ((TextView) view).getText().length() > 0
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null;
    }

    /** The view drawn on top at the point: the last shown child there, else a view that draws itself there. */
    private static View topAt(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = topAt(group.getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
            return view.getBackground() != null ? view : null;
        }
        return view;
    }

    private static boolean isInside(View view, ViewGroup group) {
        for (View parent = view; parent != null; parent = parent.getParent() instanceof View ? (View) parent.getParent() : null) {
            if (parent == group) {
                return true;
            }
        }
        return false;
    }
}
