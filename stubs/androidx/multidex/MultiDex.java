package androidx.multidex;

import android.content.Context;

/**
 * Stand-in for androidx.multidex (an AAR off Maven Central). On API 21 and later the runtime loads
 * every dex itself, which is all the real install does there; a JVM has one class path.
 */
public final class MultiDex {

    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
