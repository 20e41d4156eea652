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

    /** Whether the game received a callback that starts with the prefix (read from a copy, as callbacks may still come in). */
    public static boolean gameGot(String prefix) {
        for (String call : new ArrayList<>(received)) {
            if (call.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
