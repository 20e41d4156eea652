package sdk.callback.account;

/**
 * Empty marker interface with no methods to implement.
 */
public interface AccountTag {
}
