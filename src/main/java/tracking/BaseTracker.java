package tracking;

/** The base of the process-wide event trackers (com.renveVex.YiqHS.task.Tracker); their events go through native code. */
public abstract class BaseTracker {
}
