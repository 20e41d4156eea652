package sdk.callback;

/**
 * Marker interface with no members; it only tags implementing types.
 */
public interface TagBase {
}
