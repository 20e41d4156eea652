package sdk.callback;

/**
 * Empty marker interface; implementing it requires no methods.
 */
public interface GenericTag {
}
