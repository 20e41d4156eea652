package androidx.work;

import android.content.Context;

import app.concurrent.future.ListenableFuture;

/**
 * Stand-in for androidx.work's ListenableWorker: a unit of background work that WorkManager starts and
 * may stop. (The real one hands back Guava's future; the project's workers name its own.)
 */
public abstract class ListenableWorker {
    private final Context appContext;
    final WorkerParameters params;

    public ListenableWorker(Context appContext, WorkerParameters params) {
        this.appContext = appContext;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final Data getInputData() {
        return params.inputData;
    }

    public void onStopped() {
    }

    final void stop() {
        onStopped();
    }

    public abstract ListenableFuture<Result> startWork();

    /** The outcome of a work. */
    public abstract static class Result {
        public static Result success() {
            return new Success();
        }

        public static final class Success extends Result {
        }
    }
}
