package com.vivo.unionsdk;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/** The digest that request signatures carry: a CRC-32 of the joined parameters (UTF-8). */
public final class Wave {

    private Wave() {
    }

    public static long waveStringNet(String data) {
        CRC32 crc = new CRC32();
        crc.update(data.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }
}
