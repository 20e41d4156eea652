package com.vivo.mobilead.storage;

/** Refuses null arguments. */
public final class Preconditions {

    private Preconditions() {
    }

    public static void checkNotNull(Object... references) {
        for (Object reference : references) {
            if (reference == null) {
                throw new NullPointerException();
            }
        }
    }
}
