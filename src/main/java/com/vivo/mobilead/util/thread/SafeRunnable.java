package com.vivo.mobilead.util.thread;

/** The SDK's guarded task under the name most of its callers use; see the concurrent one. */
public abstract class SafeRunnable extends com.vivo.mobilead.util.concurrent.SafeRunnable {
}
