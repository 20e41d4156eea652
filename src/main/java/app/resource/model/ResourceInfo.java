/*
 * A mutable name, title and value triple exposed through the ResourceLike interface. Its fields
 * are set through the setters or directly, and its toString embeds each of them.
 */
package app.resource.model;

import app.bridge.model.callback.ResourceLike;
import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

/**
 * Holds a resource's name, title and value.
 */
public class ResourceInfo implements ResourceLike {
    public String value;
    public String name;
    public String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes after a decoded label, and the string closes with
        // a brace.
        return StringDecoder.decode(new byte[]{}, 248) + name + "'" +
                ByteStringDecoder.decode(new byte[]{}, 196) + title + "'" +
                StringDecoder.decode(new byte[]{}, 230) + value + "'}";
    }
}
