package com.vivo.mobilead.unified.base.interaction.lottie;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * Builder of a virtual view, as the lottie views name it: the engine's {@link ViewBase.IBuilder}.
 */
public interface IBuilder extends ViewBase.IBuilder {
}
