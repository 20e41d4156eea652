package app.download.core.task;

/** Told when a task starts and ends. */
public interface TaskCallback {
    void onTaskStart(AbstractTask task);

    void onTaskEnd(AbstractTask task);
}
