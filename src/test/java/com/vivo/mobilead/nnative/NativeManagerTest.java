package com.vivo.mobilead.nnative;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeManagerTest {
    static class EndingCard extends FrameLayout implements S3View {
        EndingCard(Context context) {
            super(context);
        }
    }

    static class Button extends View implements S9View {
        Button(Context context) {
            super(context);
        }
    }

    @Test
    public void clickAreaComesFromTheViewOrItsNearestMarkedParent() {
        Context context = RuntimeEnvironment.getApplication();
        EndingCard card = new EndingCard(context);
        View plain = new View(context);
        Button button = new Button(context);
        card.addView(plain);
        card.addView(button);

        assertEquals(9, NativeManager.from().getArea(button));
        assertEquals("9", NativeManager.getInstance().handlerJump(button));
        assertEquals(3, NativeManager.from().getArea(plain));
        assertEquals(0, NativeManager.from().getArea(new View(context)));
        assertEquals("", NativeManager.from().handlerJump(new View(context)));
    }
}
