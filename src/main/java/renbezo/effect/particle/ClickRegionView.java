/*
 * A layer view that paints a bitmap or colour background, reports a one-time layout event to the
 * config's content handler, and declines touches that land inside the rectangle of the view found
 * as "jump". It is built from XML through inflate, which parses attributes, optionally registers
 * the layout listener, sets the background, then parses children. Touch dispatch depends on
 * hitTest, which recomputes that rectangle on each ACTION_DOWN and reuses it for the rest of the
 * gesture.
 */
package renbezo.effect.particle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

import sdk.ui.anim.AnimationConfig;
import listener.ImageSource;
import org.xmlpull.v1.XmlPullParser;

public class ClickRegionView extends LayerBaseView {
	public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener ;
	public VisibilityListener visibilityListener;
	public ImageSource background;
	public boolean clickable = true;
	public Rect hitRect = null;

	public ClickRegionView(AnimationConfig config) {
		super(config);
	}

	public final void setViewListener(String s) {
		try {
			if(TextUtils.isEmpty(s))return;
			// Only the value "1" installs a listener; any other non-empty value does nothing.
			if("1".equals(s)){
				globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() { // 绑定OnGlobalLayoutListener
					@Override
					public void onGlobalLayout() { // 当View完全渲染完成后自动调用该方法
						try {
							if(config != null && config.content != null) {
								Map<String, String> map = new HashMap<String, String>();
								if (!TextUtils.isEmpty(name))
									map.put("name", name);
								map.put("type", "onGlobalLayout");
								config.content.onEvent(ClickRegionView.this, map);
								// Removing itself after the first callback makes the event fire
								// once; the map always carries "type" and carries "name" only when
								// one is set.
								getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener); // 自动释放OnGlobalLayoutListener
								globalLayoutListener = null;
							}
						}catch(Exception err){
							err.printStackTrace();
						}
					}
				};
				getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener); // 给当前View添加GlobalLayoutListener
			}
		}catch(Exception err){
			err.printStackTrace();
		}
	}

	public final boolean hitTest(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// hitRect is refreshed only on ACTION_DOWN, so later MOVE and UP events are tested
			// against the rectangle from that press. If the found view is neither a LayerBaseView
			// nor a MediaContainer, hitRect becomes null and nothing counts as a hit.
			hitRect = getViewRect(config.findView("jump"));
		}
		boolean isHit = false;
		if(hitRect != null) {
			// Coordinates are truncated to int, so an x of 10.9 is tested as 10.
			isHit = hitRect.contains((int) ev.getX(), (int) ev.getY());
		}
		return isHit;
	}

	public final Rect getViewRect(View view) {
		Rect rect = null;
		if (view instanceof LayerBaseView) {
			rect = ViewHelper.getLayerRect((LayerBaseView) view);
		}else if(view instanceof MediaContainer){
			rect = ViewHelper.getAdRect((MediaContainer) view);
		}
		return rect;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When not clickable, the view declines every event, including those meant for its
		// children.
		if (!clickable) {
			return false;
		}
		boolean isHit = hitTest(ev);
		if (isHit) {
			// Returning false on a hit means neither this view nor its children consume the touch.
			return false;
		}else {
			return super.dispatchTouchEvent(ev);
		}

	}

	@Override
	public void draw(Canvas canvas) {
		if (background != null && background.getBitmap() != null) {
			// The bitmap is drawn unscaled at the top-left corner before super.draw, so children
			// paint on top of it.
			canvas.drawBitmap(background.getBitmap(), 0, 0, null);
		}
		super.draw(canvas);
	}

	@Override
	public void setClickableFlag(String clickableFlag) {
		// "toggle" flips the current flag; any other unrecognised value leaves it unchanged.
		if (clickableFlag.equals("true")) {
			clickable = true;
		} else if (clickableFlag.equals("false")) {
			clickable = false;
		} else if (clickableFlag.equals("toggle")) {
			clickable = !clickable;
		}
	}

	@Override
	public boolean isClickable() {
		return clickable;
	}

	public boolean inflate(XmlPullParser parser, String path) {
		try {
			parseAttributes(parser);
			String s = parser.getAttributeValue(null,"viewlistener");
			setViewListener(s);

			String bg = parser.getAttributeValue(null, "bg");
			if (bg != null) {
				// A value starting with '#' is treated as a colour, anything else as an image
				// loaded through config. An empty value makes charAt throw, and inflate then
				// returns false.
				if (bg.charAt(0) == '#') {
					int color = Color.parseColor(bg);
					setBackgroundColor(color);
				} else {
					background = config.loadImage(bg, this,
							3);
				}
			}
			boolean ret = parseChildren(parser, path);
			if (!ret) {
				return false;
			}
			return true;
		} catch (Exception e) {
			// Any exception during parsing makes inflate report failure rather than propagate.
			return false;
		}

	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		//clean resource
		this.visibilityListener = null;

		try {
			//remove all child views
			if (this.getChildCount() > 0) {
				removeAllViews();
			}
		} catch (Throwable t) {
		}
	}

	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		int currentVisibility = this.getVisibility();
		//if there is a visibility listener register, callback it
		if (this.visibilityListener != null) {
			// The listener receives this view's own visibility, not the visibility argument of the
			// changed view.
			this.visibilityListener.onChildVisibilityChanged(changedView, currentVisibility);
		}
	}


	/**
	 * An callback interface for handling the visibility change of self and the  view containers
	 */
	public interface VisibilityListener {
		public void onChildVisibilityChanged(View v, int visibility);
	}
}
