/*
 * Mutable holder of player details. Strings default to empty, and is_playover starts at PLAY_OVER,
 * with PLAY_ERROR the other defined value.
 */
package com.vivo.mobilead.extendvideo;

public class PlayerInfo {
    public static final int PLAY_ERROR = 0;
    public static final int PLAY_OVER = 1;
    public String url = "";
    public boolean isProxy;
    public String changeplayer = "";
    public String frameskip = "";
    public String disconnect = "";
    public int is_playover = PLAY_OVER;
    public String time = "";
    public String puuid = "";
    public String reqId = "";
}
