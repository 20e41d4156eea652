/*
 * Empty marker interface that declares no methods for implementers.
 */
package sdk.callback;

public interface CallbackTag {
}
