/*
 * Marker interface with no declared methods or constants.
 */
package sdk.callback;

public interface EventTag {
}
