package app.assetcache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Base64 of stored config texts, read back by the same codec. */
public class Base64CodecTest {

    @Test
    public void groupWhoseThirdByteHasTheHighBitEncodesAndReadsBack() {
        byte[] data = {1, 2, (byte) 0x80, 'a', 'b', (byte) 0xFF};

        String encoded = Base64Codec.encode(data);

        assertEquals("AQKAYWL/", encoded);
        assertArrayEquals(data, Base64Codec.decode(encoded));
    }
}
