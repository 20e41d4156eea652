package app.sdk.bridge;

import OOooo.oO0O0o0.ui.CodedArgs;

/** An SDK result that the facade posts to the activity: the event (CodedArgs) as SdkFacade names it. */
public class SdkEvent extends CodedArgs {
    public SdkEvent(int code, Object... args) {
        super(code, args);
    }
}
