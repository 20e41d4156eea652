/*
 * Runnable base class whose run wraps the subclass's doInBackground between the optional
 * listener's start and end callbacks. If doInBackground throws, the end callback is skipped.
 * Priority is only stored here, and run never reads it.
 */
package app.task;

public abstract class Task implements Runnable {

    public int priority = 0;
    public TaskListener listener;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public abstract void doInBackground();

    @Override
    public void run() {
        if (listener != null) {
            listener.onTaskStart(this);
        }
        doInBackground();
        if (listener != null) {
            listener.onTaskEnd(this);
        }
    }
}
