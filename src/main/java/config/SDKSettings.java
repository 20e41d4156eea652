package config;

/** The ad SDK's settings: how many web views the pool keeps for each policy. */
public class SDKSettings {
    private int maxWebviewPoolSize = 2;

    public int getMaxWebviewPoolSize() {
        return maxWebviewPoolSize;
    }

    public void setMaxWebviewPoolSize(int size) {
        maxWebviewPoolSize = size;
    }
}
