/*
 * Moves a sprite along keyframed positions. parse() turns each Position element into a keyframe
 * holding an x value (from), a y value (to) and a time. seekTo() finds where a given time falls
 * among the keyframes and calls listener.moveTo with the interpolated point. Keyframes must be
 * added in ascending time order, because the search stops at the first keyframe not earlier than
 * the time.
 */
package animation;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.script.value.AnimatedValue;
import app.graphics.api.SpriteControl;

public class PositionAnimation extends Animation {
	
	public long endTime;
	public ArrayList<Keyframe> keyframes;
	public SpriteControl listener;
	
	/**
	 * Holds the last position sent to moveTo, so repeated seeks to the same point skip the call.
	 * The value -1 marks that nothing has been sent yet.
	 */
	public float lastX = -1, lastY = -1;
	
	public PositionAnimation(SpriteControl listener){
		this.listener = listener;
		keyframes = new ArrayList<Keyframe>();
	}
	
	@Override
	public long getDuration() {
		return endTime;
	}

	@Override
	public void seekTo(long time) {
		Keyframe keyframe;
		long lastTime = 0, kTime;
		// Before the first keyframe the start point is (0,0) at time 0. For example, seeking to 50
		// with a first keyframe of x=100 at time 100 gives x=50.
		float lastX = 0, lastY = 0, targetX, targetY, x, y;
		int size = keyframes.size();
		for(int i=0; i<size; i++){
			keyframe = keyframes.get(i);
			kTime = keyframe.time;

			if(time > kTime){
				lastX = keyframe.from.getValue();
				lastY = keyframe.to.getValue();
				lastTime = keyframe.time;
			}else{
				if(time == kTime){
					if(!(Float.valueOf(keyframe.from.getValue()).equals(this.lastX) && Float.valueOf(keyframe.to.getValue()).equals(this.lastY))){
						listener.moveTo(keyframe.from.getValue(), keyframe.to.getValue());
						this.lastX = keyframe.from.getValue();
						this.lastY = keyframe.to.getValue();
					}
					break;
				}else if(time < kTime){
					// interpolate between the previous keyframe and this one
					float factor = (float) (time-lastTime)/(float) (kTime-lastTime);
					
					targetX = keyframe.from.getValue();
					targetY = keyframe.to.getValue();
					
					x = lastX + factor*(targetX - lastX);
					y = lastY + factor*(targetY - lastY);
					
					if(!(Float.valueOf(x).equals(this.lastX) && Float.valueOf(y).equals(this.lastY))){
						listener.moveTo(x, y);
						this.lastX = x;
						this.lastY = y;
					}
					break;
				}
			}
		}
	}
	
	public static class Keyframe {
		
		public AnimatedValue from;
		public AnimatedValue to;
		public long time;
		
		public Keyframe(AnimatedValue from, AnimatedValue to, long time){
			this.from = from;
			this.to = to;
			this.time = time;
		}
	}
	
public final void addKeyframe(AnimatedValue from, AnimatedValue to, long time){
		
		Keyframe keyframe = new Keyframe(from, to, time);
		keyframes.add(keyframe);
	}
	
	
	/**
	 * Reads until the closing PositionAnimation tag and returns true, or returns false at end of
	 * document or on a parser or I/O error. endTime ends up as the largest keyframe time.
	 */
	@Override
	public boolean parse(XmlPullParser xpp){
		AnimatedValue from, to;
		long time;
		
		try{
			int eventType;
			while((eventType = xpp.next()) != XmlPullParser.END_DOCUMENT){
				if(eventType == XmlPullParser.START_TAG){
					if(xpp.getName().equals("Position")){
						from = new AnimatedValue(listener.getConverter(), null, xpp.getAttributeValue(null, "x"), 0, null, true);
						to = new AnimatedValue(listener.getConverter(), null, xpp.getAttributeValue(null, "y"), 0, null, true);
						time = Long.parseLong(xpp.getAttributeValue(null, "time"));
						if(time > endTime)
							endTime = time;
						addKeyframe(from, to, time);
					}
				}else if(eventType == XmlPullParser.END_TAG){
					if(xpp.getName().equals("PositionAnimation"))
						return true;
				}
			}
		}catch(XmlPullParserException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
		return false;
	}
		
}
