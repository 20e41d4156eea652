/*
 * Base for runnable tasks: run reports start to the optional TaskCallback, calls the subclass's
 * execute, then reports end; if execute throws, onTaskEnd is skipped.
 */
package app.download.core.task;

public abstract class AbstractTask implements Runnable {
    public int state = 0;
    public TaskCallback status;

    public int getState() {
        return state;
    }

    public abstract void execute();

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void run() {
        if (status != null) {
            status.onTaskStart(this);
        }

        execute();

        if (status != null) {
            status.onTaskEnd(this);
        }
    }
}
