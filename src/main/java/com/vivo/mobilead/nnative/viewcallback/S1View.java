package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks a view of click area 1; NativeManager.getArea reads it when a click is reported.
 */
public interface S1View {
}
