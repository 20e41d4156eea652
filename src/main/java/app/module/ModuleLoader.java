/*
 * Loads modules by class name from the shared classNames list, keeps those whose init succeeds,
 * and then notifies one registered listener that loading is done. getLoader fetches the instance
 * from InstanceRegistry. init runs once: it loads every named class, then finishes at once with
 * stage 1 if the list is empty, or schedules stage 2 after 5000 ms. The finish notice is posted
 * through HandlerHelper, and the listener is cleared after it fires.
 */
package app.module;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.assetcache.HandlerHelper;
import app.assetcache.LogUtil;
import app.base.InstanceRegistry;
import app.reporting.AppController;

import java.util.ArrayList;
import java.util.List;

public class ModuleLoader extends InstanceRegistry {

    /**
     * The list is static and shared by all loaders. loadAll reads it, and an empty list makes init
     * finish immediately with stage 1.
     */
    public static final List<String> classNames = new ArrayList<>( );
    public final List<ModuleBase> modules = new ArrayList<>( );
    /**
     * Guards init so that repeated calls neither reload modules nor schedule another finish.
     */
    public boolean initialized = false;
    public FinishListener finishListener = null;

    static {
        XorDecoder.decodeXor(new byte[]{}, 201);
    }

    public interface FinishListener {

        void onFinish();
    }

    public interface Marker {

    }

    public static ModuleLoader getLoader() {
        return (ModuleLoader) InstanceRegistry.getInstance(ModuleLoader.class);
    }

    public void scheduleDelayedFinish() {
        HandlerHelper.postDelayed2(new Runnable() {

            @Override
            public void run() {
                // Stage 2 marks a finish reached by the timer rather than by an empty class list.
                ModuleLoader.this.finishStep(2);
            }
        } , 5000L);
    }

    public final void loadAll() {
        for (String className : classNames) {
            loadModule(className);
        }
    }

    // Instantiates the named class if it is a ModuleBase; only modules whose init succeeds are kept.
    public final boolean loadModule(String className) {
        if (className == null) {
            return false;
        }
        try {
            Class<?> moduleClass = Class.forName(className);
            if (ModuleBase.class.isAssignableFrom(moduleClass)) {
                ModuleBase module = (ModuleBase)moduleClass.newInstance( );
                if (module.init(AppController.getInstance( ).getApplication( )) != false) {
                    this.modules.add(module);
                }
                // Returns true whenever a ModuleBase was created, even if its init returned false.
                // False means a null name, a class that is not a module, or an exception.
                return true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void init() {
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        loadAll();
        if (classNames.size( ) > 0) {
            scheduleDelayedFinish();
        }
        else {
            finishStep(1);
        }
    }

    public void finishStep(int stage) {
        String msg = XorDecoder.decodeXor(new byte[]{}
                , 57) + stage;
        LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}
        , 141), msg);
        if (this.finishListener != null) {
            if (stage == 2) {
                LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 163), XorDecoder.decodeXor(new byte[]{}, 249));
            }
            // Notifies the listener once, then clears it.
            HandlerHelper.post2(new Runnable() {

                @Override
                public void run() {
                    // The listener is checked again when the runnable runs, because it may have
                    // been cleared or replaced after the post.
                    if (ModuleLoader.this.finishListener != null) {
                        ModuleLoader.this.finishListener.onFinish();
                        ModuleLoader.this.finishListener = null;
                    }
                }
            });
        }
    }

    public void setFinishListener(FinishListener listener) {
        this.finishListener = listener;
    }
}
