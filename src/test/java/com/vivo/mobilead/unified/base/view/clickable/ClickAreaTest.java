package com.vivo.mobilead.unified.base.view.clickable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.ClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The click areas of an ad report each click with where the finger left and the area's number. */
@RunWith(RobolectricTestRunner.class)
public class ClickAreaTest {
    private Activity activity;
    private FrameLayout root;
    private final List<ClickInfo> clicks = new ArrayList<>();
    private final ClickListener listener = new ClickListener() {
        @Override
        public void onClick(View view, ClickInfo clickInfo) {
            clicks.add(clickInfo);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    private void add(View view) {
        root.addView(view, new FrameLayout.LayoutParams(300, 120));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(View view, float downY, float upX, float upY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, upX, downY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, upX, upY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTapOnTheActionButtonIsReportedWithItsPositionAndArea() {
        AdRouteClickView button = new AdRouteClickView(activity);
        button.setOnAWClickListener(listener);
        add(button);

        touch(button, 45, 30, 45);

        assertEquals(1, clicks.size());
        ClickInfo info = clicks.get(0);
        assertEquals(30, info.x);
        assertEquals(45, info.y);
        assertEquals(9, info.area);
        assertEquals("9", info.jump);
        assertTrue(info.buttonClick);
    }

    @Test
    public void eachAreaReportsItsOwnNumberAndAMovedTouchCountsOnlyWhereScrollClicksAreOn() {
        AdTouchLinkView link = new AdTouchLinkView(activity);
        link.setOnAWClickListener(listener);
        link.setScrollClcikEnable(false);
        add(link);
        touch(link, 10, 50, 60); // moved while the list scrolled: no click
        assertEquals(0, clicks.size());
        touch(link, 60, 50, 60);
        assertEquals(2, clicks.get(0).area);

        root.removeAllViews();
        ClickableRelativeLayout media = new ClickableRelativeLayout(activity);
        media.setOnADWidgetClickListener(listener);
        add(media);
        touch(media, 20, 70, 20);
        assertEquals(8, clicks.get(1).area);
        assertEquals(70, clicks.get(1).x);
    }
}
