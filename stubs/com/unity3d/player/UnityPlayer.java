package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player view (the engine is not rebuilt). UnitySendMessage
 * records what the game would receive, as "object.method(message)", and logs it.
 */
public class UnityPlayer extends FrameLayout {

    /** What the Unity game would have received, in order. */
    public static final List<String> sent = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        String call = object + "." + method + "(" + message + ")";
        sent.add(call);
        Log.i("UnityPlayer", call);
    }

    public void destroy() {
        removeAllViews();
    }
}
