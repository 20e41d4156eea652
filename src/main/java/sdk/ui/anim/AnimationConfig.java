package sdk.ui.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import OOooo.O0Oo0oo.OOOOoO.ooooo0.ElementContainer;
import animation.Animation;
import animation.AnimationLoop;
import app.binding.xml.BinderParser;
import app.binding.xml.ValueListener;
import app.binding.xml.VarArrayBinder;
import app.binding.xml.VariableStore;
import app.graphics.api.PointerControl;
import app.graphics.api.ResourceListener;
import app.script.value.AnimatedValue;
import listener.ActionListener;
import listener.BasicEventListener;
import listener.ImageSource;
import app.sensor.SensorHub;
import renbezo.effect.particle.LayerImageView;
import renbezo.effect.particle.MediaContainer;
import renbezo.effect.particle.report.PlayStateListener;
import scene.xml.elements.SceneXmlParser;

/**
 * The scene engine's root: it parses a scene's XML into elements under one container view, holds
 * the scene's variables, named elements, animations and pointer targets, and reaches the host
 * (images, sounds, events) through the ActionListener it was made with.
 */
public class AnimationConfig {
    /** The design size the scene's coordinates are written for. */
    public static int designWidth = 1080;
    public static int designHeight = 1920;
    /** The screen's size in pixels, set when a scene is made. */
    public static float screenWidth;
    public static float screenHeight;

    public Context context;
    public ActionListener listener;
    public BasicEventListener eventListener;
    public VariableStore variableStore;
    /** The same store as variableStore, under the name element code reads it by. */
    public VariableStore variables;
    public HashMap<String, ResourceListener> nodesByName = new HashMap<>();
    /** The same map as nodesByName, under the name actions look targets up by. */
    public HashMap<String, ResourceListener> resources = nodesByName;
    public ArrayList<PointerControl> interactiveNodes = new ArrayList<>();
    public ArrayList<LayerImageView> layers = new ArrayList<>();
    public ElementContainer rootContainer;
    public AnimationLoop animationLoop;
    public EventCallback eventCallback;
    /** The same callback as eventCallback, under the name other views read it by. */
    public EventCallback content;
    public ResourceResolver resourceResolver = new ResourceResolver();
    public Handler handler;
    public Thread handlerThread;
    public String basePath = "";
    public String resourcePath = "";
    public String soundBasePath = "";
    public float scale = 1f;
    public float density = 1f;
    public int frameDelay = 33;
    public boolean stopped;
    public boolean destroyed;
    public boolean enabled = true;
    public int count;
    public String key;
    public int timeout;
    public int retryCount;
    public int layer;
    public int mode;
    public ImageSource imageListener;
    /** Video elements default to 16:9 of the screen's shorter side when set, else to the longer side. */
    public boolean useWideAspect;
    /** Milliseconds between a playing video's progress reports. */
    public int reportInterval = 1000;
    public PlayStateListener playListener;
    public Reporter reporter = new Reporter();
    public SoundPlayer soundPlayer = new SoundPlayer();
    public CommandListener commandListener = new CommandListener();
    public SensorHub sensorBinders;

    public AnimationConfig(Context context, ActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.variableStore = new VariableStore(this);
        this.variables = variableStore;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.handler = new Handler(looper);
        this.handlerThread = looper.getThread();
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            this.density = metrics.density;
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            if (metrics.widthPixels > 0) {
                this.scale = metrics.widthPixels / (float) designWidth;
            }
        }
        this.animationLoop = new AnimationLoop(this);
        this.sensorBinders = context != null ? new SensorHub(context, this) : null;
        this.eventCallback = new EventCallback();
        this.content = eventCallback;
    }

    /** Sends element events (e.g. onGlobalLayout) on to the host's listener. */
    public class EventCallback {
        public void dispatch(View view, Map data) {
            if (eventListener != null) {
                eventListener.onViewShown(view, data);
            }
        }

        public void onEvent(View view, Map data) {
            dispatch(view, data);
        }
    }

    /** Sends a video's play reports to the host as tracking events (type: the scene's name). */
    public class Reporter {
        public void report(String event, String scene, int sceneType, int position, int duration, Map extras) {
            if (listener == null) {
                return;
            }
            HashMap<Object, Object> data = new HashMap<>();
            if (extras != null) {
                data.putAll(extras);
            }
            data.put("event", event);
            listener.onTrack(scene, sceneType, position, duration, data);
        }

        public void reportStart(String scene, int sceneType, int duration, Map extras) {
            report("start", scene, sceneType, 0, duration, extras);
        }

        public void reportProgress(String scene, int sceneType, int position, int duration, Map extras) {
            report("progress", scene, sceneType, position, duration, extras);
        }

        public void reportPause(String scene, int sceneType, int position, int duration, Map extras) {
            report("pause", scene, sceneType, position, duration, extras);
        }

        public void reportComplete(String scene, int sceneType, int position, int duration, Map extras) {
            report("complete", scene, sceneType, position, duration, extras);
        }
    }

    /** Sound commands go to the host, which loads and plays the files. */
    public class SoundPlayer {
        public void load(String path) {
            if (listener != null) {
                listener.onLoad(path);
            }
        }

        public void play(String path, float volume, boolean loop, boolean keepCurrent) {
            if (listener != null) {
                listener.onAnimate(path, volume, loop, keepCurrent);
            }
        }
    }

    /** A scene's extern commands: "unlock" closes the scene, the others go to the host by name. */
    public class CommandListener {
        public void unlock() {
            if (listener != null) {
                listener.onClose();
            }
        }

        public void onCommand(String command, int sceneType, String extra) {
            if (listener != null) {
                listener.onAnimationEvent(command, sceneType, extra);
            }
        }
    }

    public MediaContainer findVideo(String name) {
        Object node = nodesByName.get(name);
        return node instanceof MediaContainer ? (MediaContainer) node : null;
    }

    /** Publishes a video element's volume as "name.sound". */
    public void setSoundVolume(String name, float volume) {
        setVariable(name + ".sound", "" + volume);
    }

    public void applySoundVolume(String name, float volume) {
        MediaContainer video = findVideo(name);
        if (video != null) {
            video.setScale(volume);
        }
    }

    public void playSound(String name, String path, String sceneName, int sceneType, String extras, String report) {
        MediaContainer video = findVideo(name);
        if (video != null) {
            video.loadPage(path, sceneType, sceneName, extras, report);
        }
    }

    public void controlSound(String name, boolean play, boolean reset) {
        MediaContainer video = findVideo(name);
        if (video != null) {
            video.setFlags(play, reset);
        }
    }

    /** Maps an '@' resource key of a src attribute to its path under the scene's resource path. */
    public class ResourceResolver {
        public String resolve(String key) {
            return resourcePath + key;
        }
    }

    /**
     * Parses a scene (its XML text, or the path of its XML file or folder under basePath) into elements under
     * the root container and returns that view; null when the scene can't be read.
     */
    public View createView(String key, BasicEventListener eventListener) {
        this.key = key;
        this.eventListener = eventListener;
        InputStream in = null;
        try {
            XmlPullParser xpp = android.util.Xml.newPullParser();
            if (key.trim().startsWith("<")) {
                xpp.setInput(new StringReader(key));
            } else {
                File file = new File(basePath + key);
                if (file.isDirectory()) {
                    // A scene folder: its description is the folder's manifest.xml.
                    file = new File(file, "manifest.xml");
                }
                if (basePath.isEmpty() && file.getParent() != null) {
                    basePath = file.getParent() + File.separator;
                    resourcePath = basePath;
                    soundBasePath = basePath;
                }
                in = new FileInputStream(file);
                xpp.setInput(in, "UTF-8");
            }
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.START_TAG && eventType != XmlPullParser.END_DOCUMENT) {
                eventType = xpp.next();
            }
            if (eventType != XmlPullParser.START_TAG) {
                return null;
            }
            rootContainer = new ElementContainer(this);
            SceneXmlParser parser = new SceneXmlParser(this);
            // The scene's bindings: content-provider and sensor binders, and variable arrays.
            parser.tagHandlers.put("Binders", x -> {
                new BinderParser(this).parseBinders(x, "Binders");
                return null;
            });
            parser.tagHandlers.put("VarArray", x -> {
                new VarArrayBinder(this).parseVarArray(x);
                return null;
            });
            if (!parser.readUntilTag(xpp, xpp.getName())) {
                return null;
            }
            count = rootContainer.getChildCount();
            if (listener != null) {
                listener.onReady();
            }
            animationLoop.start();
            return rootContainer;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public View findView(String id) {
        Object node = nodesByName.get(id);
        return node instanceof View ? (View) node : null;
    }

    public float getFloat(String expr) {
        return new AnimatedValue(this, null, expr, 0, null, false).getValue();
    }

    public String getVariable(String name) {
        return variableStore.getValue(name);
    }

    public void setVariable(String name, String value) {
        variableStore.updateVariable(name, value);
    }

    /** An element's changed property, published as the variable "name.property". */
    public void reportProperty(String name, String value) {
        setVariable(name, value);
    }

    public void setProperty(String name, String value) {
        setVariable(name, value);
    }

    public void addValueListener(String name, ValueListener listener) {
        variableStore.addListener(name, listener);
    }

    public void addAnimation(Animation animation) {
        animationLoop.addAnimation(animation);
    }

    /** Loads an image through the host; the path is taken under basePath unless it is absolute. */
    public ImageSource loadImage(String path, Object view, int mode) {
        String full = path.startsWith("/") ? path : basePath + path;
        ImageSource image = listener.createImage(full, scale, mode);
        if (image == null) {
            throw new IllegalStateException("no image " + full);
        }
        return image;
    }

    public ImageSource createImage(int width, int height, Bitmap.Config config) {
        return listener.createBitmap(width, height, config);
    }

    public float getScreenWidth() {
        return context != null ? context.getResources().getDisplayMetrics().widthPixels : 0;
    }

    public float getScreenHeight() {
        return context != null ? context.getResources().getDisplayMetrics().heightPixels : 0;
    }

    public void vibrate(long millis) {
        if (listener != null) {
            listener.onTick(millis);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void refresh() {
        if (rootContainer != null) {
            rootContainer.invalidate();
        }
    }

    /** Stops the animations and forgets the parsed scene. */
    public void reset() {
        animationLoop.clear();
        nodesByName.clear();
        interactiveNodes.clear();
        layers.clear();
        if (rootContainer != null) {
            rootContainer.removeAllViews();
        }
    }

    public void pause() {
        animationLoop.pause();
    }

    public void resume() {
        stopped = false;
        animationLoop.start();
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setListener(ImageSource source) {
        this.imageListener = source;
    }

    public void clearCache() {
        variableStore.clear();
    }
}
