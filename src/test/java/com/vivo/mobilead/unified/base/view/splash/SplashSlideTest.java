package com.vivo.mobilead.unified.base.view.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AreaSize;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.view.SplashTouchSlideManagerListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash's slide layer: a slide far enough in the button's direction is an ad click (onSlide). */
@RunWith(RobolectricTestRunner.class)
public class SplashSlideTest {
    private View layer;
    private ADItemData ad;
    private View slid;
    private Analysis analysis;
    private SplashTouchSlideManagerListener touch;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layer = new FrameLayout(activity);
        activity.setContentView(layer);
        ActiveButton button = new ActiveButton();
        button.setType(1); // slide up
        button.setButtonArea(new AreaSize());
        button.setSlideArea(new AreaSize()); // no area limit
        ad = new ADItemData(new JSONObject());
        ad.setActiveButton(button);
        touch = new SplashTouchSlideManagerListener(activity, ad, new SlideManager(layer, ad));
        touch.setSplashInteractionListener(new InteractionListener() {
            @Override
            public void onShake(Analysis a) {
            }

            @Override
            public void onSlide(View view, Analysis a) {
                slid = view;
                analysis = a;
            }
        });
    }

    private void swipe(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        touch.onTouch(layer, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        touch.onTouch(layer, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        touch.onTouch(layer, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void aLongSlideUpClicksTheAd() {
        swipe(900, 500);
        assertEquals(layer, slid);
        assertEquals(400.0, analysis.distance, 0.5);
        assertEquals(1, analysis.direction);
    }

    @Test
    public void aShortSlideOrOneAgainstTheButtonsDirectionDoesNot() {
        swipe(900, 800); // 100 px: a tap, not a slide
        swipe(500, 900); // downwards, against a slide-up button
        assertNull(slid);
    }
}
