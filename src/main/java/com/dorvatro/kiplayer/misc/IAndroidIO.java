/*
 * Stream contract: open a URL, read into a buffer, seek by offset and whence, then close; each
 * step may throw IOException.
 */
package com.dorvatro.kiplayer.misc;

import java.io.IOException;

@SuppressWarnings("ALL")
public interface IAndroidIO {
    public int open(String url) throws IOException;

    public int read(byte[] buffer, int size) throws IOException;

    public long seek(long offset, int whence) throws IOException;

    public int close() throws IOException;
}
