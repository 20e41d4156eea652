package com.vivo.google.android.exoplayer3.extend;

/** Stand-in for the outside video player library (com.vivo.google.android.exoplayer3): only the members this project calls. */
public class VideoConstant {
    public enum PlayerType { ANDROID, EXO }
}
