package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/** The outcome of one image load: a bitmap, the bytes, the file, or an error. */
public class LoadResult {
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
    public VivoAdError error;
}
