package android.support.util;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the packer's native loader (a .so that is not here): in the app, each packed class
 * calls classes2Init0 with its index from its static block, and the library binds that class's
 * native methods. Here it only records which indexes asked; the native methods stay unbound, so
 * calling one throws UnsatisfiedLinkError, as it would with the library missing.
 */
public final class hVqkmd {

    private static final Set<Integer> registered = new LinkedHashSet<Integer>();

    private hVqkmd() {
    }

    public static synchronized void classes2Init0(int index) {
        registered.add(index);
    }
}
