package com.vivo.ad.feedback;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vivo.ad.model.ADItemData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UnifiedFeedBackDialogTest {
    // the first option's id is the praise option's hidden id, which reads empty here
    private static final String AD = "{\"feedbacks\":[{\"id\":\"\",\"name\":\"Not bad\"},"
            + "{\"id\":\"21\",\"name\":\"Not interested\"}]}";

    private static ListView reasons(Dialog dialog) {
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ListView) {
                return (ListView) root.getChildAt(i);
            }
        }
        throw new AssertionError("no feedback list");
    }

    @Test
    public void aBuilderGivenTheApplicationContextOpensTheDialog() throws Exception {
        new UnifiedFeedBackDialog.Builder(RuntimeEnvironment.getApplication())
                .setAdItemData(new ADItemData(new JSONObject(AD))).showFeedback();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UnifiedFeedBackDialog);
    }
}
