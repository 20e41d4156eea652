package com.vivo.mobilead.unified.base.view.exitfloat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fy.cjyxlm.vivo.R;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.exitFloat.ExitFloatDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The exit ad closes on its controls: back keeps the game, exit ends the activity. */
@RunWith(RobolectricTestRunner.class)
public class ExitFloatViewTest {

    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ExitFloatDialog show(Activity activity) {
        ExitFloatDialog dialog = new ExitFloatDialog(activity);
        dialog.render(Collections.<ADItemData>emptyList(), null, 0);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void backClosesTheAdAndExitEndsTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExitFloatDialog dialog = show(activity);
        button(dialog.getWindow().getDecorView(), activity.getString(R.string.back)).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        dialog = show(activity);
        button(dialog.getWindow().getDecorView(), activity.getString(R.string.exit)).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
