/*
 * A smaller callback set than ActionListener, with the same signatures for load, touch down and
 * move, custom, click, tracking, navigation, animation and shown events, plus show, close and
 * fling. It has no touch up, tick, submit, data request or image creation.
 */
package listener;

import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

public interface BasicEventListener {

	void onLoad(String src);

	void onTouchDown(MotionEvent e, int x, int y);

	void onTouchMove(MotionEvent e, int x, int y);

	void onCustomEvent(String src, int x, int y, Map params);

	void onClose();

	void onShow();

	void onFling(MotionEvent fromEvent, MotionEvent toEvent, float velocityX, float velocityY);

	void onTrack(String type, int x, int y, int tts, Map datamap);

	void onClick(String src, int x, int y, int tts, Map datamap);

	void onNavigate(String url, int x, int y, int tts, Map datamap);

	void onAnimationEvent(String type, int tts, String param);

    void onViewShown(View view, Map params);
}
