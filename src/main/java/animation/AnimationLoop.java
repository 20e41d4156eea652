/*
 * Drives a frame loop on the main thread: each Handler message with code 0 calls update() on every
 * registered animation and queues the next message, until config.stopped is seen or pause() or
 * clear() removes the queued message.
 */
package animation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import sdk.ui.anim.AnimationConfig;

public class AnimationLoop {
	
	public AnimationConfig config;
	public ArrayList<Animation> animations;
	public Handler handler;
	
	public AnimationLoop(AnimationConfig config){
		this.config = config;
		animations = new ArrayList<Animation>();
		
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// This check runs before any update, so setting stopped ends the loop within one
				// frame. Only start() posts a message again to resume it.
				if(AnimationLoop.this.config.stopped){
					removeMessages(0);
					return;
				}
				for(Animation a: animations)
					a.update();
				// schedule the next frame slightly early
				sendEmptyMessageDelayed(0, AnimationLoop.this.config.frameDelay-3);
			}
		};
	}
	
	public void pause(){
		handler.removeMessages(0);
		for(Animation a: animations)
			a.pause();
	}
	
	public void clear(){
		animations.clear();
		handler.removeMessages(0);
	}
	
	public void start(){
		if(animations.size() > 0){
			for(Animation a: animations)
				a.start();
			handler.sendEmptyMessageDelayed(0, config.frameDelay);
		}
	}
	
	public void addAnimation(Animation anim){
		animations.add(anim);
	}
}
