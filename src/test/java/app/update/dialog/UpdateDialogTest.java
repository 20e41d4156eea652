package app.update.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.fy.cjyxlm.vivo.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The update dialog: an offer waits until the game is in front, then its button downloads the package. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void anOfferShowsInFrontAndItsButtonHandsThePackageToTheDownloader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateInfo info = new UpdateInfo("1", "Version 2: new levels", "http://127.0.0.1:1/game.apk", false);

        new UpdateDialog().show(activity, info);
        assertNull(ShadowDialog.getLatestDialog());
        // the game comes to the front: the offer shows at its next look, two seconds on
        activity.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Version 2: new levels", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        TextView download = dialog.findViewById(R.id.tv_left_btn);
        try {
            download.performClick();
            fail("the download's file name is cut at a hidden separator, so the download must stop there");
        } catch (StringIndexOutOfBoundsException expected) {
            assertFalse(download.isEnabled());
            assertTrue(Arrays.stream(expected.getStackTrace()).anyMatch(f -> f.getClassName().endsWith("TaskManager")));
        }
    }
}
