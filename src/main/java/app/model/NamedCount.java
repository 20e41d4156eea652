package app.model;

/** A named state and its code, as the pay channel hands on the account's login state (0 in, 1 out, 2 none needed). */
public class NamedCount {
    private final String name;
    private final int count;

    public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
