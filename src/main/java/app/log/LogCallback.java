/*
 * Contract for a sink that receives each log call's level, tag, message and throwable.
 */
package app.log;

public interface LogCallback {
    void log(int level, String tag, String msg, Throwable t);
}
