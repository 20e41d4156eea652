package login.listener;

/** Hears the player's answer to a login prompt: log in again (success) or leave (failure). */
public interface LoginListener {
    void onSuccess();

    void onFailure();
}
