/*
 * Contract for an ad view that can be shown, clicked and closed.
 */
package ad.banner.view;

import ads.core.AdViewHost2;

public interface AdViewListener {

    void close();

    void show(AdViewHost2 host);

    void setCloseListener(CloseListener listener);

    void onClick();

}
