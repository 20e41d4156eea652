/*
 * Instantiates the components named in a key-to-class-name map and registers them with
 * ComponentRegistry, then initializes every registered component.
 */
package com.vivo.unionsdk.startup;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class ComponentLoader {

    public static void loadComponents(Context context, Map<String, String> map) {
        // Only keys that start with the decoded prefix are used, and entries with an empty class
        // name are skipped.
        for (String key : map.keySet()) {
            if (!TextUtils.isEmpty(key) && key.startsWith(XorDecoder.decodeXor(new byte[]{}, 202))) {
                String clazzName = map.get(key);
                if (TextUtils.isEmpty(clazzName)) {
                    continue;
                }
                // Each matching entry names a component class that is created by reflection
                try {
                    Class<?> clazz = Class.forName(clazzName);
                    // Needs a public no-argument constructor and a class that implements
                    // Component. Otherwise the exception is logged and reported, and the loop goes
                    // on with the next key.
                    Component component = (Component) clazz.newInstance();
                    ComponentRegistry.getInstance().register(component);
                } catch (Exception e) {
                    String message = XorDecoder.decodeXor(new byte[]{}, 79) + clazzName + StringDecoder.decodeString(new byte[]{}, 179);
                    LOG.e(StringDecoder.decodeString(new byte[]{}, 43), message, e);

                    StabilityReporter.getInstance().report(e, false);
                }
            }
        }
        // Runs init on every registered component, including those registered before this call.
        ComponentRegistry.getInstance().initAll(context);
    }
}
