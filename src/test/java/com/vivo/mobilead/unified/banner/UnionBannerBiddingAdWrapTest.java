package com.vivo.mobilead.unified.banner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.StrategyManager;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.util.LocalAdServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A bidding answer for a banner position whose only source here is vivo's own. */
@RunWith(RobolectricTestRunner.class)
public class UnionBannerBiddingAdWrapTest {

    private LocalAdServer server;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        server = new LocalAdServer();
        StrategyManager.getInstance().save(new JSONObject().put("positions", new JSONObject().put("banner-pos",
                new JSONArray().put(new JSONObject().put("posId", "vivo-pos")
                        .put("sourceType", ParserField.MediaSource.VIVO).put("priority", 1)))));
    }

    @After
    public void tearDown() {
        StrategyManager.getInstance().save(new JSONObject());
        server.stop();
    }

    private List<String> answer(ADItemData... items) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UnionBannerBiddingAdWrap(activity, new AdParams.Builder("banner-pos").build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View adView) {
                events.add("ready");
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                events.add("failed " + error.getCode());
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
            }
        }).onSuccess(Arrays.asList(items), 5000);
        LocalAdServer.await(() -> !events.isEmpty());
        return events;
    }

    /**
     * An item of a source the SDK has no wrap for gets no answer, and the load does not wait for it: the vivo
     * item's failure (its picture is not there) ends the load at once. (A vivo banner that loads stops at its
     * view's hidden colours, so here the vivo item fails.)
     */
    @Test
    public void itemOfAnUnknownSourceIsNotAwaited() throws Exception {
        ADItemData unknown = new ADItemData(server.json(3, false).put("integrationBiddingAd", true)
                .put("integrationBiddingInfo", new JSONObject().put("", 99)));
        ADItemData vivo = new ADItemData(server.json(3, false)
                .put("adMaterial", new JSONObject().put("", new JSONArray().put(server.base + "/missing.png"))));
        assertEquals("[failed 40216]", String.valueOf(answer(unknown, vivo)));
    }
}
