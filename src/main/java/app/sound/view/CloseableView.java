/*
 * Full-size overlay that loads a view from the src path with "close/" appended, through a
 * SoundView, adds that view to itself and then adds itself to parentView. dismiss() resumes the
 * loader. The listener passed to the loader runs the close action once, when it reports an
 * "anim_end" animation event.
 */
package app.sound.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

import listener.BasicEventListener;

public class CloseableView extends FrameLayout {

	public View content = null;
	public SoundView loader;

	public Context context;
	public Runnable closeAction;
	public String closePath = null;
	public View parentView;

	public CloseableView(Context context, View parentView, String src){
		super(context);
		this.context = context;
		try {
			// Appends "close/" with or without a separating slash, so "a/b" and "a/b/" both give
			// "a/b/close/". A null src throws here and is caught, so init() never runs.
			closePath = src.endsWith("/") ? src+"close/" : src+"/close/";
            this.parentView = parentView;
			setLayoutParams(new  FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			init();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void close(){
		dismiss();
	}

	/**
	 * Does nothing until loadContent has created the loader.
	 */
	public synchronized void dismiss(){
		if(loader == null){
			return;
		}
		loader.resume();
	}

	public void setCloseAction(Runnable r){
		closeAction = r;
	}

	public void init(){
		loadContent();
	}

	@Override
	public void onLayout (boolean changed, int left, int top, int right, int bottom){
		super.onLayout(changed, left, top, right, bottom);
		if(content != null)
			content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
	}

	@Override
	public void onMeasure (int widthMeasureSpec, int heightMeasureSpec){
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if(content != null){
			try {
				// Content and each of its direct children get the same specs as this view. Content
				// that is not a ViewGroup throws at the cast and is caught, after content itself
				// was measured.
				content.measure(widthMeasureSpec, heightMeasureSpec);
				ViewGroup group= (ViewGroup)content;
				for(int i = 0 ; i < group.getChildCount() ; i++){
					group.getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	public synchronized void loadContent(){
		try {
			// The loader is created once and reused by later calls.
			if (loader == null) {
				loader = new SoundView(context, 1, 0, 0);
			}
				content = loader.createView(closePath, listener);
				// Only adds content that has no parent, since addView on a view that already has
				// one throws.
				if (content != null && content.getParent() == null) {
					addView(content);
					invalidate();
				}
				if(parentView != null){
					((ViewGroup)parentView).addView(this);
				}

		}catch(Throwable e){
			e.printStackTrace();
		}
	}

	/**
	 * Field initializers run before the constructor body, so this listener exists by the time
	 * init() hands it to the loader. Its only non-empty callback is onAnimationEvent.
	 */
	public BasicEventListener listener = new BasicEventListener(){

		@Override
		public void onLoad(String src) {}

		@Override
		public void onTouchDown(MotionEvent e, int x, int y) {}

		@Override
		public void onTouchMove(MotionEvent e, int x, int y) {}

		@Override
		public void onCustomEvent(String src, int x, int y, Map params) {}

		@Override
		public void onClose() {}

		@Override
		public void onShow() {}

		@Override
		public void onTrack(String type, int x, int y, int tts, Map datamap) {}

		@Override
		public void onClick(String src, int x, int y, int tts, Map datamap) {}

        @Override
        public void onViewShown(View view, Map params) {}

        @Override
		public void onNavigate(String url, int x, int y, int tts, Map datamap) {}

		@Override
		public void onAnimationEvent(String type, int tts, String param) {
			if(type != null && type.equals("anim_end")){
				if(closeAction != null) {
					closeAction.run();
					// Cleared after running, so one setCloseAction yields at most one call.
					closeAction = null;
				}
			}
		}

		@Override
		public void onFling(MotionEvent fromEvent, MotionEvent toEvent, float velocityX, float velocityY) {}

	};

}
