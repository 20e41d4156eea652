package app.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.text.LogAppender;

/** An ad card's texts and its container hand-over and clicks; log lines shown as text views. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    @Test
    public void cardHandsItsContainerOnAndCountsClicks() {
        Card card = new Card(RuntimeEnvironment.getApplication(), null);
        card.setUrl("Title");
        card.setText2("Desc");
        card.setCaption("Install");
        assertEquals("Title", card.getTitle());
        assertEquals("Desc", card.getDescription());
        assertEquals("Install", card.getActionText());

        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        View button = new View(RuntimeEnvironment.getApplication());
        final CardHolder[] ready = new CardHolder[1];
        card.setActionHandler((holder, views, params) -> ready[0] = holder);
        CardHolder holder = new CardHolder.Builder(container).build();
        List<View> clickable = Collections.singletonList(button);
        card.applyLayoutParams(holder, clickable, new FrameLayout.LayoutParams(10, 10));
        assertSame(holder, ready[0]);

        final int[] clicks = new int[1];
        card.addCallback(new ActionListener.Callback() {
            @Override
            public void onAdClick(View view) {
                clicks[0]++;
            }
        });
        card.addViewTo(container, clickable, null);
        button.performClick();
        assertSame(container, card.getView());
        assertEquals(1, clicks[0]);
        assertEquals("click", card.events.get(0)[1]);
    }

    @Test
    public void logLineBecomesATextView() {
        LinearLayout log = new LinearLayout(RuntimeEnvironment.getApplication());
        LogAppender.appendLine("started", log);
        assertEquals("started", ((TextView) log.getChildAt(0)).getText().toString());
    }
}
