/*
 * Empty marker interface with no members to implement.
 */
package sdk.callback;

public interface DataTag {
}
