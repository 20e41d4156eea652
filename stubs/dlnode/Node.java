package dlnode;

/**
 * Stand-in for a node of the GDT ad SDK's dynamic-layout engine (outside code; the engine, a
 * renderer, is not here). A factory makes the nodes of one kind.
 */
public interface Node {

    interface Factory {
    }
}
