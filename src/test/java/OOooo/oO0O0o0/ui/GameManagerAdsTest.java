package OOooo.oO0O0o0.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.reporting.AppController;

import com.elrador.cpp.AppActivity;
import com.vivo.mobilead.unified.banner.BannerAdWrap;
import com.vivo.mobilead.unified.base.util.LocalAdServer;
import com.vivo.mobilead.unified.interstitial.InterstitialAdWrap;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.RewardVideoAdWrap;

import java.lang.reflect.Field;
import java.util.Map;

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

/**
 * The game's ads as it opens them through GameManager once the program has started: the position ids come from
 * the remote configuration, each ad type loads through its unified wrap of the ad SDK, and the game hears the
 * result through the activity's VideoCallBack. The ad server is LocalAdServer; a request stops at its cipher
 * (402127: the hidden names of the parameters to encrypt are left empty), before the server, and comes back as a failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.elrador.cpp"},
        shadows = {ShadowCocos2dxWbActivity.class, ShadowApplicationUtils.class})
public class GameManagerAdsTest {

    private final GameManager game = GameManager.getInstance();
    private LocalAdServer server;
    private ActivityController<AppActivity> controller;

    @Before
    public void startProgram() throws Exception {
        server = new LocalAdServer();
        server.answer = "{\"\":20001}";
        server.config = "<config><video>pos-video</video><plaque>pos-plaque</plaque><banner>pos-banner</banner>"
                + "<msg>pos-msg</msg><appid>app-id</appid></config>";
        AppController.remoteConfigUrl = server.base + "/config";
        GameCallbacks.received.clear();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        game.updateADCfg();
        LocalAdServer.await(() -> game.isAdTypeExist("banner"));
    }

    @After
    public void stop() {
        for (String name : new String[] {"video", "plaque", "banner", "msg"}) {
            game.closeAd(name); // a load still under way ends with its test: its late answer changes nothing after
        }
        controller.pause().stop().destroy();
        AppController.remoteConfigUrl = null;
        server.stop();
    }

    private Object wrap(String name) throws Exception {
        Field field = GameManager.class.getDeclaredField("adWraps");
        field.setAccessible(true);
        return ((Map<?, ?>) field.get(game)).get(name);
    }

    /** A native position loads the SDK's native express ad (type 5); its view goes on the game's screen and leaves on close. */
    @Test
    public void nativePositionShowsItsExpressView() throws Exception {
        game.showMsgAD("msg", "");
        BaseNativeExpressAdWrap wrap = (BaseNativeExpressAdWrap) wrap("msg");
        assertEquals(5, wrap.getAdType());
        VivoNativeExpressView ad = new VivoNativeExpressView(controller.get(), null);
        wrap.nativeExpressListener.onAdReady(ad);
        assertSame(controller.get().findViewById(android.R.id.content), ad.getParent());
        game.closeMSGAD("msg");
        assertNull(ad.getParent());
        assertNull(wrap("msg"));
    }

    /** A reward video loads through the SDK's reward wrap; with no ad the game hears an unrewarded close. */
    @Test
    public void videoWithoutAdClosesUnrewarded() throws Exception {
        assertTrue(game.isAdReady("video"));
        game.openAd("video");
        assertTrue(wrap("video") instanceof RewardVideoAdWrap);
        assertFalse(game.isAdReady("video"));
        LocalAdServer.await(() -> GameCallbacks.gameGot("VideoCallBack(video#false#"));
        assertTrue(GameCallbacks.gameGot("VideoCallBack(video#false#"));
        assertTrue(server.requests.isEmpty());
        assertTrue(game.isAdReady("video"));
    }

    /**
     * The listener handed to the reward wrap tells the game of the reward when the video closes; the load's own
     * late failure, after the close, is not taken for the next video's end.
     */
    @Test
    public void rewardedVideoCloseReachesTheGame() throws Exception {
        game.openAd("video");
        RewardVideoAdWrap wrap = (RewardVideoAdWrap) wrap("video");
        wrap.rewardVideoAdListener.onRewardVerify();
        wrap.rewardVideoAdListener.onAdClose();
        LocalAdServer.await(() -> GameCallbacks.gameGot("VideoCallBack(video#true#"));
        assertTrue(GameCallbacks.gameGot("VideoCallBack(video#true#"));
        game.openAd("video");
        wrap.rewardVideoAdListener.onAdFailed(null);
        assertTrue(wrap("video") instanceof RewardVideoAdWrap && wrap("video") != wrap);
    }

    /** An interstitial loads through the SDK's interstitial wrap; with no ad the game hears it closed. */
    @Test
    public void plaqueWithoutAdCloses() throws Exception {
        game.openAd("plaque");
        assertTrue(wrap("plaque") instanceof InterstitialAdWrap);
        LocalAdServer.await(() -> GameCallbacks.gameGot("VideoCallBack(plaque#false#"));
        assertTrue(GameCallbacks.gameGot("VideoCallBack(plaque#false#"));
    }

    /** A ready banner goes to the bottom of the game's screen at the asked margins; its close takes it away. */
    @Test
    public void bannerShowsAtTheBottomAndCloses() throws Exception {
        game.openAd("banner", 0, 0, 30, 40);
        BannerAdWrap wrap = (BannerAdWrap) wrap("banner");
        View ad = new View(controller.get());
        wrap.bannerAdListener.onAdReady(ad);
        FrameLayout content = controller.get().findViewById(android.R.id.content);
        assertSame(content, ad.getParent());
        FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, layout.gravity);
        assertEquals(40, layout.bottomMargin);
        wrap.bannerAdListener.onAdClose();
        assertNull(ad.getParent());
        assertNull(wrap("banner"));
    }
}
