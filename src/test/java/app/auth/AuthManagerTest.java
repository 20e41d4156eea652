package app.auth;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The agreement is asked once, whichever screen asks later. */
@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {

    @Test
    public void anAcceptedAgreementIsNotAskedAgainOnceTheFirstContextIsGone() throws Exception {
        AuthManager.instance = null;
        // The first screen to ask, gone by the time the next one asks.
        Context first = new ContextWrapper(RuntimeEnvironment.getApplication());
        AuthManager.getInstance(first);
        WeakReference<Context> gone = new WeakReference<>(first);
        first = null;
        for (int i = 0; i < 50 && gone.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(gone.get());

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        AuthManager.getInstance(second).setShown();
        final boolean[] granted = new boolean[1];
        AuthManager.requestAuth(second, 0, new AuthCallback() {
            public void onGranted() {
                granted[0] = true;
            }

            public void onDenied() {
            }
        });
        assertTrue(granted[0]);
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
