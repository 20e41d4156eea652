/*
 * Connects a view-rendering helper to the device's sound, vibration, activity launching and an
 * image cache, and passes most user-interface callbacks on to an outer BasicEventListener. The
 * constructor builds the ViewHelper and ImageCache, then createView creates the view once. Short
 * sounds come from one SoundPool and a file-path-to-sample map, which onLoad creates lazily and
 * onAnimate reads. Background music goes through a MusicPlayer created on first onSubmit. pause,
 * resume and setMuted share the active and muted flags, and destroy releases all resources.
 */
package app.sound.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.graphics.cache.ImageCache;
import listener.ActionListener;
import listener.BasicEventListener;
import listener.ImageSource;
import app.engine.core.music.MusicPlayer;
import app.engine.core.render.ViewHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 渲染音效视图
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SoundView implements ActionListener {
    /**
     * Set only by readScreenSize, always with width not smaller than height, so they stay 0 when
     * the constructor gets two nonzero sizes.
     */
    public int screenWidth, screenHeight;
    public ImageCache controller;
    public ViewHelper helper;
    /**
     * True between resume and pause; resumeMusic plays only while it is set, and onSubmit passes
     * it to the player.
     */
    public boolean active;
    public View view;            // 上下文视图
    public boolean muted = false; //判断是否静音（静音标识）
    public BasicEventListener listener;
    public Context context;
    /**
     * Maps the file path given to onLoad to the SoundPool sample id returned by load; a duplicate
     * path overwrites the entry.
     */
    public HashMap<String, Integer> soundIds;
    public SoundPool soundPool;     // 音效池
    /**
     * Id of the last stream started by onAnimate, 0 when none is tracked; SoundPool.play also
     * returns 0 on failure.
     */
    public int streamId;


    /**
     * 视图构造
     */
    public SoundView(Context context, int type, int screenWidth, int screenHeight) {
        // Must be set before readScreenSize, which returns early on a null context and leaves the
        // sizes at 0.
        this.context = context;
        //视图渲染引擎
        this.helper = new ViewHelper(context, this);
        this.helper.setType(type);

        //图像缓冲器
        this.controller = new ImageCache();
        // When either size is 0, the measured landscape sizes are swapped into portrait for the
        // cache. For example, metrics of 1080x2340 are stored in the fields as 2340x1080, and the
        // cache gets 1080x2340.
        if (screenWidth == 0 || screenHeight == 0) {
            readScreenSize();
            screenWidth = this.screenHeight;
            screenHeight = this.screenWidth;
        }
        controller.setScreenSize(screenWidth, screenHeight);
        controller.setThreshold(0);
        controller.setTrimmer(this);
    }

    /**
     * 创建视图
     */
    public synchronized View createView(String data, BasicEventListener listener) {
        this.listener = listener;
        // The view is built once; later calls only replace the listener and ignore the new data.
        if (this.view == null) {
            this.view = this.helper.createView(data, listener);
        }
        return view;
    }

    /**
     * 背景音乐播放器
     */
    public MusicPlayer musicPlayer;
    /**
     * 设置静音
     */
    public void setMuted(boolean run) {
        try {
            // muted changes only when a helper exists, so the flag and the helper's setting stay
            // in step.
            if (helper != null) {
                muted = run;
                this.helper.setMuted(muted);
                this.helper.setOption("mute_external", muted ? "1" : "0");
            }
            // Muting pauses every active SoundPool stream, and unmuting resumes none of them here;
            // exceptions from any step are swallowed.
            if (run) {
                if (soundPool != null) {
                    soundPool.autoPause();
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * 输入数据
     */
    @Override
    public void onSubmit(String id, String[] data) {
        try {
            // The player is created lazily on the first music request and reused after that.
            if (musicPlayer == null) {
                musicPlayer = new MusicPlayer(context, helper);
            }
            musicPlayer.play(id, data, active);
        } catch (Throwable e) {

        }
    }

    /**
     * 获取数据
     */
    @Override
    public void onRequestData(String cls, String[] data, String did, String[] callbacks, String data1, String data2, String[] rules, String[] attributes) {
    }

    /**
     * 播放指定音效
     */
    @Override
    public void onAnimate(String name, float volume, boolean loop, boolean stop) {
        try {
            // While muted, the call is dropped, so no sample is loaded and streamId is not
            // touched.
            if (muted) {
                return;
            }
            // Only one stream is tracked. When stop is false, the earlier stream is stopped before
            // the new one plays; when true, the earlier stream keeps playing and its id is
            // overwritten.
            if (!stop && streamId != 0) {
                soundPool.stop(streamId);
                streamId = 0;
            }
            // SoundPool treats -1 as loop forever and 0 as play once.
            int loopValue = loop ? -1 : 0;
            Integer soundId = soundIds == null ? null : soundIds.get(name);
            // An unknown name is loaded on demand. SoundPool.load works asynchronously, so this
            // first play can fail and return 0 until loading finishes.
            if (soundId == null) {
                onLoad(name);
                soundId = soundIds.get(name);
            }
            // Same volume on both channels, priority 0, normal rate 1; failures such as a null
            // pool or sample id are caught below.
            streamId = soundPool.play(soundId, volume, volume, 0, loopValue, 1);
        } catch (Throwable throwable) {

        }
    }

    /**
     * 振动手机
     */
    @Override
    public void onTick(long time) {
        try {
            // Vibrates for the given time in milliseconds; a missing service or permission ends up
            // in the logged exception.
            Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载音效
     */
    @Override
    public void onLoad(String fileName) {
        try {
            // Both the map and the pool are created on first use, so onLoad can come before any
            // other sound call.
            if (soundIds == null) {
                soundIds = new HashMap<>();
            }
            if (soundPool == null) {
                // Allows at most 10 streams at once on the music stream type; quality 0 is the
                // default.
                soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            }
            soundIds.put(fileName, soundPool.load(fileName, 1));
        } catch (Throwable e) {
        }
    }

    /**
     * 启动活动
     */
    @Override
    public void onActivityIntent(Intent intent) {
        try {
            // Launch failures are swallowed, including the one a non-Activity context raises for
            // an intent without FLAG_ACTIVITY_NEW_TASK.
            this.context.startActivity(intent);
        } catch (Throwable e) {
        }
    }

    /**
     * 恢复播放背景音乐
     */
    public final void resumeMusic() {
        // The music is not resumed while the view is paused, even if resumeMusic is called
        // directly.
        if (active && musicPlayer != null) {
            musicPlayer.resume();
        }
    }

    /**
     * 暂停播放背景音乐
     */
    public final void stopMusic() {
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
    }

    /**
     * 关闭回调
     */
    @Override
    public void onClose() {
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * 即将显示的时候
     */
    @Override
    public void onShow() {
        this.controller.delayLoader(300L);
    }

    /**
     * 即将隐藏的时候
     */
    @Override
    public void onFinish() {
    }

    /**
     * 视图就绪事件
     */
    @Override
    public void onReady() {
        // controller is null after destroy, so a late ready event does nothing.
        if (this.controller == null) {
            return;
        }
        this.controller.wakeLoader();
    }

    /**
     * 监听动画事件
     */
    @Override
    public void onAnimationEvent(String type, int eventID, String target) {
        // Events with a null type are dropped before they reach the listener.
        if (type == null) {
            return;
        }
        try {
            if (listener != null) {
                listener.onAnimationEvent(type, eventID, target);
            }
        } catch (Throwable e) {
        }
    }

    // 暂停
    public void pause() {
        try {
            // The flag is cleared first, so any music request that follows knows the view is
            // inactive.
            active = false;
            this.helper.pause();
            if (soundPool != null) {
                soundPool.autoPause();
            }
            stopMusic();
        } catch (Throwable e) {
        }
    }

    // 继续
    public void resume() {
        try {
            // Set before resumeMusic, which checks it.
            active = true;
            this.helper.resume();
            resumeMusic();
        } catch (Throwable e) {
        }
    }

    /**
     * 获取渲染助手
     */
    public ViewHelper getHelper() {
        return this.helper;
    }

    /**
     * 支持效果时回调
     */
    @Override
    public void onClick(String type, int index, int x, int y, Map data) {
        if (listener != null) {
            listener.onClick(type, index, x, y, data);
        }
    }

    /**
     * 记录点击日志
     */
    @Override
    public void onTrack(String type, int index, int x, int y, Map data) {
        if (listener != null) {
            listener.onTrack(type, index, x, y, data);
        }
    }

    /**
     * 视图渲染时回调
     */
    @Override
    public void onViewShown(View view, final Map data) {
        if (listener != null) {
            listener.onViewShown(view, data);
        }
    }

    /**
     * 触发事件
     */
    @Override
    public void onCustomEvent(String type, int index, int level, Map data) {
        if (listener != null) {
            listener.onCustomEvent(type, index, level, data);
        }
    }

    /**
     * 触碰事件
     */
    @Override
    public void onTouchDown(MotionEvent event, int x, int y) {
        if (listener != null) {
            listener.onTouchDown(event, x, y);
        }
    }

    /**
     * 触碰事件
     */
    @Override
    public void onTouchMove(MotionEvent event, int x, int y) {
        if (listener != null) {
            listener.onTouchMove(event, x, y);
        }
    }

    /**
     * Touch-up is not passed to the listener, unlike touch-down and touch-move.
     */
    @Override
    public void onTouchUp(MotionEvent event, int x, int y) {
    }

    /**
     * 监听滑动事件
     */
    @Override
    public void onFling(MotionEvent event, MotionEvent event2, float v, float v2) {
        if (listener != null) {
            listener.onFling(event, event2, v, v2);
        }
    }


    /**
     * 创建图片
     */
    @Override
    public ImageSource createImage(String uri, float opacity, int type) {
        // Returns null once destroy has cleared the cache.
        if (this.controller != null) {
            return this.controller.getImage(uri, opacity, type);
        }
        return null;
    }

    /**
     * 创建图片
     */
    @Override
    public ImageSource createBitmap(int width, int height, Bitmap.Config config) {
        if (this.controller != null) {
            return this.controller.createBitmap(width, height, config);
        }
        return null;
    }

    /**
     * 执行指令事件
     */
    @Override
    public void onNavigate(String op, int index, int x, int y, Map data) {
        if (listener != null) {
            listener.onNavigate(op, index, x, y, data);
        }
    }

    /**
     * 获取屏幕信息
     */
    public final void readScreenSize() {
        if (context == null) {
            return;
        }
        //计算屏幕宽高
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // 可能有虚拟按键的情况
        if (android.os.Build.VERSION.SDK_INT >= 15 && android.os.Build.VERSION.SDK_INT < 17) {
            try {
                screenWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                screenHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // From API 17, getRealSize gives the full physical size.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                screenWidth = realSize.x;
                screenHeight = realSize.y;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 保证宽度不小于高度（按横屏尺寸记录）
        if (screenWidth <= screenHeight) {
            int temp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = temp;
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        try {
            // All steps share one try block, so an exception in an earlier step skips the later
            // ones. The music player is released but its reference is kept.
            this.helper.destroy();
            if (this.controller != null) {
                this.controller.destroy();
                this.controller = null;
            }
            if (this.soundPool != null) {
                this.soundPool.release();
                this.soundPool = null;
            }
            if (this.soundIds != null) {
                this.soundIds.clear();
                this.soundIds = null;
            }
            stopMusic();
            if (musicPlayer != null) {
                musicPlayer.release();
            }
            this.view = null;
        } catch (Throwable e) {
        }
    }
}
