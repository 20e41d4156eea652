package app.api.signed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The update dialog, on a screen of three pixels to the dp. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class AppDialogsTest {

    @Test
    public void updateDialogTakesAQuarterOfTheScreenHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppDialogs.showUpdateDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        int screen = activity.getResources().getDisplayMetrics().heightPixels;
        assertEquals(screen / 4, dialog.getWindow().getAttributes().height);
    }
}
