package com.vivo.unionsdk.startup;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ComponentLoaderTest {

    static int started;

    public static class CountingComponent implements Component {
        @Override
        public void init(Context context) {
            started++;
        }
    }

    public static class FailingComponent implements Component {
        @Override
        public void init(Context context) {
            throw new IllegalStateException("cannot start");
        }
    }

    @Test
    public void namedComponentsStartAndABadOneStopsNoOther() {
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("missing", "no.such.Component");
        settings.put("failing", FailingComponent.class.getName());
        settings.put("counting", CountingComponent.class.getName());
        settings.put("empty", "");
        int before = ComponentRegistry.getInstance().getComponents().size();

        ComponentLoader.loadComponents(RuntimeEnvironment.getApplication(), settings);

        assertEquals(before + 2, ComponentRegistry.getInstance().getComponents().size());
        assertEquals(1, started);
    }
}
