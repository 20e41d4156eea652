/*
 * A mutable holder pairing a name with an integer index, whose toString embeds both between
 * decoded text fragments.
 */
package app.config.value;

import app.util.decode.StringDecoder;

/**
 * A name paired with an index.
 */
public class NamedIndex {

    public String name;

    public int index;

    public NamedIndex(String name, int index) {
        this.name = name;
        this.index = index;
    }

    @Override
    public String toString() {
        // The name is followed by a literal quote character and the string ends with a closing
        // brace.
        return StringDecoder.decode(new byte[]{}, 186) + name + '\'' +
                StringDecoder.decode(new byte[]{}, 0) + index +
                '}';
    }
}
