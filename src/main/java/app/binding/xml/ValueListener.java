/*
 * Callback interface that receives a new value string along with its key.
 */
package app.binding.xml;

public interface ValueListener
{
    void onValueChanged(String value, String key);
}
