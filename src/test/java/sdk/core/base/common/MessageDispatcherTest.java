package sdk.core.base.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's main-thread dispatcher: a message sent to it reaches the listeners it holds, if any. */
@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    @Test
    public void messageReachesTheListeners() {
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        List<Integer> received = new ArrayList<>();
        dispatcher.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();

        MessageDispatcher.MessageListener listener = message -> received.add(message.what);
        dispatcher.listeners.add(listener);
        dispatcher.sendEmptyMessage(2);
        shadowOf(Looper.getMainLooper()).idle();
        dispatcher.listeners.remove(listener);

        assertEquals(List.of(2), received);
    }
}
