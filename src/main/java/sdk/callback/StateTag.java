package sdk.callback;

/**
 * Empty marker interface that declares nothing for implementers.
 */
public interface StateTag {
}
