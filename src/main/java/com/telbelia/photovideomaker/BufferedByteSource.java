/*
 * Declares a buffered byte reader that is both an okio Source and an NIO ReadableByteChannel. It
 * pairs lookahead checks, such as whether enough bytes can be buffered or whether bytes match at
 * an offset, with typed reads of bytes, big- and little-endian integers and strings.
 */
package com.telbelia.photovideomaker;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.Sink;
import okio.Source;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedByteSource extends Source, ReadableByteChannel {
    @Deprecated
    Buffer buffer();

    long completeSegmentByteCount();

    boolean exhausted();

    byte[] readBytes(long byteCount) throws EOFException;

    /**
     * Unlike request, which returns a boolean, require declares EOFException for when the
     * requested byte count cannot be made available.
     */
    void require(long byteCount) throws EOFException;

    boolean request(long byteCount);

    String readString(Charset charset);

    byte readByte();

    byte[] readByteArray();

    short readShort();

    short readShortLe();

    int readInt();

    int readIntLe();

    String readUtf8Line();

    String readUtf8(long byteCount);

    ByteString peek(long byteCount);

    boolean rangeEquals(long offset, ByteString bytes);

    InputStream inputStream();

    long indexOf(byte b);

    long indexOfBytes(ByteString bytes);

    int select(Options options);

    void skip(long byteCount);

    long readAllInto(Sink byteSource);

    long size();
}
