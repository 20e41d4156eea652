package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.fy.cjyxlm.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An update offered through the settings' dialog: its prompt shows, and "later" closes it. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogTest {

    @Test
    public void theSettingsPromptShowsAnInstallOfferAndLaterClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();

        new UpgradeDialog().show(activity, new ConnectionSettings("2", "Version 3", "http://127.0.0.1:1/game.apk", false));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Version 3", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        dialog.findViewById(R.id.tv_right_btn).performClick();
        assertFalse(dialog.isShowing());
    }
}
