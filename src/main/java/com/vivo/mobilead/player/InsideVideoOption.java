package com.vivo.mobilead.player;

/**
 * The video options of an ad dialog opened from inside a playing video (AdDialog hands it to BaseAdDialog).
 */
public interface InsideVideoOption extends VideoPlayer {
}
