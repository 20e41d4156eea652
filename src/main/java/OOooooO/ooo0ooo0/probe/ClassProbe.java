/*
 * Reports whether any class in a name list can be loaded, and logs each lookup that fails along
 * the way.
 */
package OOooooO.ooo0ooo0.probe;

import app.util.Logger;
import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class ClassProbe {
    public static final ClassProbe INSTANCE = new ClassProbe();

    /**
     * The list starts empty. Being public and mutable, it checks whatever entries are added to it;
     * with none, the loop never runs and the result is false.
     */
    public static final ArrayList<String> classNames = CollectionsKt.arrayListOf(new String[0]);

    public final boolean isAvailable() {
        return hasAnyClass();
    }

    // Returns true as soon as one of the listed classes can be loaded
    public final boolean hasAnyClass() {
        Iterator<String> it = classNames.iterator();
        while (it.hasNext()) {
            String className = it.next();
            try {
                // Class.forName also initialises the class it finds, and the first success ends
                // the search.
                Class.forName(className);
                return true;
            } catch (ClassNotFoundException e) {
                String message = e.getMessage();
                // getMessage may return null, and then nothing is logged.
                if (message != null) {
                    INSTANCE.logMessage(ByteStringDecoder.decode(new byte[0], 109) + message);
                }
            }
        }
        return false;
    }

    public final void logMessage(String message) {
        Logger.log(StringDecoder.decode(new byte[0], 83), message);
    }
}
