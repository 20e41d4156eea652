/*
 * Contract for a page's load lifecycle: reports start, error and finish, and triggers loading,
 * reloading or cancellation.
 */
package app.bridge.api;

import app.core.client.base.bridge.model.Callback;

public interface PageController {
    void onPageStart(String url);
    void onPageError(String url);
    void onPageFinish();
    void cancel();
    void init();
    void reload();
    void loadUrl(String url);
    void attachCallback(Callback callback);

}
