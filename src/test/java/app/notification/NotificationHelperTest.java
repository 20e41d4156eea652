package app.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download notification, in the style that has no layout of its own. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void styleThreeAsTheFirstShowPostsANotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationHelper helper = new NotificationHelper(app);
        // the notification service's name is hidden, so the manager is handed in here
        helper.manager = app.getSystemService(NotificationManager.class);

        helper.show("Game", "downloading", "http://127.0.0.1/game.apk", 0, 3);

        assertEquals(1, shadowOf(helper.manager).size());
        assertEquals("Game", shadowOf(helper.manager).getAllNotifications().get(0)
                .extras.getCharSequence("android.title").toString());
    }
}
