package start;

import java.util.ArrayList;
import java.util.List;

/**
 * What the native game would have received: each native callback, as "Name(argument)", in order.
 */
public final class GameCallbacks {

    public static final List<String> received = new ArrayList<>();

    private GameCallbacks() {
    }

    static void record(String name, String argument) {
        received.add(name + "(" + argument + ")");
    }
}
