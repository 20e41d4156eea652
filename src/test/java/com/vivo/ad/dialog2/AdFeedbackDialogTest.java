package com.vivo.ad.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vivo.ad.dialog.info.AdInfoDialogBuilder;
import com.vivo.ad.model.AdModel;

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
public class AdFeedbackDialogTest {
    private static final String AD = "{\"dislikeReasons\":["
            + "{\"id\":\"11\",\"title\":\"Not interested\"},"
            + "{\"id\":\"12\",\"title\":\"Bad content\",\"subReasons\":[{\"id\":\"121\",\"title\":\"Violent\"}]}]}";

    private static ListView reasons(Dialog dialog) {
        ViewGroup container = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof ListView) {
                return (ListView) container.getChildAt(i);
            }
        }
        throw new AssertionError("no reason list");
    }

    private static void pick(ListView list, int position) {
        list.performItemClick(null, position, position);
    }

    @Test
    public void aChosenReasonIsSentAndMarksTheAdDisliked() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdModel ad = new AdModel(new JSONObject(AD));
        final List<String> sent = new ArrayList<>();
        AdInfoDialogBuilder builder = new AdInfoDialogBuilder(activity).setAdModel(ad).setSourceAppend("pos1");
        builder.setListener(new AdFeedbackDialog.FeedbackListener() {
            @Override
            public void onFeedback(String feedbackId, boolean reported) {
                sent.add(feedbackId + ":" + reported);
            }
        });
        builder.show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdFeedbackDialog && dialog.isShowing());
        pick(reasons(dialog), 0);
        assertEquals(List.of("11:true"), sent);
        assertTrue(ad.getFeedbackState().isDisliked());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aBuilderGivenTheApplicationContextOpensTheDialog() throws Exception {
        new AdInfoDialogBuilder(RuntimeEnvironment.getApplication()).setAdModel(new AdModel(new JSONObject(AD))).show();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdFeedbackDialog);
    }

    @Test
    public void theViewTellsItsListenerTheChosenOptionsOwnFlagAfterAnEarlierReport() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the first option's id is the praise option's hidden id, which reads empty here
        AdModel ad = new AdModel(new JSONObject("{\"dislikeReasons\":[{\"id\":\"\",\"title\":\"Not bad\"},"
                + "{\"id\":\"11\",\"title\":\"Not interested\"}]}"));
        final List<String> sent = new ArrayList<>();
        AdFeedbackView view = new AdFeedbackView(activity);
        view.configure(ad, "pos1", null, null, new AdFeedbackDialog.FeedbackListener() {
            @Override
            public void onFeedback(String feedbackId, boolean reported) {
                sent.add(feedbackId + ":" + reported);
            }
        }, true, null);
        View tag = new View(activity);
        view.setContent(tag, true);
        tag.performClick();

        pick(reasons(ShadowDialog.getLatestDialog()), 0);
        assertEquals(List.of(":false"), sent);
    }

    @Test
    public void anAdWithoutReasonsOpensNoDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AdInfoDialogBuilder(activity).setAdModel(new AdModel(new JSONObject("{}"))).show();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
