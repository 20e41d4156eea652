package com.vivo.mobilead.model;

/** The texture (surface) type an ad card's video draws on. */
public class TextureInfo {
    public int type;

    public TextureInfo(int type) {
        this.type = type;
    }
}
