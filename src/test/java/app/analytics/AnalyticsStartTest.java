package app.analytics;

import static org.junit.Assert.assertTrue;

import app.bridge.ServiceLocator;
import app.config.ServiceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start (GameApplication, through ActivityHelper) finds the two analytics modules in the service locator. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsStartTest {

    @Test
    public void startFindsBothAnalyticsModules() {
        assertTrue(ServiceRegistry.jsBridge instanceof app.analytics.bridge.AnalyticsServiceImpl);
        assertTrue(ServiceLocator.networkClient instanceof AnalyticsServiceImpl);
    }
}
