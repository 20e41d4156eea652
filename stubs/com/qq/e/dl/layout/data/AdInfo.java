package com.qq.e.dl.layout.data;

/** Stand-in for the GDT dynamic-layout engine's ad data (outside code), which a dynamic ad view hands out. */
public class AdInfo {
}
