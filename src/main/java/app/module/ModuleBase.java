/*
 * Base type for loadable modules, where init reports whether to keep the module.
 */
package app.module;

import android.content.Context;

public abstract class ModuleBase {

    public abstract boolean init(Context context);
}
