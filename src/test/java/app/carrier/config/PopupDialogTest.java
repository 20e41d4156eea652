package app.carrier.config;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pay dialog's discount on a layout without the discount views (the option and amount layouts). */
@RunWith(RobolectricTestRunner.class)
public class PopupDialogTest {

    @Test
    public void aDiscountOnALayoutWithoutItsViewsIsSkipped() {
        PopupDialog dialog = new PopupDialog(RuntimeEnvironment.getApplication(), 600, "") {
            @Override
            public void showDialog(Context context, int gold, String phone) {
                // The option and amount layouts look up neither percent_title nor icon_score.
            }
        };
        dialog.setPercent(0.8f);
    }
}
