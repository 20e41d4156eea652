/*
 * Plays one video with MediaPlayer onto this TextureView's surface, configured from XML attributes
 * or setup, with position, size and visibility held in AnimatedValue objects, audio-focus handling
 * and start, progress, pause and completion reports sent to host.reporter. A typical path is
 * parseAttributes setting the fields, then onSurfaceTextureAvailable creating a Surface and
 * calling setSource, which runs prepareMedia, prepareAsync, onPrepared, startMedia and
 * reportStart, after which progressHandler repeats reportPosition. Start calls only act when
 * autoPlay, wantToPlay and a visibility of 1 all hold, and startMedia and pausePlayback also need
 * the player to be prepared. The view writes "<name>.play" and "<name>.sound" into host.variables
 * so scripts can read playback state.
 */
package renbezo.effect.particle.video;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import sdk.ui.anim.AnimationConfig;
import renbezo.effect.particle.MediaContainer;
import renbezo.effect.particle.report.PlayStateListener;
import app.script.value.AnimatedValue;
import app.script.value.ExpressionSource;

/**
 * Show, toggleVisibility, startPlayback, setAutoPlay, onSurfaceTextureAvailable and onPrepared
 * each check the autoPlay, wantToPlay and visibility gates again, so whichever of them runs last
 * is the one that starts playback.
 */
public class SdkInitializer extends TextureView
        implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener,
        AnimatedValue.PropertyValueListener {
    /**
     * Cleared in onCompletion. After one play-through, nothing restarts the video until
     * setAutoPlay(true), and the periodic progress loop stops.
     */
    public boolean autoPlay;
    public AnimatedValue heightValue;
    public AnimatedValue widthValue;
    public boolean live;
    public boolean looping;
    /**
     * Null until prepareMedia runs with a surface. It is released by releasePlayer (deferred),
     * onSurfaceTextureDestroyed, prepareMedia itself, and onPrepared when the host is destroyed.
     */
    public MediaPlayer mediaPlayer;
    public boolean muted;
    public String name;
    /**
     * True only from onPrepared until the next prepareMedia, releasePlayer or surface destruction.
     * While it is false, startMedia and pausePlayback do nothing.
     */
    public boolean prepared;
    public boolean reporting;
    /**
     * -1 until a numeric scenetype attribute or setup supplies a value.
     */
    public int sceneType;
    public Surface surface;
    public String source;
    /**
     * Set by startPlayback and cleared by stop. A pending deferred release in releasePlayer is
     * skipped if this is true again when it runs.
     */
    public boolean wantToPlay;
    public AnimatedValue xValue;
    public AnimatedValue yValue;
    public AnimatedValue visibilityValue;
    public String scaleType;
    public String scene;
    /**
     * Level passed to setVolume for both channels. applyVolume stores 0 here while muted, whereas
     * setMuted leaves it unchanged.
     */
    public float volume;
    public boolean useAudioFocus;
    /**
     * Set before the focus request returns, even when the request is refused.
     */
    public boolean hasAudioFocus;
    /**
     * Milliseconds from getDuration, filled in onPrepared. Reports sent before preparation carry
     * 0.
     */
    public int duration;
    /**
     * String keys to String values from the extend JSON. It is rebuilt on every parseExtras call
     * and passed with every report.
     */
    public Map extras;
    /**
     * Set by reportSceneEnd and cleared by reportStart. While it is true, reportProgress sends no
     * pause report.
     */
    public boolean stopped;
    public Handler progressHandler;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;
    public AnimationConfig host;
    public AudioManager audioManager;
    /**
     * Sampled once in the constructor. When it is true, requestAudioFocus is skipped and
     * onPrepared starts the player silent.
     */
    public boolean musicActive;
    public PlaybackListener listener;

    /**
     * host must be non-null with a context. The view registers itself as its own surface listener,
     * so surface events drive player creation.
     */
    public SdkInitializer(AnimationConfig host, PlaybackListener listener) {
        super(host.context);
        this.volume = 0.0f;
        this.muted = false;
        this.reporting = false;
        this.sceneType = -1;
        this.stopped = false;
        this.useAudioFocus = false;
        // Bound to the main looper, so reports and player queries run on the UI thread. Message 0
        // is the only message handled.
        this.progressHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    case 0: {
                        // Periodic progress report, rescheduled while playing
                        try {
                            reportPosition();
                            // The loop reschedules itself only while a player exists and autoPlay
                            // is set. reportProgress and reportSceneEnd remove pending messages,
                            // which ends it.
                            if (mediaPlayer != null && autoPlay) {
                                sendEmptyMessageDelayed(0, SdkInitializer.this.host.reportInterval);
                            }
                        } catch (Throwable t) {
                        }
                        break;
                    }
                }
            }
        };
        this.audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            public void onAudioFocusChange(int focus) {
                // Values are AudioManager focus-change codes, with negatives for losses and
                // positives for gains. Only 1 and 2 bring sound back, and applyVolume(1) then
                // stores full volume, e.g. a sound attribute of 0.5 becomes 1. Every other listed
                // code stores 0.
                switch (focus) {
                    case 3: {
                        applyVolume(0f);
                        break;
                    }
                    case 4: {
                        applyVolume(0f);
                        break;
                    }
                    case -3: {
                        applyVolume(0f);
                        break;
                    }
                    case -1: {
                        applyVolume(0f);
                        break;
                    }
                    case 1: {
                        applyVolume(1);
                        break;
                    }
                    case 2: {
                        applyVolume(1);
                        break;
                    }
                    case -2: {
                        applyVolume(0f);
                        break;
                    }
                }
            }
        };
        this.host = host;
        this.setSurfaceTextureListener((TextureView.SurfaceTextureListener) this);
        // "audio" is the Context.AUDIO_SERVICE name. A null result leaves musicActive false.
        this.audioManager = (AudioManager) host.context.getSystemService("audio");
        if (this.audioManager != null) {
            this.musicActive = this.audioManager.isMusicActive();
        }
        this.listener = listener;
    }

    /**
     * Static forwarders that let the anonymous callbacks below reach the instance's methods.
     */
    public static void completeScene(SdkInitializer view) {
        view.reportSceneEnd();
    }

    public static void parseExtrasCallback(SdkInitializer view, String json) {
        view.parseExtras(json);
    }

    public static void pollPosition(SdkInitializer view) {
        view.reportPosition();
    }

    public static PlaybackListener getListener(SdkInitializer view) {
        return view.listener;
    }

    // Queries the hidden AudioSystem API through reflection
    public static boolean isStreamActive(int stream) {
        // Invokes the static method with a second argument of 0. Any failure, such as a missing
        // class or method, is printed and the result is false.
        boolean result = false;
        try {
            Class<?> audioSystem = Class.forName("android.media.AudioSystem");
            if (audioSystem != null) {
                Method method = audioSystem.getDeclaredMethod("isStreamActive", int.class, int.class);
                if (method != null) {
                    result = (Boolean) method.invoke(null, stream, 0);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    public float getXValue() {
        if (this.xValue != null) {
            return this.xValue.getValue();
        }
        return 0;
    }

    /**
     * With no player yet, setSource builds one and onPrepared starts it, because wantToPlay is now
     * true. Otherwise startMedia plays only if the player is prepared. When autoPlay is false or
     * the view is hidden, only the intent is recorded. visibilityValue must exist, so
     * parseVisibility must have run first.
     */
    public void startPlayback() {
        this.wantToPlay = true;
        if (this.autoPlay && this.visibilityValue.getValue() == 1) {
            if (this.mediaPlayer == null) {
                this.setSource(this.source);
                return;
            }
            this.startMedia();
        }
    }

    /**
     * hasAudioFocus is cleared before abandoning, so repeated calls do nothing. The method returns
     * true only when abandonAudioFocus reports 1, the granted result.
     */
    public final boolean releaseAudioFocus() {
        boolean result = false;
        if (this.hasAudioFocus && this.audioFocusListener != null) {
            this.hasAudioFocus = false;
            if (1 == this.audioManager.abandonAudioFocus(this.audioFocusListener)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * The parent is cast to MediaContainer, so this view must sit inside one; any failure is caught
     * and only printed.
     */
    public final void releasePlayer() {
        try {
            if (this.mediaPlayer != null) {
                // Cleared at once so startMedia and pausePlayback ignore the player during the
                // delay before release.
                this.prepared = false;
                ((MediaContainer) this.getParent()).invalidate();
                Handler handler = this.getHandler();
                if (handler != null) {
                    // Release is deferred 10 ms and is skipped if wantToPlay became true
                    // meanwhile, which keeps the player for reuse. When the view has no handler,
                    // nothing is posted and the player stays.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (mediaPlayer != null && !wantToPlay) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        }
                    }, 10);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public String getName() {
        return this.name;
    }

    @Override
    public void setTranslation(String property, float value) {
        if (property == null) {
            return;
        }

        try {
            if (property.equals("x")) {
                ((ViewGroup) this.getParent()).setTranslationX(value);
            } else if (property.equals("y")) {
                ((ViewGroup) this.getParent()).setTranslationY(value);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Sends the current position and the stored duration. It does nothing unless reporting is on
     * and a player exists.
     */
    public final void reportPosition() {
        if (this.reporting && this.mediaPlayer != null) {
            this.host.reporter.reportProgress(this.scene, this.sceneType, this.mediaPlayer.getCurrentPosition(), this.duration, this.extras);
        }
    }

    public float getHeightValue() {
        if (this.heightValue != null) {
            return this.heightValue.getValue();
        }
        return 0.0f;
    }

    /**
     * scene and sceneType are set before parseReport, because reporting requires a non-empty
     * scene. setSource then always rebuilds the player, but that needs a surface.
     */
    public void setup(final String path, final int sceneType, final String name, final String extras, final String report) {
        this.sceneType = sceneType;
        this.scene = name;
        this.parseExtras(extras);
        this.parseReport(report);
        this.setSource(path);
    }

    /**
     * Muting overrides the argument in both the stored volume and the variable. For example, muted
     * plus applyVolume(1) stores 0 and writes "0.0" to "<name>.sound". An unmuted
     * applyVolume(0.5f) writes "0.5".
     */
    public void applyVolume(final float value) {
        try {
            if (this.muted) {
                this.volume = 0.0f;
            } else {
                this.volume = value;
            }
            this.host.variables.setVariable(this.name + ".sound", "" + this.volume);
            if (this.mediaPlayer != null) {
                this.mediaPlayer.setVolume(this.volume, this.volume);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Releases audio focus first, then the player (its release is deferred), then the surface.
     */
    public void release() {
        try {
            this.releaseAudioFocus();
            this.releasePlayer();
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
        } catch (Throwable t) {
        }
    }

    public float getYValue() {
        if (this.yValue != null) {
            return this.yValue.getValue();
        }
        return 0;
    }

    /**
     * Only "true", "false" and "toggle" have an effect. Other strings are ignored, and value must
     * be non-null.
     */
    public void applyVisibility(final String value) {
        if (value.equals("true")) {
            this.show();
        } else if (value.equals("false")) {
            this.hide();
        } else if (value.equals("toggle")) {
            this.toggleVisibility();
        }
    }

    public final void show() {
        // Acts only when the value is exactly 0. setVisibility(0) is View.VISIBLE.
        if (this.visibilityValue.getValue() == 0) {
            this.visibilityValue.setValue(1f);
            this.setVisibility(0);
            if (this.autoPlay && this.wantToPlay) {
                this.startMedia();
            }
        }
    }

    /**
     * 4 is View.INVISIBLE, which keeps the layout space. Unlike pausePlayback, this only pauses
     * the player: no report, no focus change and no ".play" update.
     */
    public final void hide() {
        if (this.visibilityValue.getValue() == 1) {
            this.visibilityValue.setValue(0f);
            this.setVisibility(4);
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
            }
        }
    }

    /**
     * Does nothing when the flag is unchanged. Without a surface, only the flag is stored and
     * onSurfaceTextureAvailable acts on it later. reset=true on enabling reloads the source, and
     * on disabling it pauses and then releases. The deferred release still runs only if wantToPlay
     * is false.
     */
    public void setAutoPlay(boolean autoPlay, boolean reset) {
        if (this.autoPlay == autoPlay) {
            return;
        }
        this.autoPlay = autoPlay;
        if (this.surface != null) {
            if (this.autoPlay) {
                if (this.wantToPlay && this.visibilityValue.getValue() == 1) {
                    if (reset) {
                        this.setSource(this.source);
                    } else {
                        this.startMedia();
                    }
                }
            } else {
                this.pausePlayback();
                if (reset) {
                    this.releasePlayer();
                }
            }
        }
    }

    /**
     * Cancels the periodic loop and marks stopped so later pauses send nothing. The completion
     * report passes duration as both position and total.
     */
    public final void reportSceneEnd() {
        this.progressHandler.removeCallbacksAndMessages(null);
        this.stopped = true;
        if (this.reporting) {
            this.host.reporter.reportComplete(this.scene, this.sceneType, this.duration, this.duration, this.extras);
        }
    }

    /**
     * Any value other than 1 counts as hidden, so this branch shows the view.
     */
    public final void toggleVisibility() {
        if (this.visibilityValue.getValue() == 1) {
            this.visibilityValue.setValue(0f);
            this.setVisibility(4);
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
            }
        } else {
            this.visibilityValue.setValue(1f);
            this.setVisibility(0);
            if (this.autoPlay && this.wantToPlay) {
                this.startMedia();
            }
        }
    }

    /**
     * Unlike applyVolume, this does not update the "<name>.sound" variable.
     */
    public void setMuted(final boolean muted) {
        try {
            this.muted = muted;
            if (this.mediaPlayer != null) {
                // setMuted updates only the player; this.volume keeps its value, so unmuting
                // brings back the stored level.
                final float value = muted ? 0.0f : this.volume;
                this.mediaPlayer.setVolume(value, value);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * The focus request's result is ignored, so playback starts even when focus is refused. After
     * starting, it sets "<name>.play" to "1", notifies playListener and begins reporting.
     */
    public final void startMedia() {
        try {
            if (this.mediaPlayer != null && this.prepared) {
                if (this.useAudioFocus) {
                    this.requestAudioFocus();
                }
                this.mediaPlayer.start();
                if (this.name != null) {
                    this.host.variables.setVariable(this.name + ".play", "1");
                }
                final PlayStateListener playListener = this.host.playListener;
                if (playListener != null) {
                    playListener.onPlay(this.name);
                }
                this.reportStart();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Skipped when volume is 0, when music was active at construction, or when stream 4 is active.
     * The arguments 3 and 2 are AudioManager's STREAM_MUSIC and AUDIOFOCUS_GAIN_TRANSIENT.
     * hasAudioFocus becomes true even if the request is denied, so releaseAudioFocus will still
     * abandon.
     */
    public final boolean requestAudioFocus() {
        boolean result = false;
        if (this.volume != 0f && !this.musicActive && !isStreamActive(4)) {
            if (this.audioFocusListener != null) {
                this.hasAudioFocus = true;
                if (1 == this.audioManager.requestAudioFocus(this.audioFocusListener, 3, 2)) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * The order matters: parseName must precede parseSound, and parseScene must precede setup. The
     * parent must already be set, because x and y are applied to it, and parseDefaultBitmap casts
     * it to MediaContainer.
     */
    public boolean parseAttributes(final XmlPullParser parser) {
        this.parseName(parser);
        this.parsePosition(parser);
        this.parseSize(parser);
        this.parsePlay(parser);
        this.parseLooping(parser);
        this.parseSound(parser);
        this.parseSource(parser);
        this.parseScaleType(parser);
        this.parseVisibility(parser);
        this.parseDefaultBitmap(parser);
        this.parseAudioFocus(parser);
        this.parseScene(parser);
        ((ViewGroup) this.getParent()).setTranslationX(this.xValue.getValue());
        ((ViewGroup) this.getParent()).setTranslationY(this.yValue.getValue());
        return true;
    }

    /**
     * Clearing wantToPlay also blocks the start paths in show, toggleVisibility and onPrepared,
     * and lets a pending deferred release go ahead.
     */
    public void stop() {
        this.wantToPlay = false;
        this.pausePlayback();
    }

    public float getWidthValue() {
        if (this.widthValue != null) {
            return this.widthValue.getValue();
        }
        return 0.0f;
    }

    /**
     * Without the attribute, useAudioFocus keeps its value. Boolean.parseBoolean is true only for
     * "true", ignoring case.
     */
    public final void parseAudioFocus(final XmlPullParser xmlPullParser) {
        final String attributeValue = xmlPullParser.getAttributeValue(null, "audioFocus");
        if (attributeValue != null) {
            this.useAudioFocus = Boolean.parseBoolean(attributeValue);
        }
    }

    /**
     * Passes the path to the parent MediaContainer, which must already be the parent.
     */
    public final void parseDefaultBitmap(final XmlPullParser xmlPullParser) {
        final String attributeValue = xmlPullParser.getAttributeValue(null, "defaultBitmap");
        if (attributeValue != null) {
            ((MediaContainer) this.getParent()).setPath(attributeValue);
        }
    }

    /**
     * The map is cleared even when json is empty. Malformed JSON leaves it empty, because the
     * JSONObject constructor throws before any put. Keys that are empty strings are skipped, and
     * optString turns nested values into strings.
     */
    public final void parseExtras(final String json) {
        try {
            if (this.extras == null) {
                this.extras = new HashMap();
            }
            this.extras.clear();
            if (!TextUtils.isEmpty(json)) {
                final JSONObject jsonObject = new JSONObject(json);
                final Iterator keys = jsonObject.keys();
                while (keys.hasNext()) {
                    final String key = keys.next().toString();
                    if (!TextUtils.isEmpty(key)) {
                        this.extras.put(key, jsonObject.optString(key));
                    }
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * A count attribute forces looping off whatever looping says, e.g. looping="true" count="3"
     * gives false.
     */
    public final void parseLooping(final XmlPullParser xmlPullParser) {
        final String attributeValue = xmlPullParser.getAttributeValue(null, "looping");
        if (attributeValue != null) {
            this.looping = Boolean.parseBoolean(attributeValue);
        }
        if (xmlPullParser.getAttributeValue(null, "count") != null) {
            this.looping = false;
        }
    }

    public final void parseName(final XmlPullParser xmlPullParser) {
        this.name = xmlPullParser.getAttributeValue(null, "name");
    }

    /**
     * A missing attribute means true, and any value other than "true" means false.
     */
    public final void parsePlay(final XmlPullParser xmlPullParser) {
        final String attributeValue = xmlPullParser.getAttributeValue(null, "play");
        this.autoPlay = (attributeValue == null || Boolean.parseBoolean(attributeValue));
    }

    /**
     * Both values default to 0, and this view is passed as their listener.
     */
    public final void parsePosition(final XmlPullParser xmlPullParser) {
        this.xValue = new AnimatedValue(this.host, "x", xmlPullParser.getAttributeValue(null, "x"), 0f, (AnimatedValue.PropertyValueListener) this, true);
        this.yValue = new AnimatedValue(this.host, "y", xmlPullParser.getAttributeValue(null, "y"), 0f, (AnimatedValue.PropertyValueListener) this, true);
    }

    /**
     * On only when scene is non-empty and report is exactly "1", e.g. report="true" leaves
     * reporting off.
     */
    public final void parseReport(final String report) {
        this.reporting = (!TextUtils.isEmpty(this.scene) && "1".equals(report));
    }

    public final void parseScaleType(final XmlPullParser xmlPullParser) {
        if ((this.scaleType = xmlPullParser.getAttributeValue(null, "scaleType")) == null) {
            this.scaleType = "fill";
        }
    }

    /**
     * A missing scene attribute turns reporting off. A non-numeric scenetype keeps the previous
     * sceneType. The extend expression's result arrives as JSON through the callback and replaces
     * extras.
     */
    public final void parseScene(final XmlPullParser xmlPullParser) {
        this.scene = xmlPullParser.getAttributeValue(null, "scene");
        this.parseReport(xmlPullParser.getAttributeValue(null, "report"));
        try {
            final String attributeValue = xmlPullParser.getAttributeValue(null, "scenetype");
            if (attributeValue != null) {
                try {
                    this.sceneType = Integer.parseInt(attributeValue);
                } catch (NumberFormatException e) {
                }
            }
            final String extend = xmlPullParser.getAttributeValue(null, "extend");
            if (extend != null) {
                new ExpressionSource(this.host, extend, new ExpressionSource.ExtendCallback() {
                    @Override
                    public void onResult(String json) {
                        parseExtrasCallback(SdkInitializer.this, json);
                    }
                });
            }
        } catch (Throwable t) {
        }
    }

    /**
     * The short attribute names w and h take precedence over width and height. Example: on a
     * 1080x2400 screen, shortSide is 1080 and longSide is 2400, so the default width is 1080 and
     * the default height is 2400, or 16*1080/9 = 1920 when useWideAspect is set.
     */
    public final void parseSize(final XmlPullParser xmlPullParser) {
        String width = xmlPullParser.getAttributeValue(null, "w");
        if (width == null) {
            width = xmlPullParser.getAttributeValue(null, "width");
        }
        // Default width is the shorter screen side, default height the longer one (or 16:9 of the shorter)
        float longSide = AnimationConfig.screenWidth;
        float shortSide;
        if (longSide > AnimationConfig.screenHeight) {
            shortSide = AnimationConfig.screenHeight;
        } else {
            shortSide = longSide;
            longSide = AnimationConfig.screenHeight;
        }
        final float defaultHeight = this.host.useWideAspect ? (16.0f * shortSide / 9.0f) : longSide;
        this.widthValue = new AnimatedValue(this.host, "width", width, shortSide, null, true);
        String height = xmlPullParser.getAttributeValue(null, "h");
        if (height == null) {
            height = xmlPullParser.getAttributeValue(null, "height");
        }
        this.heightValue = new AnimatedValue(this.host, "height", height, defaultHeight, null, true);
    }

    /**
     * Without the attribute, volume keeps its current value, 0 from the constructor. An unparsable
     * value stores 0. name is part of the variable key, so parseName must run first.
     */
    public final void parseSound(final XmlPullParser xmlPullParser) {
        final String attributeValue = xmlPullParser.getAttributeValue(null, "sound");
        if (attributeValue != null) {
            try {
                this.volume = Float.parseFloat(attributeValue);
            } catch (Exception ex) {
                this.volume = 0.0f;
            }
        }
        this.host.variables.setVariable(this.name + ".sound", "" + this.volume);
    }

    /**
     * A live source is used as given and later parsed as a Uri. Any other source is prefixed with
     * host.basePath, so a missing src yields basePath alone.
     */
    public final void parseSource(final XmlPullParser xmlPullParser) {
        final String attributeValue = xmlPullParser.getAttributeValue(null, "living");
        if (attributeValue != null) {
            this.live = Boolean.parseBoolean(attributeValue);
        }
        String src;
        if ((src = xmlPullParser.getAttributeValue(null, "src")) == null) {
            src = "";
        }
        if (!this.live) {
            src = this.host.basePath + src;
        }
        this.source = src;
    }

    public final void parseVisibility(final XmlPullParser xmlPullParser) {
        // Defaults to 1, which the show, hide and play checks treat as visible.
        this.visibilityValue = new AnimatedValue(this.host, "visibility", xmlPullParser.getAttributeValue(null, "visibility"), 1.0f, null, false);
    }

    /**
     * The old player is released synchronously. Without a surface, the method returns with
     * mediaPlayer null, and onSurfaceTextureAvailable tries again later.
     */
    public final void prepareMedia(final String path) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        if (this.surface == null) {
            return;
        }
        try {
            (this.mediaPlayer = new MediaPlayer()).setSurface(this.surface);
            this.mediaPlayer.setOnPreparedListener(this);
            this.mediaPlayer.setOnCompletionListener((MediaPlayer.OnCompletionListener) new MediaPlayer.OnCompletionListener() {
                // Clears autoPlay, which ends the progress loop and blocks automatic restarts.
                // Unless looping, it gives up focus and reports completion.
                public void onCompletion(final MediaPlayer mediaPlayer) {
                    try {
                        autoPlay = false;
                        if (name != null) {
                            host.variables.setVariable(name + ".play", "0");
                        }
                        if (!looping) {
                            releaseAudioFocus();
                            completeScene(SdkInitializer.this);
                        }
                    } catch (Throwable t) {
                    }
                }
            });
            this.mediaPlayer.setOnInfoListener((MediaPlayer.OnInfoListener) new MediaPlayer.OnInfoListener() {
                public boolean onInfo(final MediaPlayer mediaPlayer, final int what, final int extra) {
                    if (what == 3) {
                        // MEDIA_INFO_VIDEO_RENDERING_START
                        if (getListener(SdkInitializer.this) != null) {
                            getListener(SdkInitializer.this).onFirstFrame();
                        }
                    }
                    return false;
                }
            });
            this.mediaPlayer.setOnErrorListener((MediaPlayer.OnErrorListener) new MediaPlayer.OnErrorListener() {
                public boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
                    // Resetting returns the player to the idle state. Returning true marks the
                    // error as handled, so MediaPlayer does not follow it with onCompletion.
                    mediaPlayer.reset();
                    return true;
                }
            });
            this.mediaPlayer.setOnVideoSizeChangedListener((MediaPlayer.OnVideoSizeChangedListener) new MediaPlayer.OnVideoSizeChangedListener() {
                public void onVideoSizeChanged(final MediaPlayer mediaPlayer, final int videoWidth, final int videoHeight) {
                    // Example for fit_width: width 1080 with a 1920x1080 video gives height
                    // 1080*1080/1920 = 607.5. If the old height was 1920, the offset is
                    // (607.5-1920)/2 = -656.25, so y 0 becomes 656.25, centring the new box in the
                    // old area. fit_height does the same along x.
                    if (!scaleType.equals("fill") && videoWidth != 0 && videoHeight != 0) {
                        float offset;
                        float size;
                        AnimatedValue animatedValue;
                        if (scaleType.equals("fit_width")) {
                            size = widthValue.getValue() * videoHeight / videoWidth;
                            offset = (size - heightValue.getValue()) / 2.0f;
                            heightValue.setValue(size);
                            float position = getYValue();
                            animatedValue = yValue;
                            animatedValue.setValue(position - offset);
                        } else if (scaleType.equals("fit_height")) {
                            size = heightValue.getValue() * videoWidth / videoHeight;
                            offset = (size - widthValue.getValue()) / 2.0f;
                            widthValue.setValue(size);
                            float position = getXValue();
                            animatedValue = xValue;
                            animatedValue.setValue(position - offset);
                        }
                        // Triggers a new measure so onMeasure picks up the changed width or
                        // height.
                        requestLayout();
                    }
                }
            });
            this.mediaPlayer.reset();
            // Non-live sources use the string path. Live sources go through a Uri and the context,
            // which also accepts content and network URIs.
            if (!this.live) {
                this.mediaPlayer.setDataSource(path);
                this.mediaPlayer.setLooping(this.looping);
                if (!this.muted) {
                    this.mediaPlayer.setVolume(this.volume, this.volume);
                } else {
                    this.mediaPlayer.setVolume(0.0f, 0.0f);
                }
            } else {
                this.mediaPlayer.setDataSource(this.getContext(), Uri.parse(this.source));
                this.mediaPlayer.setLooping(this.looping);
                if (!this.muted) {
                    this.mediaPlayer.setVolume(this.volume, this.volume);
                } else {
                    this.mediaPlayer.setVolume(0.0f, 0.0f);
                }
            }
            // Stays false until onPrepared runs, so start calls made meanwhile are ignored and
            // onPrepared decides whether to play.
            this.prepared = false;
            this.mediaPlayer.prepareAsync();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void pausePlayback() {
        try {
            if (this.mediaPlayer != null && this.prepared) {
                // Sends the pause report with the current position and cancels the periodic loop
                // before the player pauses.
                this.reportProgress();
                if (this.useAudioFocus) {
                    this.releaseAudioFocus();
                }
                this.mediaPlayer.pause();
                if (this.name != null) {
                    this.host.variables.setVariable(this.name + ".play", "0");
                }
                this.mediaPlayer.getCurrentPosition();
                this.mediaPlayer.getDuration();
                final PlayStateListener playListener = this.host.playListener;
                if (playListener != null) {
                    playListener.onPause(this.name);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * All pending messages are removed even when reporting is off, so the periodic loop always
     * stops here.
     */
    public final void reportProgress() {
        try {
            this.progressHandler.removeCallbacksAndMessages(null);
            if (this.stopped) {
                return;
            }
            if (this.reporting && this.mediaPlayer != null) {
                final int currentPosition = this.mediaPlayer.getCurrentPosition();
                this.host.reporter.reportPause(this.scene, this.sceneType, currentPosition, this.duration, this.extras);
            }
        } catch (Throwable t) {
        }
    }

    public final void reportStart() {
        try {
            if (this.reporting) {
                this.stopped = false;
                this.host.reporter.reportStart(this.scene, this.sceneType, this.duration, this.extras);
                // Clearing message 0 before scheduling keeps a single pending tick, so repeated
                // starts do not stack several loops.
                this.progressHandler.removeMessages(0);
                this.progressHandler.sendEmptyMessageDelayed(0, this.host.reportInterval);
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The measure specs are ignored. The size comes from the animated values truncated to int,
        // e.g. 607.5 becomes 607, so parseSize must have run before the first measure.
        this.setMeasuredDimension((int) this.widthValue.getValue(), (int) this.heightValue.getValue());
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        try {
            // If the host has been destroyed, the prepared player is discarded instead of played.
            if (this.host.destroyed) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.release();
                    this.mediaPlayer = null;
                }
                return;
            }
            this.prepared = true;
            if (this.mediaPlayer != null) {
                this.duration = this.mediaPlayer.getDuration();
                if (this.autoPlay && this.wantToPlay && this.visibilityValue.getValue() == 1) {
                    // A player prepared while other music was playing at construction starts
                    // silent, as does a muted one.
                    if (this.musicActive || this.muted) {
                        this.mediaPlayer.setVolume(0.0f, 0.0f);
                    } else {
                        this.mediaPlayer.setVolume(this.volume, this.volume);
                    }
                    this.startMedia();
                } else {
                    // When the gates fail, non-live sources are positioned at the start and live
                    // ones are left as they are.
                    if (!this.live) {
                        this.mediaPlayer.seekTo(0);
                    }
                }
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, final int width, final int height) {
        // A new Surface is made each time the texture becomes available. Without the gates it is
        // only kept for a later setSource.
        this.surface = new Surface(surfaceTexture);
        if (this.autoPlay && this.wantToPlay && this.visibilityValue.getValue() == 1) {
            this.setSource(this.source);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surfaceTexture) {
        // Cleared first so no start or pause acts on a player that is about to be released. The
        // player is freed at once without any pause report.
        this.prepared = false;
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.getCurrentPosition();
                this.mediaPlayer.getDuration();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
        } catch (Throwable t) {
        }
        try {
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
        } catch (Throwable t) {
        }
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surfaceTexture, final int width, final int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture surfaceTexture) {
    }

    /**
     * path must be non-null. The player is always rebuilt even for the same path, so playback
     * restarts from the beginning after preparation.
     */
    public void setSource(final String path) {
        if (!path.equals(this.source)) {
            this.source = path;
        }
        this.prepareMedia(this.source);
    }

    /**
     * onFirstFrame is called from the info listener when video rendering starts.
     */
    public interface PlaybackListener {
        void onFirstFrame();
    }
}
