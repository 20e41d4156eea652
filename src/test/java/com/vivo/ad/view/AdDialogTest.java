package com.vivo.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdDialogTest {
    private static final String AD = "{\"appInfo\":{\"name\":\"Demo\",\"description\":\"A demo app\","
            + "\"permissionList\":[{\"title\":\"Camera\",\"describe\":\"takes photos\"},{\"title\":\"Storage\",\"describe\":\"keeps files\"}]}}";

    private static FrameLayout content(AdDialog dialog) {
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return (FrameLayout) root.getChildAt(1);
    }

    @Test
    public void showsTheAppsPermissionsAndDescriptionFromTheAdData() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        AdDialog dialog = new AdDialog(activity, new AdModel(new JSONObject(AD)), "src");
        dialog.setListener(new AdDialog.AdDialogListener() {
            @Override public void onShow() { events.add("show"); }
            @Override public void dismiss() { events.add("dismiss"); }
        });

        dialog.showDialog(PrivacyPermissionDialog.PAGE_DESCRIPTION);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals("A demo app", ((TextView) content(dialog).getChildAt(0)).getText().toString());

        dialog.show(PrivacyPermissionDialog.PAGE_PERMISSION);
        ListView list = (ListView) content(dialog).getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("show", "dismiss"), events);
    }

    @Test
    public void anUnknownPageOrAnAppWithoutPermissionsFallsBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdDialog dialog = new AdDialog(activity, new AdModel(new JSONObject("{\"appInfo\":{\"name\":\"Bare\"}}")), "src");
        dialog.show(7);
        assertEquals(PrivacyPermissionDialog.PAGE_PRIVACY, dialog.getPage());
        dialog.show(PrivacyPermissionDialog.PAGE_PERMISSION);
        assertEquals(activity.getString(com.fy.cjyxlm.vivo.R.string.no_permissions),
                ((TextView) content(dialog).getChildAt(0)).getText().toString());
    }
}
