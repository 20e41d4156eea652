package app.bridge.api;

/** The account module: told whether the pay agents hold a special pay type. */
public interface AccountManager {
    void setHasSpecialPayType(boolean hasSpecialPayType);
}
