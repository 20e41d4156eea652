package OOooo.oO0O0o0.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.widget.EditText;

import com.fy.cjyxlm.vivo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CDKeyDialogTest {

    /**
     * The dialog asks for its inflater under a hidden service name, which the decoders hand back
     * undecoded; this host answers that name with the inflater, as the device would the real one.
     */
    private static Context host() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new ContextWrapper(activity) {
            @Override
            public Object getSystemService(String name) {
                return "".equals(name) ? super.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                        : super.getSystemService(name);
            }
        };
    }

    @Test
    public void opensTakesAKeyAndRefusesAnEmptyOne() {
        List<String> keys = new ArrayList<>();
        CDKeyDialog dialog = new CDKeyDialog(host(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.setListener(keys::add);
        dialog.show();
        assertTrue(dialog.isShowing());
        EditText input = dialog.findViewById(R.id.xn3);
        assertNotNull(input);

        dialog.findViewById(R.id.zck).performClick();
        assertEquals(Collections.emptyList(), keys);
        assertEquals(1, ShadowToast.shownToastCount());

        input.setText("ABCD-1234");
        dialog.findViewById(R.id.zck).performClick();
        assertEquals(Collections.singletonList("ABCD-1234"), keys);

        dialog.findViewById(R.id.efg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
