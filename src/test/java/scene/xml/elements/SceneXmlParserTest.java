package scene.xml.elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.sound.view.SoundView;
import renbezo.effect.particle.LayerFrameView;
import renbezo.effect.particle.SceneGroup;
import renbezo.effect.particle.TextNode;
import renbezo.effect.particle.video.SdkInitializer;
import sdk.ui.anim.AnimationConfig;

/** A scene's XML, through the sound view that hosts it, into elements that draw, bind and act. */
@RunWith(RobolectricTestRunner.class)
public class SceneXmlParserTest {
    static final String SCENE = "<Scene>"
            + "<Group name='panel' x='10' y='20'>"
            + "<Text name='title' text=\"'Score: '+@score\" size='20' color='#ffffff'/>"
            + "<Frame name='box' x='5' y='5' w='50' h='30' color='#ff0000'/>"
            + "<Button name='ok' x='0' y='0' w='100' h='100'>"
            + "<Trigger action='click'><Command target='box.visibility' value='false' condition='@armed'/>"
            + "<SoundCommand sound='click.ogg'/></Trigger></Button>"
            + "<PositionAnimation><Position x='0' y='0' time='0'/><Position x='100' y='0' time='1000'/></PositionAnimation>"
            + "</Group></Scene>";

    SoundView host = new SoundView(RuntimeEnvironment.getApplication(), 1, 1080, 1920);

    AnimationConfig scene() {
        return host.getHelper().getEngine();
    }

    @Test
    public void sceneXmlBecomesElementsThatDraw() {
        View root = host.createView(SCENE, null);
        assertNotNull(root);
        AnimationConfig scene = scene();
        assertTrue(scene.findView("box") instanceof LayerFrameView);
        TextNode title = (TextNode) scene.findView("title");
        assertEquals("panel", title.sceneGroup.getName());
        assertEquals("Score:", title.getText());

        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 400);
        root.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        float s = scene.scale;
        assertEquals((10 + 5) * s, scene.findView("box").getX(), 0.01f);
    }

    @Test
    public void variableBindingUpdatesText() {
        host.createView(SCENE, null);
        scene().variableStore.updateVariable("score", "7");
        assertEquals("Score:7", ((TextNode) scene().findView("title")).getText());
    }

    /** A click fires the button's trigger; its command acts only once the bound variable it reads is set. */
    @Test
    public void buttonClickRunsItsTriggerCommands() {
        View root = host.createView(SCENE, null);
        long t = SystemClock.uptimeMillis();
        float x = 20 * scene().scale, y = 30 * scene().scale;
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(View.VISIBLE, scene().findView("box").getVisibility());
        assertTrue(host.soundIds.containsKey("click.ogg"));
        scene().variableStore.updateVariable("armed", "1");
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(View.INVISIBLE, scene().findView("box").getVisibility());
    }

    /** A button whose visibility expression turns to 0 is hidden, so a click no longer runs its trigger. */
    @Test
    public void buttonHiddenByItsVisibilityExpressionIgnoresClicks() {
        View root = host.createView("<Scene><Group name='panel'><Frame name='box' x='0' y='0' w='50' h='30' color='#ff0000'/>"
                + "<Button name='ok' x='0' y='0' w='100' h='100' visibility='#shown'>"
                + "<Trigger action='click'><Command target='box.visibility' value='false'/></Trigger></Button></Group></Scene>", null);
        scene().variableStore.updateVariable("shown", "1");
        scene().variableStore.updateVariable("shown", "0");
        long t = SystemClock.uptimeMillis();
        float x = 20 * scene().scale, y = 30 * scene().scale;
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(View.VISIBLE, scene().findView("box").getVisibility());
    }

    @Test
    public void positionAnimationStepsTheGroup() {
        host.createView(SCENE, null);
        SceneGroup panel = ((TextNode) scene().findView("title")).sceneGroup;
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        float s = scene().scale;
        assertTrue("moved " + panel.translateX, panel.translateX > 40 * s && panel.translateX < 60 * s);
        assertEquals((10 + 5) * s + panel.translateX, scene().findView("box").getX(), 0.01f);
    }

    /** A Video element is drawn in the scene and found by name, so the host's mute reaches its player. */
    @Test
    public void videoElementIsFoundAndMuted() {
        host.createView("<Scene><Video name='clip' src='clip.mp4' x='0' y='0' w='100' h='50'/></Scene>", null);
        assertNotNull(scene().findVideo("clip"));
        host.setMuted(true);
        assertTrue(scene().findVideo("clip").content.muted);
    }

    /** Starts a one-second clip with sound level 0.5 that asks for audio focus, once its surface exists. */
    SdkInitializer playClip() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("clip.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        host.createView("<Scene><Video name='clip' src='clip.mp4' sound='0.5' audioFocus='true' w='100' h='50'/></Scene>", null);
        scene().findVideo("clip").startPlayback();
        SdkInitializer clip = scene().findVideo("clip").content;
        clip.onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 50);
        ShadowLooper.idleMainLooper();
        assertTrue(clip.mediaPlayer.isPlaying());
        return clip;
    }

    @Test
    public void unmutedVideoGoesBackToItsOwnSoundLevel() {
        SdkInitializer clip = playClip();
        host.setMuted(true);
        host.setMuted(false);
        assertEquals(0.5f, Shadows.shadowOf(clip.mediaPlayer).getLeftVolume(), 0f);
    }

    @Test
    public void videoGivesBackAudioFocusWhenItEnds() {
        playClip();
        ShadowAudioManager audio = Shadows.shadowOf((AudioManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE));
        assertNotNull(audio.getLastAudioFocusRequest());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(audio.getLastAudioFocusRequest().listener, audio.getLastAbandonedAudioFocusListener());
    }
}
