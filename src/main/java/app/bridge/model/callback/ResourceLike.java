package app.bridge.model.callback;

/** A named resource that the bridge hands on (app.resource.model.ResourceInfo). */
public interface ResourceLike {
}
