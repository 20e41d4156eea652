package app.analytics.storage;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The event store's upload of a stored batch. Its SQL is hidden, so the test reads what it writes back to its db. */
@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {

    /** A batch whose retry gets no answer (no server here) goes back into the event db for the next flush. */
    @Test
    public void aBatchWhoseRetryGetsNoAnswerIsKept() throws Exception {
        List<String> written = new ArrayList<>();
        EventStore store = new EventStore() {
            @Override
            public void insertEvent(String key, String event) {
                written.add(event);
            }
        };

        store.sendBatch(new byte[0], new JSONArray().put(new JSONObject().put("level", 3)));

        assertEquals(Collections.singletonList("{\"level\":3}"), written);
    }
}
