package com.vivo.mobilead.player;

import com.vivo.mobilead.extendvideo.SurfaceListener;

/**
 * Surface events of VideoSurfaceHolder for the player that draws on it: the same events as SurfaceListener.
 */
public interface VideoSurfaceCallback extends SurfaceListener {
}
