package app.sdk.check;

import com.android.boot.LibUtil;

/**
 * Delegates its check to {@link LibUtil}.
 */
public final class LibChecker {

    public static final LibChecker INSTANCE = new LibChecker();

    /** Returns the result of the {@link LibUtil} check. */
    public final boolean isLibAvailable() {
        return LibUtil.Companion.isEnabled();
    }
}
