/*
 * Game activity that lays a full-screen video container over the engine view and keeps an ordered
 * list of native video players, which it resumes and pauses with the activity. It adds one event
 * code to the base class's EventBus handling and forwards that event to native code on the GL
 * thread. Its static helpers for the app context and toasts can be called from any thread.
 */
package com.elrador.cpp;

import app.assetcache.MainThreadRunner;
import app.reporting.AppController;
import OOooo.oO0O0o0.ui.CodedArgs;
import OOooo.oO0O0o0.ui.GameManager;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.LinkedList;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class AppActivity extends Cocos2dxWbActivity {

    public static String TAG = "AppActivity";

    //视频播放器
    public FrameLayout videoLayout;
    /**
     * Players are kept in insertion order, and that order decides which players onResume reaches.
     */
    public LinkedList<NativeVideoPlayer> nativeVideoPlayers = new LinkedList<>();

    public static Context getContext() {
        return AppController.getInstance().getContext();
    }

    public static void showToast(final String str) {
        // The toast is posted to the main thread so callers on the GL thread or other threads can
        // use this; showToast returns before the toast appears.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("VigameSdk","showToast:"+str);
                GameManager.getInstance().showToast(str);
            }
        });
    }

    public void addNativeVideoPlayer(NativeVideoPlayer nativeVideoPlayer) {
        nativeVideoPlayers.add(nativeVideoPlayer);
    }

    @Override
    public void event(CodedArgs args) {
        // The base class handles codes 0, 1, 2, 11 and 14 first; only code 4 is added here, and it
        // always reports "0" to native code.
        super.event(args);
        if(args ==null)
            return;
        Object[] objects = args.getArgs();
        int code = args.getCode();
        switch (code){
            case 4: // 后台开关初始化回调
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        ApplicationUtils.InitGameSwitchCallBack("0");
                    }
                });
                break;
        }
    }

    public FrameLayout getVideoLayout() {
        return videoLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);

        Cocos2dxGLSurfaceView.getInstance().requestFocus();

        // Prepare video view
        videoLayout = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        addContentView(videoLayout, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 只对第一个成功恢复之前（含）的播放器调用 onResume
        boolean resumed = false;
        for (NativeVideoPlayer nativeVideoPlayer : nativeVideoPlayers) {
            // Given players A, B and C, where A.onResume() returns false and B's returns true, A
            // and B are resumed and C is skipped, because the resumed flag short-circuits the
            // call.
            if (!resumed && !nativeVideoPlayer.onResume()) {
                continue;
            }
            resumed = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike onResume, every registered player is paused.
        for (NativeVideoPlayer nativeVideoPlayer : nativeVideoPlayers) {
            nativeVideoPlayer.onPause();
        }
    }


    public void removeNativeVideoPlayer(NativeVideoPlayer vPlayer) {
        nativeVideoPlayers.remove(vPlayer);
    }
}
