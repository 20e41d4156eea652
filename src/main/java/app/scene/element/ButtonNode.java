/*
 * Represents a clickable rectangle in a scene. parseElement reads position, size and visibility
 * expressions, builds Trigger children and optional Normal and Pressed sub-scenes, then registers
 * the button with its parent layer. Pointer callbacks fire the triggers whose event matches
 * "down", "up", "click" or "double" and switch which of the two state scenes is shown. Visibility
 * commands and expression changes come back through the ResourceListener and PropertyValueListener
 * methods, which toggle hidden or recompute bounds. setParentLayer must be called before
 * parseElement, because the child scenes and the addButton registration both read parentLayer.
 */
package app.scene.element;

import android.graphics.RectF;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import sdk.ui.anim.AnimationConfig;
import app.graphics.api.PointerControl;
import app.graphics.api.ResourceListener;
import renbezo.effect.particle.SceneGroup;
import app.script.value.AnimatedValue;
import scene.xml.elements.SceneXmlParser;

public class ButtonNode implements PointerControl, ResourceListener, AnimatedValue.PropertyValueListener {
	public SceneGroup parentLayer;
	public RectF bounds;
	public AnimationConfig scene;
	/**
	 * Set by visibility commands and by a visibility value of 0 or below; isActive returns true
	 * while it is set.
	 */
	public boolean hidden;
	public ButtonNode(AnimationConfig scene) {
		this.scene = scene;
		bounds  = new RectF();
		triggers = new ArrayList<Trigger>();
	}
	public String name;
	public AnimatedValue visibilityExpression, xExpression, yExpression,
			widthExpression, heightExpression;
	public ArrayList<Trigger> triggers;
	public SceneXmlParser normalState;
	public SceneXmlParser pressedState;
	/**
	 * Unknown child tags are ignored. A Normal or Pressed block that readUntilTag rejects leaves
	 * that state null, so later show and setVisible calls skip it.
	 */
	public final void parseChildElement(XmlPullParser xpp)
	{
		if ("Trigger".equals(xpp.getName())) {
			Trigger trigger = new Trigger(scene);
			if (trigger.parse(xpp, "Trigger"))
				triggers.add(trigger);
		} else if (xpp.getName().equals("Normal")) {
			normalState = new SceneXmlParser(scene);
			normalState.setParent(parentLayer);
			if (!normalState.readUntilTag(xpp, "Normal"))
				normalState = null;
		} else if (xpp.getName().equals("Pressed")) {
			pressedState = new SceneXmlParser(scene);
			pressedState.setParent(parentLayer);
			if (!pressedState.readUntilTag(xpp, "Pressed"))
				pressedState = null;
		}
	}
	@Override
	public String getName() {
		return name;
	}
	public boolean parseElement(XmlPullParser xpp, String tag) {
		try {
			name = xpp.getAttributeValue(null, "name");
			// Each geometry expression gets this as its listener, so later value changes reach
			// onPropertyChanged.
			xExpression = new AnimatedValue(scene, null, 
					xpp.getAttributeValue(null, "x"), 0, this, true);
			yExpression = new AnimatedValue(scene, null, 
					xpp.getAttributeValue(null, "y"), 0, this, true);
			widthExpression = new AnimatedValue(scene, null, 
					xpp.getAttributeValue(null, "w"), 0, this, true);
			heightExpression = new AnimatedValue(scene, null, 
					xpp.getAttributeValue(null, "h"), 0, this, true);
			// Visibility is the only expression given the name "visibility" and a default of 1.0f;
			// the geometry ones carry no name and default to 0.
			visibilityExpression = new AnimatedValue( scene, "visibility",
					xpp.getAttributeValue(null, "visibility"), 1.0f, this, false);
			// Initial bounds are in local coordinates, e.g. x=10 and w=20 give left 10 and right
			// 30; only updateBounds adds the parent's absolute offset.
			bounds.set(xExpression.getValue(), yExpression.getValue(),
					xExpression.getValue() + widthExpression.getValue(),
					yExpression.getValue() + heightExpression.getValue());
			int event;
			while ((event = xpp.next()) != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					parseChildElement(xpp);
					break;
				// End tags of nested elements with other names fall through to default and are
				// skipped; only the button's own closing tag finishes parsing.
				case XmlPullParser.END_TAG:
					if (xpp.getName().equals(tag)) {
						if (normalState != null)
							normalState.show();
						if (pressedState != null)
							pressedState.setVisible(true);
						if (parentLayer != null)
							parentLayer.addButton(this);
						return true;
					}
				default:
					break;
				}

			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// Reached when the document ends before the closing tag or anything is thrown; the button
		// is then not registered with the parent.
		return false;
	}
	/**
	 * Returns the expression's source text, or dflt when the expression was never built.
	 */
	public String valueOr(AnimatedValue value, String dflt) {
		if (value == null)
			return dflt;
		return value.text;
	}
	public void setParentLayer(SceneGroup parentLayer) {
		this.parentLayer = parentLayer;
	}
	@Override
	public void flingBy(float x, float y) {
		// A fling fires the "down" triggers, then shows the pressed state and calls
		// setVisible(true) on the normal state.
		for (Trigger trigger : triggers) {
			if (trigger.event != null && trigger.event.equals("down"))
				trigger.fire();
		}
		if (pressedState != null)
			pressedState.show();
		if (normalState != null)
			normalState.setVisible(true);
	}
	@Override
	public void onFailed(String command) {
		if (command.equals("true"))
			hidden = false;
		else if (command.equals("false"))
			hidden = true;
		else if (command.equals("toggle"))
			hidden = !hidden;
	}
	@Override
	public boolean isActive() {
		// Also true whenever the parent layer's visibility is anything other than exactly 1.0f,
		// e.g. 0.5f.
		if (hidden)
			return true;
		if (parentLayer != null)
			return parentLayer.getVisibility() != 1.0f;
		return false;
	}
	@Override
	public void onLoaded(String fullname) {
		
	}
	@Override
	public void onRemoved(String command) {
		onFailed(command);
	}
	@Override
	public void onPropertyChanged(String property, float value) {
		// Visibility values above 0 clear hidden, so 0.5 counts as shown; any other property, or a
		// null name, recomputes the bounds.
		if (property != null && property.equals("visibility"))
			hidden = !(value > 0);
		else
			updateBounds();
	}
	@Override
	public void reset() {
		// Only triggers whose event is "double" fire here.
		for (Trigger trigger : triggers) {
			if (trigger.event != null && trigger.event.equals("double"))
				trigger.fire();
		}
		
	}
	@Override
	public void scrollBy(float x, float y) {
		// A scroll fires the "up" triggers and calls show on the normal state, the reverse of
		// flingBy.
		for (Trigger trigger : triggers) {
			if (trigger.event != null && trigger.event.equals("up"))
				trigger.fire();
		}
		if (pressedState != null)
			pressedState.setVisible(true);
		if (normalState != null)
			normalState.show();
	}
	@Override
	public boolean contains(float x, float y) {
		return bounds.contains(x, y);
	}
	@Override
	public void stop() {

		// Fires the "click" triggers, then switches the states the same way scrollBy does.
		for (Trigger trigger : triggers) {
			if (trigger.event != null && trigger.event.equals("click"))
				trigger.fire();
		}
		if (pressedState != null)
			pressedState.setVisible(true);
		if (normalState != null)
			normalState.show();
	}
	@Override
	public void zoomTo(float x, float y) {
	}
	@Override
	public void startDrag(float x, float y) {
	}
	public void updateBounds() {
		// Does nothing until parseElement has built all four geometry expressions.
		if (xExpression == null || yExpression == null || widthExpression == null || heightExpression == null)
			return;
		bounds.set(xExpression.getValue(), yExpression.getValue(), xExpression.getValue() + widthExpression.getValue(), yExpression.getValue() + heightExpression.getValue());
		// Converts to absolute coordinates, e.g. local left 10 with a parent absolute x of 100
		// gives left 110, which contains then tests against.
		if (parentLayer != null)
			bounds.offset(parentLayer.getAbsoluteX(), parentLayer.getAbsoluteY());
	}

}
