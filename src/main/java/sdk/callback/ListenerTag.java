package sdk.callback;

/**
 * Marker interface, used as the listener type in SdkManager.setListener.
 */
public interface ListenerTag {
}
