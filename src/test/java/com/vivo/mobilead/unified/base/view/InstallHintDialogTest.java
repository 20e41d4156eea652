package com.vivo.mobilead.unified.base.view;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The install hint counts down to an install unless the user turns it away. */
@RunWith(RobolectricTestRunner.class)
public class InstallHintDialogTest {

    @Test
    public void touchingOutsideDuringTheCountdownStopsTheInstall() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        InstallHintDialog dialog = new InstallHintDialog(activity);
        dialog.setOnClickListener(new InstallHintDialog.HintOnListener() {
            @Override
            public void cancel() {
                heard.add("cancel");
            }

            @Override
            public void clickSure() {
                heard.add("clickSure");
            }

            @Override
            public void autoSure() {
                heard.add("autoSure");
            }
        });
        dialog.show();
        // a touch outside the window cancels the dialog (setCanceledOnTouchOutside)
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(InstallHintDialog.COUNTDOWN_TIME + 1));

        assertFalse(heard.toString(), heard.contains("autoSure"));
    }
}
