package sdk.callback.account;

/**
 * Empty generic marker interface; T appears in no declared method.
 */
public interface TypedTag<T> {
}
