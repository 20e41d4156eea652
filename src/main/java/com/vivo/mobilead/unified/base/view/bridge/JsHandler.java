package com.vivo.mobilead.unified.base.view.bridge;

import com.vivo.mobilead.unified.base.view.interactive.IInteractiveJs;

/** The object an ad's web page reaches as its JavaScript bridge: the same calls as IInteractiveJs. */
public interface JsHandler extends IInteractiveJs {
}
