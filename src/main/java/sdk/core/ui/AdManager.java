package sdk.core.ui;

import OOooo.oO0O0o0.ui.CodedArgs;

/** AndroidBridge's name for the SDK result event; it is a CodedArgs, so the activity receives it. */
public class AdManager extends CodedArgs {

    public AdManager(int code, Object... args) {
        super(code, args);
    }
}
