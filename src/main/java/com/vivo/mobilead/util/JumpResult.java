package com.vivo.mobilead.util;

/** How a jump from an ad went: whether something opened, its code (1 app, 2 web, 0 none) and why. */
public class JumpResult {
    public final boolean handled;
    public final int code;
    public final String message;

    public JumpResult(boolean handled, int code, String message) {
        this.handled = handled;
        this.code = code;
        this.message = message;
    }
}
