/*
 * Callbacks an interactive view reports through: loading, touch, fling and click input, ticks,
 * custom, tracking and animation events, navigation, data requests, and lifecycle points such as
 * ready, show, close and finish. The listener also supplies image buffers, returning each as an
 * ImageSource from createBitmap or createImage.
 */
package listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

public interface ActionListener {

	void onLoad(String src);

	void onTouchDown(MotionEvent e, int x, int y);

	void onTouchUp(MotionEvent e, int x, int y);

	void onTouchMove(MotionEvent e, int x, int y);

	void onCustomEvent(String src, int x, int y, Map params);

	void onTick(long tts);

	void onSubmit(String src, String[] params);

	void onClose();

	void onShow();

	void onReady();

	void onFinish();

	void onFling(MotionEvent fromEvent, MotionEvent toEvent, float velocityX, float velocityY);

	void onActivityIntent (Intent intent);

	void onTrack(String type, int x, int y, int tts, Map datamap);

	void onClick(String src, int x, int y, int tts, Map datamap);

	void onAnimate(String sequence, float velocityX, boolean a, boolean b);

    void onRequestData(String src, String[] streamArray, String post, String[] strings, String extra, String jsonBody, String[] files, String[] mappings);

	void onNavigate(String url, int x, int y, int tts, Map datamap);

	void onAnimationEvent(String type, int tts, String param);

    void onViewShown(View view, Map params);

    ImageSource createBitmap(int width, int height, Bitmap.Config config);

    ImageSource createImage(final String path, float scale, final int size);

}
