package app.safearea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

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

    /** On Android 9 a brand with no vendor provider still gets the notch from the platform's cutout. */
    @Test
    public void android9NotchOfABrandWithoutVendorProviderComesFromTheCutout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        WindowInsets insets = new WindowInsets.Builder()
            .setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(100, 0, 200, 80), null, null))
            .build();
        ReflectionHelpers.setField(activity.getWindow().getDecorView().getViewRootImpl(), "mLastWindowInsets", insets);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        assertTrue(SafeAreaUtils.hasNotch(activity));
        assertEquals(frame.top + 80, SafeAreaUtils.getSafeInsets(activity).top);
    }
}
