package app.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.browser.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A message opened from the application rather than an activity. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRouterTest {

    @Test
    public void aMessageFromTheApplicationOpensInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityRouter.shared().openMessage(app, "Hello");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
