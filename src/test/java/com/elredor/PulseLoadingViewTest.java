package com.elredor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The splash's call-to-action button: its label is 9 dp high on any screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class PulseLoadingViewTest {

    @Test
    public void labelTextIsNineDpOnADenseScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PulseLoadingView view = new PulseLoadingView(activity);
        assertEquals(27f, view.getLabel().getTextSize(), 0.5f);
    }
}
