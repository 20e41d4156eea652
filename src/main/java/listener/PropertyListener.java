/*
 * Receives float values for named properties, plus load, start and select notifications.
 */
package listener;

public interface PropertyListener {
	
	void setProperty (String name, float val);

	void onLoad (String name);

	void onStart ();

	void onSelect (String name); 
}
