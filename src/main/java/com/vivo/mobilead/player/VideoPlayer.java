package com.vivo.mobilead.player;

/**
 * The video options that a dialog shown over a playing ad keeps (BaseAdDialog.adReport).
 */
public interface VideoPlayer {
}
