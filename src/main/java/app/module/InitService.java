/*
 * Connects the module loader to the AccountManagerApi plugin: init starts module loading, and
 * setFinishCallback relays the loader's finish notice. Set the callback before init, because an
 * empty module list makes init finish immediately.
 */
package app.module;

import android.app.Application;
import android.content.Context;

import app.sdk.bridge.plugin.AccountManagerApi;
import sdk.callback.FinishCallback;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class InitService implements AccountManagerApi {

    @Override
    public void onAppCreate(Application app) {

    }

    @Override
    public void setFinishCallback(final FinishCallback callback) {
        ModuleLoader.getLoader().setFinishListener(new ModuleLoader.FinishListener() {
            @Override
            public void onFinish() {
                // A null callback is accepted, and the notice is then dropped.
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    @Override
    public void init(Context context) {
        ModuleLoader.getLoader().init();
    }
}
