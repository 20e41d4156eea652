/*
 * Base for wrappers that keep slot id and ad type fixed, while the wrapped target can be set or
 * replaced later.
 */
package app.listener.wrap.base;

public abstract class ListenerHolder<T> {
    public final String slotId;
    public T target;
    public final int adType;

    public ListenerHolder(String slotId, int adType) {
        this.slotId = slotId;
        this.adType = adType;
    }

    public void setTarget(T target) {
        this.target = target;
    }

}
