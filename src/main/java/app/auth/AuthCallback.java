/*
 * Receives one of two outcomes, granted or denied, for an authorization request.
 */
package app.auth;

public interface AuthCallback{
    void onGranted();

    void onDenied();
}
