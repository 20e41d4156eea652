/*
 * Loads plugin classes by name, keeps those that initialize, and tells one registered listener
 * when loading is over. Class names go into the shared static list before init() runs. init() runs
 * once and goes through loadPluginClasses() and loadPlugin(). It then either finishes at once with
 * stage 1 or, if any names were listed, waits 5000 ms and finishes with stage 2. The finish step
 * runs on the main thread and clears the listener, so each listener set is notified at most once.
 */
package app.plugin;

import app.base.PluginBase;
import app.core.AccountRegistry;
import app.util.LogUtil;
import app.util.MainThread;
import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class PluginManager extends PluginBase {

    /**
     * Shared by all instances and read only when init() runs, so names added after that are never
     * loaded.
     */
    public static final List<String> pluginClassNames = new ArrayList<>();
    /**
     * Holds only plugins whose init call returned true.
     */
    public final List<Plugin> plugins = new ArrayList<>();
    public boolean initialized = false;
    /**
     * Cleared after it is notified, so it must be set again to hear a later stage.
     */
    public FinishListener finishListener = null;

    public static PluginManager obtain() {
        return (PluginManager) PluginBase.getInstance(PluginManager.class);
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * The stage number only changes what is logged; stage 2 is the timeout path. Without a
     * listener nothing is posted.
     */
    public void runStage(int stage) {
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 17),
                StringDecoder.decode(new byte[]{}, 75) + stage);
        if (finishListener != null) {
            if (stage == 2) {
                LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 174),
                        StringDecoder.decode(new byte[]{}, 221));
            }
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    // Reads the field again on the main thread, so a listener cleared or replaced
                    // after posting is handled by the value current at run time.
                    FinishListener listener = finishListener;
                    if (listener != null) {
                        listener.onFinish();
                        finishListener = null;
                    }
                }
            });
        }
    }

    public final void loadPluginClasses() {
        for (String className : pluginClassNames) {
            loadPlugin(className);
        }
    }

    /**
     * Needs a public no-argument constructor; any failure in lookup, construction or init is
     * printed and gives false.
     */
    public final boolean loadPlugin(String className) {
        if (className == null) {
            return false;
        }
        try {
            Class<?> clazz = Class.forName(className);
            if (Plugin.class.isAssignableFrom(clazz)) {
                Plugin plugin = (Plugin) clazz.newInstance();
                if (plugin.init(AccountRegistry.getInstance().getApplication())) {
                    plugins.add(plugin);
                }
                // Returns true once a Plugin is built, even when init rejected it and it was not
                // added.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        loadPluginClasses();
        // Checks the number of listed names, not loaded plugins, so failed loads still wait for
        // the timeout.
        if (pluginClassNames.size() > 0) {
            scheduleTimeout();
        } else {
            runStage(1);
        }
    }

    public void scheduleTimeout() {
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                runStage(2);
            }
        }, 5000L);
    }

    public interface PluginMarker {}

    public static class PluginTag implements PluginMarker {}

    public interface FinishListener {
        void onFinish();
    }

    static {
        ByteStringDecoder.decode(new byte[]{}, 160);
    }

}
