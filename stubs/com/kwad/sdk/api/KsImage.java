/* Stand-in for an outside ad SDK that is not here: only the members this project calls. No ad network is reached. */
package com.kwad.sdk.api;

/** An image of a Kuaishou native ad. */
public interface KsImage {
    int getWidth();

    int getHeight();
}
