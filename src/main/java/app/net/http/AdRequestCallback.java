package app.net.http;

/** Told the answer of an HTTP call of the app's client. */
public interface AdRequestCallback {
    void onResult(AdResponse response);
}
