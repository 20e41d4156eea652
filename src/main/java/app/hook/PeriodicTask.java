package app.hook;

import java.util.concurrent.ScheduledFuture;

/**
 * A check that a scheduler runs again and again until it is told to finish: then it cancels its schedule
 * and tells its listener, once.
 */
public class PeriodicTask implements Runnable {
    private volatile boolean finishing;
    private boolean stopped;
    private ScheduledFuture<?> task;
    private Stopper listener;

    public void setTask(ScheduledFuture<?> task) {
        this.task = task;
    }

    public void setFinishing(boolean finishing) {
        this.finishing = finishing;
    }

    public void setListener(Stopper listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Stopper stopper;
        synchronized (this) {
            if (!finishing || stopped || listener == null) {
                return;
            }
            stopped = true;
            if (task != null) {
                task.cancel(false);
            }
            stopper = listener;
        }
        stopper.onStop();
    }

    /** Told when the task finished. */
    public interface Stopper {
        void onStop();
    }
}
