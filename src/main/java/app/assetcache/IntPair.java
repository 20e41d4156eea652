package app.assetcache;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }

    /** The first value; a screen size holds the width there. */
    public int getWidth() {
        return first;
    }
}
