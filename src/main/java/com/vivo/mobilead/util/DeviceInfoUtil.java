package com.vivo.mobilead.util;

import java.util.UUID;

/** Makes the id of one ad session (load and show). */
public class DeviceInfoUtil {

    public static String createSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
