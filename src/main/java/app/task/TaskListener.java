/*
 * Gets notice when a Task's run starts and, if doInBackground returns normally, when it ends.
 */
package app.task;

public interface TaskListener {

    /**
     * 任务开始执行后回调
     */
    void onTaskStart(Task task);

    /**
     * 任务执行结束后回调
     */
    void onTaskEnd(Task task);

}
