package app.safearea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The safe area of a window without a cutout is its whole visible frame. */
@RunWith(RobolectricTestRunner.class)
public class SafeAreaUtilsTest {

    @Test
    public void safeInsetsOfAWindowWithoutCutout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        assertEquals(frame, SafeAreaUtils.getSafeInsets(activity));
        assertFalse(SafeAreaUtils.hasNotch(activity));
    }
}
