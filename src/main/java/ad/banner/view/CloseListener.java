/*
 * Callback that release runs when an ad view is closed with mode 1.
 */
package ad.banner.view;

public interface CloseListener {
    void onClose();

}
