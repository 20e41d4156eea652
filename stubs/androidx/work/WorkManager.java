package androidx.work;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for androidx.work's WorkManager (an AAR off Maven Central): unique one-time works run at once on
 * a background thread, in this process only (no persistence, no constraints); a tag stops its running works.
 */
public final class WorkManager {
    private static WorkManager instance;

    private final Context context;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, ListenableWorker> running = new HashMap<>();

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public synchronized void enqueueUniqueWork(String uniqueName, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        if (policy == ExistingWorkPolicy.KEEP && running.containsKey(uniqueName)) {
            return;
        }
        if (running.containsKey(uniqueName)) {
            running.remove(uniqueName).stop();
        }
        final ListenableWorker worker;
        try {
            worker = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(request.inputData, request.tags));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot make " + request.workerClass, e);
        }
        running.put(uniqueName, worker);
        final String name = uniqueName;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    worker.startWork().get();
                } catch (Exception e) {
                    // the work failed; like WorkManager, the failure ends it
                } finally {
                    synchronized (WorkManager.this) {
                        if (running.get(name) == worker) {
                            running.remove(name);
                        }
                    }
                }
            }
        });
    }

    public synchronized void cancelAllWorkByTag(String tag) {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, ListenableWorker> entry : running.entrySet()) {
            if (entry.getValue().params.tags.contains(tag)) {
                names.add(entry.getKey());
            }
        }
        for (String name : names) {
            running.remove(name).stop();
        }
    }
}
