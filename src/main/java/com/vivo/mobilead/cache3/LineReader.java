package com.vivo.mobilead.cache3;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads {@code '\n'}- or {@code "\r\n"}-terminated lines of text from an input stream.
 * Lines are returned without the newline character sequence.
 */
public class LineReader implements Closeable {
    /*
     * Buffered data is stored in {@code buffer}. The data in the range
     * [bufferPos, bufferLimit) is buffered for reading. While an unterminated
     * line is being collected, bufferLimit is -1.
     */
    private final InputStream inputStream;
    private final Charset charset;
    /**
     * Buffer used to buffer the underlying stream.
     */
    private byte[] buffer;
    /**
     * The buffer position of the next byte to read.
     */
    private int bufferPos;
    /**
     * The number of valid bytes in {@link #buffer buffer}.
     */
    private int bufferLimit;

    /**
     * Constructs a new LineReader with a buffer of 8192 bytes.
     *
     * @param inputStream the {@code InputStream} to read from.
     * @param charset     the charset used to decode data; only {@link IoUtils#DEFAULT_CHARSET} is accepted.
     * @throws IllegalArgumentException if {@code charset} is not accepted.
     * @throws NullPointerException     if {@code inputStream} or {@code charset} is null.
     */
    public LineReader(InputStream inputStream, Charset charset) {
        this(inputStream, 8192, charset);
    }

    /**
     * Constructs a new {@code LineReader} with the specified capacity and charset.
     *
     * @param inputStream the {@code InputStream} to read data from.
     * @param capacity    the capacity of the buffer.
     * @param charset     the charset used to decode data; only {@link IoUtils#DEFAULT_CHARSET} is accepted.
     * @throws IllegalArgumentException if {@code capacity} is negative or {@code charset} is not accepted.
     * @throws NullPointerException     if {@code inputStream} or {@code charset} is null.
     */
    public LineReader(InputStream inputStream, int capacity, Charset charset) {
        if (inputStream == null || charset == null) {
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(XorDecoder.decodeXor(new byte[]{}, 131));
        }

        if (!charset.equals(IoUtils.DEFAULT_CHARSET)) {
            throw new IllegalArgumentException(StringDecoder.decodeString(new byte[]{}, 225));
        }

        this.inputStream = inputStream;
        this.charset = charset;
        this.buffer = new byte[capacity];
    }

    public static Charset getCharset(LineReader in) {
        return in.charset;
    }

    public boolean isEof() {
        return bufferLimit == -1;
    }

    /**
     * Closes this reader. This implementation closes the underlying stream
     * and releases the buffer. Nothing happens if this is called multiple times.
     */
    @Override
    public void close() throws IOException {
        synchronized (inputStream) {
            if (buffer != null) {
                buffer = null;
                inputStream.close();
            }
        }
    }

    /**
     * Reads the next line of text from the underlying {@code InputStream}. A
     * line is represented by zero or more characters followed by {@code "\n"}
     * or {@code "\r\n"}. The string does not include the newline sequence.
     *
     * @return the contents of the line.
     * @throws EOFException if the end of the stream is reached before a line ends.
     * @throws IOException  if {@code this} is closed or some other I/O error occurs.
     */
    public String readLine() throws IOException {
        synchronized (inputStream) {
            if (buffer == null) {
                throw new IOException(StringDecoder.decodeString(new byte[]{}, 56));
            }
            // Read more data if we are at the end of the buffered data.
            if (bufferPos >= bufferLimit) {
                fill();
            }

            // Try to find LF in the buffered data and return the line if successful.
            for (int i = bufferPos; i != bufferLimit; ++i) {
                if (buffer[i] == '\n') {
                    int lineEnd = (i != bufferPos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, bufferPos, lineEnd - bufferPos, charset.name());
                    bufferPos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(bufferLimit - bufferPos + 80) {
                @Override
                public String toString() {
                    int length = count;
                    if (length > 0 && buf[length - 1] == '\r') {
                        length--;
                    }
                    try {
                        return new String(buf, 0, length, LineReader.getCharset(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            while (true) {
                out.write(buffer, bufferPos, bufferLimit - bufferPos);
                // Mark unterminated line in case fill throws EOFException or IOException.
                bufferLimit = -1;
                fill();

                // Try to find LF in the buffered data and return the line if successful.
                for (int i = bufferPos; i != bufferLimit; ++i) {
                    if (buffer[i] == '\n') {
                        if (i != bufferPos) {
                            out.write(buffer, bufferPos, i - bufferPos);
                        }
                        bufferPos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Reads new input data into the buffer, throwing {@link EOFException} at end of stream.
     */
    private void fill() throws IOException {
        int result = inputStream.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        bufferPos = 0;
        bufferLimit = result;
    }
}
