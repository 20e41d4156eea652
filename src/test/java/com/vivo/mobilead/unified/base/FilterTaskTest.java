package com.vivo.mobilead.unified.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.util.ResponseBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The choice among the ad sources of a position (union ads): the order the vivo answer gives wins over
 * the sources' own priorities, and a failed winner fails the load.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterTaskTest {

    private static PositionUnit unit(int source, int priority) throws Exception {
        return new PositionUnit(new JSONObject().put("posId", "p" + source).put("sourceType", source)
                .put("priority", priority).put("showFactor", 1));
    }

    private List<String> run(boolean ttSucceeds) throws Exception {
        HashMap<Integer, PositionUnit> units = new HashMap<>();
        units.put(ParserField.MediaSource.VIVO, unit(ParserField.MediaSource.VIVO, 1));
        units.put(ParserField.MediaSource.TT, unit(ParserField.MediaSource.TT, 2));
        FilterTask task = new FilterTask(units, "req", "pos");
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
        // vivo's answer names TT first, though TT's own priority is lower
        task.onAdLoad(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(true)
                .setShowPriority(new int[]{ParserField.MediaSource.TT, ParserField.MediaSource.VIVO}));
        task.onAdLoad(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setSuccess(ttSucceeds)
                .setCode(402114));
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    @Test
    public void showOrderOfTheVivoAnswerPicksTheSource() throws Exception {
        assertEquals("[ready " + ParserField.MediaSource.TT + "]", String.valueOf(run(true)));
    }

    @Test
    public void failedSourcesLeaveTheOthers() throws Exception {
        assertEquals("[ready " + ParserField.MediaSource.VIVO + "]", String.valueOf(run(false)));
    }
}
