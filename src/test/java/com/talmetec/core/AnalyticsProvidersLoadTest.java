package com.talmetec.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** The application's start has the analytics hub load its providers once. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.talmetec.core"}, shadows = AnalyticsProvidersLoadTest.CountedLoads.class)
public class AnalyticsProvidersLoadTest {

    static int loads;

    @Test
    public void startLoadsTheProvidersOnce() {
        assertEquals(1, loads);
    }

    /** Counts the hub's loads and lets each run as written. */
    @Implements(AnalyticsHub.class)
    public static class CountedLoads {
        @RealObject
        private AnalyticsHub hub;

        @Implementation
        protected void loadListeners(Context context) {
            loads++;
            reflector(Loading.class, hub).loadListeners(context);
        }
    }

    @ForType(AnalyticsHub.class)
    interface Loading {
        @Direct
        void loadListeners(Context context);
    }
}
