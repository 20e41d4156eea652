package com.vivo.mobilead.unified.reward;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTThirdRewardVideoAdWrapTest {

    private final List<String> events = new ArrayList<>();
    private TTRewardVideoAd.RewardAdInteractionListener interaction;

    @Before
    public void setUp() throws Exception {
        TTThirdRewardVideoAdWrap wrap = new TTThirdRewardVideoAdWrap(RuntimeEnvironment.getApplication(),
                new AdParams.Builder("tt-reward-pos").build());
        wrap.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdFailed(VivoAdError error) {
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onRewardVerify() {
            }
        });
        // the listener the wrap hands to the loaded ad, as the outside SDK calls it
        Field field = TTThirdRewardVideoAdWrap.class.getDeclaredField("rewardAdInteractionListener");
        field.setAccessible(true);
        interaction = (TTRewardVideoAd.RewardAdInteractionListener) field.get(wrap);
    }

    /** The outside network shows its video: the app's reward listener hears of it. */
    @Test
    public void shownVideoReachesTheAppsListener() {
        interaction.onAdShow();
        assertEquals("[show]", String.valueOf(events));
    }

    /** The user clicks the outside network's video: the app's reward listener hears of the click. */
    @Test
    public void clickedVideoReachesTheAppsListener() {
        interaction.onAdVideoBarClick();
        assertEquals("[click]", String.valueOf(events));
    }
}
