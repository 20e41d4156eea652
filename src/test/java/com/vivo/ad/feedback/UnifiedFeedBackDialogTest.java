package com.vivo.ad.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vivo.ad.model.ADItemData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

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

    @Test
    public void theViewTellsItsListenerTheChosenOptionsOwnFlagWhenFeedbackIsSet() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> sent = new ArrayList<>();
        UnifiedFeedBackView view = new UnifiedFeedBackView(activity);
        view.setFeedback(new ADItemData(new JSONObject(AD)), "src", null, null, new UnifiedFeedBackDialog.FeedbackListener() {
            @Override
            public void onFeedback(String id, boolean isDislikeFeedback) {
                sent.add(id + ":" + isDislikeFeedback);
            }
        }, true, null);
        View tag = new View(activity);
        view.setCustomView(tag, true);
        tag.performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        reasons(dialog).performItemClick(null, 0, 0);
        assertEquals(List.of(":false"), sent);
    }
}
