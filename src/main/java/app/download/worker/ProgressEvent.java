/*
 * Value object for one task update, exposed both as public fields and through getters. It holds a
 * task id, a status code, a progress number and an optional text payload.
 */
package app.download.worker;

public class ProgressEvent {
    public long taskId;
    public String payload;
    public int progress;
    public int code;

    /**
     * Only the task id, code and progress are set by this constructor, and payload stays null.
     */
    public ProgressEvent(long taskId, int code, int progress, int extra) {
        this.taskId = taskId;
        this.code = code;
        this.progress = progress;
    }

    public ProgressEvent(long taskId, int code, int progress, long extra) {
        this.taskId = taskId;
        this.code = code;
        this.progress = progress;
    }

    public ProgressEvent(long taskId, int code, int progress, String detail) {
        this.taskId = taskId;
        this.code = code;
        this.progress = progress;
        this.payload = detail;
    }

    /**
     * Text-only form: progress keeps its default of 0, so a 0 here does not come from a progress
     * report.
     */
    public ProgressEvent(long taskId, int code, String payload) {
        this.taskId = taskId;
        this.code = code;
        this.payload = payload;
    }

    public long getTaskId() {
        return this.taskId;
    }

    public String getPayload() {
        return this.payload;
    }

    public int getProgress() {
        return this.progress;
    }

    public int getCode() {
        return this.code;
    }
}
