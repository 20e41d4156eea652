package com.vivo.mobilead.unified.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.util.ResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The choice among the sources of a bidding answer: the best-ranked source that loaded wins. */
@RunWith(RobolectricTestRunner.class)
public class BiddingFilterTaskTest {

    /**
     * Sources 10 to 13 stand at places 0 to 3 of the answer; the first two never answer, 13 and then 12
     * load, and the wait ends: 12, ranked before 13, wins.
     */
    @Test
    public void bestRankedLoadedSourceWinsWhenTheWaitEnds() {
        BiddingFilterTask task = new BiddingFilterTask(new HashMap<>(), "req", "pos");
        List<String> results = new ArrayList<>();
        task.setCallback(new FilterCallback() {
            @Override
            public void onReport(UnionReportData unionReportData) {
            }

            @Override
            public void onAdReady(Integer source) {
                results.add("ready " + source);
            }

            @Override
            public void onFailed(int code, String error) {
                results.add("failed " + code);
            }
        });
        task.setRequestCount(4);
        for (int i = 0; i < 4; i++) {
            task.setBiddingSourceIndex(10 + i, i);
        }
        task.onAdLoad(new ResponseBean().setMediaSource(13).setSuccess(true));
        task.onAdLoad(new ResponseBean().setMediaSource(12).setSuccess(true));
        task.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ready 12]", String.valueOf(results));
    }
}
