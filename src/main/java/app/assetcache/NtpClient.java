/*
 * Gets network time from one SNTP server over UDP port 123 and keeps the result in public fields.
 * requestTime sends a 48-byte client packet with the local transmit time at offset 40, then blocks
 * until the reply or the socket timeout. It checks the header and computes the clock offset and
 * round-trip delay from the four timestamps. ntpTime, clockOffset and elapsedRealtimeAtResponse
 * are written only on success and keep their earlier values (zero at first) when a request fails.
 * readTimestamp and readTimestampMillis decode the server's 64-bit NTP timestamps, and
 * writeTimestamp encodes the local time in the same form.
 */
package app.assetcache;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

/**
 * Minimal SNTP client that queries a single peer.
 */
public class NtpClient {

    /**
     * Wall-clock time estimated for the moment the reply arrived, in Unix milliseconds.
     */
    public long ntpTime;
    public long elapsedRealtimeAtResponse; // SystemClock.elapsedRealtime() at response
    /**
     * Server time minus local time, in milliseconds. A positive value means the local clock is
     * behind.
     */
    public long clockOffset;

    public static class NtpException extends Exception {
        public NtpException(String message) {
            super(message);
        }
    }

    /**
     * Rejects a reply whose leap indicator is 3 or whose mode is not 4 or 5. It also rejects
     * stratum 0 or above 15 and a zero transmit timestamp, each time by throwing NtpException.
     */
    public static void validatePacket(byte leapIndicator, byte mode, int stratum, long transmitTime) throws NtpException {
        if (leapIndicator == 0x3) {
            // 3 is unknown status.
            throw new NtpException(StringDecoder.decodeString(new byte[]{}, 58));
        }

        if (mode != 4 && mode != 5) {
            throw new NtpException(XorDecoder.decodeXor(new byte[]{}, 50) + mode);
        }

        if (stratum == 0 || stratum > 15) {
            throw new NtpException(XorDecoder.decodeXor(new byte[]{}, 8) + stratum);
        }

        if (transmitTime == 0) {
            throw new NtpException(XorDecoder.decodeXor(new byte[]{}, 249));
        }
    }

    /**
     * Send a blocking NTP packet to a peer.
     */
    public boolean requestTime(String ntpHost, int timeout) {
        // Returns true only when a reply was received and validated. Every exception is logged and
        // turned into false, and the finally block closes the socket.
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(ntpHost);

            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);

            // The same buffer holds both the request and the reply. 0x1B in the first byte means
            // leap 0, version 3, mode 3 (client), and the other 47 request bytes stay zero.
            byte[] buf = new byte[48];
            DatagramPacket packet = new DatagramPacket(buf, buf.length, address, 123 /* ntp */);


            // Write NTP preamble.
            buf[0] = 0x1B;

            //记录发送时间
            long sendSystemTime = System.currentTimeMillis();
            // The monotonic clock measures the exchange, so a wall-clock change during the request
            // does not skew it.
            long sendRealtime = SystemClock.elapsedRealtime();

            // The server echoes this transmit time back as the origin timestamp at offset 24,
            // which is then read as t1.
            writeTimestamp(buf, 40, sendSystemTime);

            socket.send(packet);

            DatagramPacket receivePacket = new DatagramPacket(buf, buf.length);
            // Blocks for at most timeout milliseconds and then throws, which ends in a false
            // return.
            socket.receive(receivePacket);

            //记录终点时间
            long responseRealtime = SystemClock.elapsedRealtime();
            // Reply time on the wall clock, derived from the send time plus the monotonic elapsed
            // time.
            long responseSystemTime = sendSystemTime + (responseRealtime - sendRealtime);

            // Leap indicator is the top two bits of byte 0 and mode is the low three bits. Stratum
            // is byte 1 read as unsigned.
            byte leap = (byte) ((buf[0] >> 6) & 0x03);
            byte mode = (byte) (buf[0] & 0x07);
            int stratum = buf[1] & 0xff;
            long srcTime = readTimestampMillis(buf, 24);  // t1
            long t2 = readTimestampMillis(buf, 32);
            long t3 = readTimestampMillis(buf, 40);

            validatePacket(leap, mode, stratum, t3);

            // The server's processing time, t3 minus t2, is taken off the local round trip.
            long idleDelay = t3 - t2;
            long roundTripDelay = (responseRealtime - sendRealtime) - idleDelay;
            // Standard SNTP offset: ((t2 - t1) + (t3 - t4)) / 2. For example, t1=1000, t2=1600,
            // t3=1610, t4=1120 gives (600 + 490) / 2 = 545. The round trip, with 120 ms elapsed,
            // is 120 - 10 = 110.
            long respOffset = ((t2 - srcTime) + (t3 - responseSystemTime)) / 2;

            LogUtil.logInfo(TimeSource.TAG, StringDecoder.decodeString(new byte[]{}, 121) + address.toString() + XorDecoder.decodeXor(new byte[]{}, 111) + roundTripDelay);
            LogUtil.logInfo(TimeSource.TAG, XorDecoder.decodeXor(new byte[]{}, 226) + roundTripDelay + StringDecoder.decodeString(new byte[]{}, 188) + XorDecoder.decodeXor(new byte[]{}, 70) + respOffset + XorDecoder.decodeXor(new byte[]{}, 37));

            // Continuing the example, ntpTime = 1120 + 545 = 1665.
            this.ntpTime = responseSystemTime  + respOffset;
            this.clockOffset = respOffset;

            //记录此时的系统运行时间
            this.elapsedRealtimeAtResponse = responseRealtime;

        } catch (Exception e) {
            LogUtil.logInfo(TimeSource.TAG, StringDecoder.decodeString(new byte[]{}, 132)+ ntpHost + XorDecoder.decodeXor(new byte[]{}, 151) + e.getMessage());
            return false;
        } finally {
            if (socket != null) socket.close();
        }
        return true;
    }

    public long getResponseElapsedRealtime() {
        return elapsedRealtimeAtResponse;
    }

    /**
     * Reads four bytes big-endian as an unsigned 32-bit value in a long. The ternaries undo Java's
     * sign extension, so byte 0xC8 (-56) becomes 128 + 0x48 = 200.
     */
    public final long readTimestamp(byte[] buffer, int pos) {
        int b1 = (buffer[pos + 0] & 0x80) == 0x80 ? 128 + (buffer[pos + 0] & 0x7f) : buffer[pos +0];
        int b2 = (buffer[pos + 1] & 0x80) == 0x80 ? 128 + (buffer[pos + 1] & 0x7f) : buffer[pos +1];
        int b3 = (buffer[pos + 2] & 0x80) == 0x80 ? 128 + (buffer[pos + 2] & 0x7f) : buffer[pos +2];
        int b4 = (buffer[pos + 3] & 0x80) == 0x80 ? 128 + (buffer[pos + 3] & 0x7f) : buffer[pos +3];

        return (((long) b1) << 24)
            + (((long) b2) << 16)
            + (((long) b3) << 8)
            + ((long) b4);
    }

    /**
     * 获取NTP时间
     */
    public long getNtpTime() {
        return ntpTime;
    }

    /**
     * 时间偏移
     */
    public long getClockOffset() {
        return clockOffset;
    }

    // 1jan 1900
    // 1jan 1970
    private final static long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    /**
     * A time of zero encodes as eight zero bytes, matching the zero special case in
     * readTimestampMillis.
     */
    public final void writeTimestamp(byte[] buf, int offset, long time) {
        if (time == 0) {
            Arrays.fill(buf, offset, offset + 8, (byte) 0x00);
            return;
        }

        // Splits Unix milliseconds into whole seconds and leftover milliseconds. The seconds then
        // move to the 1900 epoch by adding 2,208,988,800.
        long seconds = time / 1000L;
        long fraction = time - seconds * 1000L;

        // Extract seconds
        seconds += OFFSET_1900_TO_1970;
        buf[offset++] = (byte) (seconds >> 24);
        buf[offset++] = (byte) (seconds >> 16);
        buf[offset++] = (byte) (seconds >> 8);
        buf[offset++] = (byte) (seconds >> 0);

        // Extract fraction
        fraction  = fraction * 0x100000000L / 1000L;
        // The fraction is milliseconds scaled to units of 2^-32 seconds. For 1500 ms, seconds
        // become 2208988801 and 500 ms becomes 0x80000000, so the bytes are 80 00 00 followed by a
        // random low byte.
        buf[offset++] = (byte) (fraction >> 24);
        buf[offset++] = (byte) (fraction >> 16);
        buf[offset++] = (byte) (fraction >> 8);
        // Treat fractional seconds as a 32-bit U0.32 value, and use randomly
        // generated bits to set the lower bits to avoid artificial resolution
        // finer than our acutal resolution.
        buf[offset] = (byte) (Math.random() * 255.0);
    }

    /**
     * Reverses writeTimestamp by converting a 1900-epoch seconds/fraction pair into Unix
     * milliseconds. Truncating division drops any part below a millisecond.
     */
    public final long readTimestampMillis(byte[] buf, int offset) {
        long seconds = readTimestamp(buf, offset);
        offset += 4;
        long fraction = readTimestamp(buf, offset);

        // Special case: zero means zero.
        if (seconds == 0 && fraction == 0) return 0;

        seconds -= OFFSET_1900_TO_1970;
        fraction *= 1000L; // 2^-32 seconds, ~ .2 ns
        fraction /= 0x100000000L; // Rescale to milliseconds.
        // Seconds earlier than 1970 give a negative result.
        return seconds * 1000L + fraction;
    }
}
