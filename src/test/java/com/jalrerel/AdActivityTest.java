package com.jalrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.LinearLayout;

import ads.core.AdInfo;
import ads.core.AdManager;
import ads.core.NativeAdProxy;
import app.ad.splash.NativeImageAdView;
import app.ui.card.Card;

import com.fy.cjyxlm.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

/**
 * The full-screen native image ad: the native ad manager keeps the ad's card under its id and opens this screen
 * with the id (the extra's name is a hidden string, left empty); the screen shows the ad in its container.
 */
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    @Test
    public void showsTheKeptAdAndClosesIt() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_POS_ID, "full");
        AdInfo ad = new AdInfo(params);
        AdManager.sharedInstance().addAdItem(ad);
        Card card = AdManager.sharedInstance().bindAdView(ad);
        card.setBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        NativeAdProxy.getInstance().putNativeData(ad.getId(), card);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class).putExtra("", ad.getId());
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class, intent).setup();
        AdActivity activity = controller.get();
        LinearLayout container = activity.findViewById(R.id.ad_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof NativeImageAdView);

        NativeImageAdView view = (NativeImageAdView) container.getChildAt(0);
        activity.closeButton.performClick();
        assertEquals(AdInfo.STATE_CLOSED, ad.getState());
        assertEquals(0, view.getChildCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAnAdIdTheScreenCloses() {
        AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertFalse(activity.adManager != null);
    }
}
