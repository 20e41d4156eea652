package app.binding.xml;

import java.util.ArrayList;

import sdk.ui.anim.AnimationConfig;

/** A named scene variable: its text value and the listeners told of each change. */
public class Variable {
	public AnimationConfig app;
	public String name;
	public String value = "";
	public String type;
	public ArrayList<ValueListener> listeners = new ArrayList<>();

	public Variable(AnimationConfig app, String name) {
		this.app = app;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	/** Stores the value and tells the listeners when it differs from the last one. */
	public void setValue(String value) {
		String v = value == null ? "" : value;
		if (v.equals(this.value)) {
			return;
		}
		this.value = v;
		for (ValueListener l : new ArrayList<>(listeners)) {
			l.onValueChanged(v, name);
		}
	}

	public void addListener(ValueListener l) {
		listeners.add(l);
	}
}
