package app.ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads.core.AdInfo;
import ads.core.AdManager;
import ads.core.AdViewHost2;
import ads.core.NativeAdProxy;
import app.ui.card.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app's own native ad views as the native ad manager makes them (NativeAdProxy): the ad's kind and open
 * type are hidden strings, left empty, so an ad of no type takes the native message branch, where its sub type
 * picks the view. Each view shows the ad's material and hands itself to the host.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<View> shown = new ArrayList<>();
    private final AdViewHost2 host = new AdViewHost2() {
        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void addADView(View adView, String viewType) {
            shown.add(adView);
        }
    };

    private static AdInfo ad(String subType) {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_SUB_TYPE, subType);
        params.put(AdInfo.KEY_POS_ID, "pos-" + subType);
        AdInfo ad = new AdInfo(params);
        AdManager.sharedInstance().bindAdView(ad).setBitmap(Bitmap.createBitmap(32, 20, Bitmap.Config.ARGB_8888));
        return ad;
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    @Test
    public void subTypePicksTheViewThatTheHostShows() {
        for (String subType : new String[]{"7", "5", "2"}) {
            NativeAdProxy.getInstance().dispatchAd(ad(subType), host);
            idle();
        }
        assertEquals(3, shown.size());
        assertTrue(shown.get(0) instanceof NativeMsgView);
        assertTrue(shown.get(1) instanceof SplashAdView3);
        assertTrue(shown.get(2) instanceof NativeAdCardView);
    }

    /** An ad with an open type of its own is a banner; its size settings (hidden keys) come with the ad. */
    @Test
    public void adWithAnOpenTypeIsABanner() {
        AdInfo banner = ad("0");
        banner.putExtra(AdInfo.KEY_OPEN_TYPE, "own");
        banner.putExtra("", "300");
        NativeAdProxy.getInstance().dispatchAd(banner, host);
        idle();
        assertTrue(shown.get(0) instanceof BannerAdView);
    }

    @Test
    public void embeddedAdOpensAsACardAndClosesById() {
        AdInfo ad = ad("1");
        assertTrue(NativeAdProxy.getInstance().openAd(ad.getCard(), host));
        assertTrue(shown.get(0) instanceof AdCardView);
        assertTrue(((ViewGroup) shown.get(0)).getChildCount() > 0);

        NativeAdProxy.getInstance().closeNativeAdById(ad.getId());
        assertEquals(AdInfo.STATE_CLOSED, ad.getState());
        assertEquals(0, ((ViewGroup) shown.get(0)).getChildCount());
    }

    /** The GIF ad's card takes the width its settings give (hidden keys), 6:5 high and centred. */
    @Test
    public void gifAdCardTakesItsSettingsSize() {
        AdInfo ad = ad("0");
        ad.putExtra("", "300");
        GifNativeAdView view = new GifNativeAdView(activity, ad.getCard());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.adContainer.getLayoutParams();
        assertEquals(300, params.width);
        assertEquals(360, params.height);
        assertEquals(Gravity.CENTER, params.gravity);
    }

    /** A card with no ad behind it and nothing to show leaves the view empty instead of crashing it. */
    @Test
    public void cardWithoutAnAdOrMaterialLeavesTheViewEmpty() {
        assertEquals(0, new SplashAdView3(activity, new Card(activity, null)).getChildCount());
    }
}
