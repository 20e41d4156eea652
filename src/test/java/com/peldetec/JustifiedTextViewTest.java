package com.peldetec;

import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The justified text view draws each character of its lines (native graphics, which break the lines). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JustifiedTextViewTest {

    @Test
    public void lineIndentedByTwoSpacesKeepsItsFirstLetter() {
        JustifiedTextView view = new JustifiedTextView(RuntimeEnvironment.getApplication());
        view.setText("  Hello world, this paragraph is long enough to wrap over a few lines of the view.");
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 200, view.getMeasuredHeight());
        final StringBuilder drawn = new StringBuilder();
        view.onDraw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        assertTrue(drawn.toString(), view.getLayout().getLineCount() > 1);
        assertTrue(drawn.toString(), drawn.toString().startsWith("Hello"));
    }
}
