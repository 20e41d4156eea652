package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for outside code (vivounion channel reader): a v2-signed APK carries its channel as an extra
 * id-value pair of the APK Signing Block (any pair other than the signatures and the padding).
 */
public final class V2ChannelReader {

    private static final int V2_SIGNATURE = 0x7109871a;
    private static final int V3_SIGNATURE = 0xf05368c0;
    private static final int PADDING = 0x42726577;

    private V2ChannelReader() {
    }

    public static ChannalInfo readChannl(File apk, String packageName) {
        try {
            ByteBuffer pairs = signingBlockPairs(apk);
            if (pairs == null) {
                return new ChannalInfo("", new IOException("no APK Signing Block"));
            }
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                int id = pairs.getInt();
                byte[] value = new byte[(int) length - 4];
                pairs.get(value);
                if (id != V2_SIGNATURE && id != V3_SIGNATURE && id != PADDING) {
                    return new ChannalInfo(new String(value, StandardCharsets.UTF_8).trim(), null);
                }
            }
            return new ChannalInfo("", null);
        } catch (Exception e) {
            return new ChannalInfo("", e);
        }
    }

    /** The id-value pairs of the APK Signing Block, or null when the APK has none. */
    static ByteBuffer signingBlockPairs(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long eocd = -1;
            for (long pos = file.length() - 22; pos >= Math.max(0, file.length() - 22 - 0xffff); pos--) {
                file.seek(pos);
                if (Integer.reverseBytes(file.readInt()) == 0x06054b50) {
                    eocd = pos;
                    break;
                }
            }
            if (eocd < 0) {
                return null;
            }
            file.seek(eocd + 16);
            long centralDirectory = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
            if (centralDirectory < 24) {
                return null;
            }
            ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
            file.seek(centralDirectory - 24);
            file.readFully(footer.array());
            if (footer.getLong(8) != 0x20676953204b5041L || footer.getLong(16) != 0x3234206b636f6c42L) {
                return null;
            }
            long blockSize = footer.getLong(0);
            ByteBuffer pairs = ByteBuffer.allocate((int) (blockSize - 24)).order(ByteOrder.LITTLE_ENDIAN);
            file.seek(centralDirectory - blockSize);
            file.readFully(pairs.array());
            return pairs;
        }
    }
}
