package com.vivo.mobilead.util.imageloader.core.listener;

public class SimpleImageLoadListener {
}
