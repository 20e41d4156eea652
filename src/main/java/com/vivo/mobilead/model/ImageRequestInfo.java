package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/** The outcome of one image request: a bitmap, gif data, or an error. */
public class ImageRequestInfo {
    public Bitmap bitmap;
    public byte[] gifData;
    public File gifFile;
    public VivoAdError adError;
}
