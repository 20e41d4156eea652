package adlib.sdk.ads.core;

import ads.core.AdViewHost2;

/**
 * The host that an ad view shows itself in (AdActivity hands one to its ad view): the same
 * contract as {@link AdViewHost2}, under the name the ad activity uses.
 */
public interface AdViewHost extends AdViewHost2 {
}
