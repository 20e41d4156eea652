/*
 * Single-method contract that receives a URL to handle.
 */
package app.bridge.api;

/**
 * 页面流向
 */
public interface PageFlow {
    void handleUrl(String url);
}
