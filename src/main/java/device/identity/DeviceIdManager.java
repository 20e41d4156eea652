package device.identity;

import app.util.Hashing;

import com.device.DeviceInfoSource;

/** The device's id as the reports carry it: a digest of the Android id, never the id itself. */
public final class DeviceIdManager {
    private static final DeviceIdManager INSTANCE = new DeviceIdManager();

    private DeviceIdManager() {
    }

    public static DeviceIdManager getInstance() {
        return INSTANCE;
    }

    public String getHashedDeviceId() {
        return Hashing.digestHex(DeviceInfoSource.getCachedAndroidId());
    }
}
