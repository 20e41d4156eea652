package androidx.work;

/** Stand-in for androidx.work's ExistingWorkPolicy: what a unique work does when one of its name is queued. */
public enum ExistingWorkPolicy {
    REPLACE,
    KEEP,
    APPEND
}
