package com.kwai.adclient.kscommerciallogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwai.adclient.kscommerciallogger.listener.LogWriter;
import com.kwai.adclient.kscommerciallogger.model.LogEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The commercial logger: each record reaches the writer whole. */
@RunWith(RobolectricTestRunner.class)
public class CommercialLoggerTest {

    @Test
    public void recordKeepsAllItsFields() throws Exception {
        final List<String> written = new ArrayList<>();
        CommercialLogger.getInstance().init(new LogWriter() {
            @Override
            public void log(String tag, String message) {
                written.add(tag + "|" + message);
            }

            @Override
            public void logError(String tag, String message) {
            }
        }, (className, msg) -> { }, null, false, true);

        LogEvent event = new LogEvent("Loader", "ad_load", LogEvent.Category.EVENT, LogEvent.SubCategory.NETWORK,
                LogEvent.Source.SDK, new JSONObject().put("posId", "p1"), new JSONObject().put("retry", 2));
        CommercialLogger.getInstance().log(event);

        assertEquals(1, written.size());
        String record = written.get(0);
        assertTrue(record, record.startsWith("ad_load|event"));
        for (String field : new String[]{"network", "sdk", String.valueOf(event.getTime()),
                "{\"posId\":\"p1\"}", "{\"retry\":2}"}) {
            assertTrue(record + " lacks " + field, record.contains(field));
        }
    }
}
