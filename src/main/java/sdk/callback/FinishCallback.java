package sdk.callback;

/**
 * Callback with one no-argument method, invoked on finish.
 */
public interface FinishCallback {
    public abstract void onFinish();

}
