package com.vivo.mobad;

/** Stand-in for the build constants of the outside ad library (com.vivo.mobad). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
