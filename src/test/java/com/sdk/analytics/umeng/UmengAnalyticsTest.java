package com.sdk.analytics.umeng;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Umeng adapter handing the game's events to the analytics agent. */
@RunWith(RobolectricTestRunner.class)
public class UmengAnalyticsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void adapterPassesEventsOn() {
        MobclickAgent.events.clear();
        UmengAnalytics umeng = new UmengAnalytics();
        umeng.init(context);
        umeng.event(context, "level_up", "3");
        umeng.event(context, "start");
        umeng.eventValue(context, "pay", new HashMap<String, String>(), 6);
        assertEquals(List.of("level_up", "start", "pay:6"), MobclickAgent.events);
    }
}
