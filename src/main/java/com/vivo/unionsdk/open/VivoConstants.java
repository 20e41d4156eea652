package com.vivo.unionsdk.open;

public final class VivoConstants {
    private VivoConstants() {
    }

    /** The SDK pages the game may open. */
    public enum JumpType {
        FORUM, SECRETARY
    }
}
