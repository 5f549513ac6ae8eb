/*
 * Turns a GIF byte stream into full-size ARGB bitmaps with per-frame delays. read buffers the
 * whole stream into data, and all parsing walks data through pos with read and readShort, where
 * running past the end sets STATUS_FORMAT_ERROR and yields 0, which ends the block loops.
 * readHeader takes the logical screen size and global colour table, readContents dispatches on
 * block introducers, and readImage LZW-decodes each image with decodeImageData and paints it onto
 * one shared canvas array, image, after applying the previous frame's disposal. Graphic control
 * values (dispose, transparency, delay) apply to the next image only and are reset after it.
 */
package com.dorvatro.klmvideo.widget;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes an animated GIF into its full frames (each drawn over the previous one as the file's
 * disposal methods say) and their delays, for AnimatedGifDrawable.
 */
public class GifDecoder {

    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    private static final int MAX_STACK_SIZE = 4096;

    private byte[] data;
    private int pos;
    private int status;
    private int width;
    private int height;
    private int[] gct;
    private int bgIndex;
    private int[] image;
    private int[] previousImage;
    private int dispose;
    private int lastDispose;
    private int lastX, lastY, lastW, lastH;
    private boolean transparency;
    private int transIndex;
    private int delay;
    private final List<Bitmap> frames = new ArrayList<>();
    private final List<Integer> delays = new ArrayList<>();

    /** Reads the whole GIF from is; returns STATUS_OK when at least the file parsed. */
    public int read(InputStream is) {
        frames.clear();
        delays.clear();
        // Earlier frames are cleared first, so a null stream leaves both lists empty.
        if (is == null) return status = STATUS_OPEN_ERROR;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16384];
            int n;
            while ((n = is.read(buf)) > 0) out.write(buf, 0, n);
            data = out.toByteArray();
            is.close();
        } catch (IOException e) {
            try { is.close(); } catch (IOException ignored) { }
            return status = STATUS_OPEN_ERROR;
        }
        pos = 0;
        status = STATUS_OK;
        readHeader();
        if (status == STATUS_OK) readContents();
        // A file that parsed but held no image is a format error, so STATUS_OK implies at least
        // one frame; an error after some frames keeps the frames already decoded.
        if (frames.isEmpty() && status == STATUS_OK) status = STATUS_FORMAT_ERROR;
        return status;
    }

    public int getFrameCount() {
        return frames.size();
    }

    public Bitmap getFrame(int index) {
        return index >= 0 && index < frames.size() ? frames.get(index) : null;
    }

    /** Delay of frame index in milliseconds. */
    public int getDelay(int index) {
        return index >= 0 && index < delays.size() ? delays.get(index) : 0;
    }

    private int read() {
        if (pos >= data.length) {
            status = STATUS_FORMAT_ERROR;
            // Returning 0 past the end also ends sub-block loops, since a size of 0 reads as the
            // terminator.
            return 0;
        }
        return data[pos++] & 0xFF;
    }

    private int readShort() {
        // Little-endian: bytes 0x40 then 0x01 give 0x140 = 320.
        return read() | (read() << 8);
    }

    private int[] readColorTable(int entries) {
        // Always 256 entries, so any 8-bit index is in range; slots beyond entries stay 0, which
        // compositing treats as transparent.
        int[] table = new int[256];
        for (int i = 0; i < entries; i++) {
            int r = read(), g = read(), b = read();
            table[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
        }
        return table;
    }

    private void readHeader() {
        // Needs at least the 6-byte signature and version plus the 7-byte logical screen
        // descriptor; only the first three signature bytes are checked.
        if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        // Skips the version bytes.
        pos = 6;
        width = readShort();
        height = readShort();
        int packed = read();
        bgIndex = read();
        read(); // pixel aspect ratio
        if ((packed & 0x80) != 0) {
            // The low three bits n give 2^(n+1) entries: 7 gives 2 << 7 = 256.
            gct = readColorTable(2 << (packed & 7));
        }
        // One canvas shared by all frames, sized to the logical screen and starting fully 0, i.e.
        // transparent.
        image = new int[width * height];
    }

    private void skipBlocks() {
        int size;
        while (status == STATUS_OK && (size = read()) > 0) {
            // Each sub-block is a size byte and that many bytes; a zero size ends the chain.
            pos += size;
        }
    }

    private void readContents() {
        while (status == STATUS_OK) {
            int code = read();
            // 0x2C is the image descriptor, 0x21 an extension, and label 0xF9 a graphic control
            // extension; other extensions are skipped.
            if (code == 0x2C) {
                readImage();
            } else if (code == 0x21) {
                int label = read();
                if (label == 0xF9) {
                    read(); // block size 4
                    int packed = read();
                    // Disposal method from bits 2 to 4 of the packed byte.
                    dispose = (packed & 0x1C) >> 2;
                    transparency = (packed & 1) != 0;
                    // Stored in hundredths of a second: 10 becomes 100 ms.
                    delay = readShort() * 10;
                    transIndex = read();
                    read(); // terminator
                } else {
                    skipBlocks();
                }
            } else {
                // 0x3B ends the file; anything else is treated as its end as well.
                return;
            }
        }
    }

    private void readImage() {
        int ix = readShort(), iy = readShort(), iw = readShort(), ih = readShort();
        int packed = read();
        boolean interlace = (packed & 0x40) != 0;
        // A local colour table replaces the global one for this image only; with neither there is
        // nothing to map indexes to.
        int[] act = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : gct;
        if (act == null) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        int savedTransColor = 0;
        if (transparency) {
            savedTransColor = act[transIndex];
            // Zeroing the transparent entry makes its pixels skipped when painting; it is restored
            // after the frame because act may be the shared global table.
            act[transIndex] = 0;
        }
        byte[] pixels = decodeImageData(iw * ih);
        if (status != STATUS_OK) return;

        // What the previous frame asked to be done with its area.
        if (lastDispose == 2) {
            for (int y = lastY; y < Math.min(height, lastY + lastH); y++) {
                for (int x = lastX; x < Math.min(width, lastX + lastW); x++) image[y * width + x] = 0;
            }
        } else if (lastDispose == 3 && previousImage != null) {
            System.arraycopy(previousImage, 0, image, 0, image.length);
        }
        // Snapshot of the canvas before this frame is painted, for a later disposal 3.
        if (dispose == 3) previousImage = image.clone();

        // Interlaced rows arrive in four passes (every 8th from 0, every 8th from 4, every 4th
        // from 2, every 2nd from 1); with ih 8 the decoded rows land on 0,4,2,6,1,3,5,7.
        int pass = 1, inc = 8, iline = 0;
        for (int i = 0; i < ih; i++) {
            int line = i;
            if (interlace) {
                if (iline >= ih) {
                    pass++;
                    if (pass == 2) iline = 4;
                    else if (pass == 3) { iline = 2; inc = 4; }
                    else if (pass == 4) { iline = 1; inc = 2; }
                }
                line = iline;
                iline += inc;
            }
            int y = line + iy;
            // Rows and columns past the logical screen are dropped.
            if (y >= height) continue;
            for (int x = 0; x < iw; x++) {
                int dx = x + ix;
                if (dx >= width) break;
                int color = act[pixels[i * iw + x] & 0xFF];
                // Colour 0 (the transparent entry or an unfilled slot) leaves the canvas pixel
                // underneath unchanged.
                if (color != 0) image[y * width + dx] = color;
            }
        }
        frames.add(Bitmap.createBitmap(image, width, height, Bitmap.Config.ARGB_8888));
        delays.add(delay);
        if (transparency) act[transIndex] = savedTransColor;
        lastDispose = dispose;
        lastX = ix;
        lastY = iy;
        lastW = iw;
        lastH = ih;
        // Cleared so a following image without its own graphic control extension gets no
        // transparency, disposal or delay.
        transparency = false;
        dispose = 0;
        delay = 0;
    }

    /** LZW-decodes one image's data sub-blocks into npix colour indexes. */
    private byte[] decodeImageData(int npix) {
        byte[] pixels = new byte[npix];
        short[] prefix = new short[MAX_STACK_SIZE];
        byte[] suffix = new byte[MAX_STACK_SIZE];
        byte[] pixelStack = new byte[MAX_STACK_SIZE + 1];
        // LZW minimum code size; beyond 12, codes could not fit in the 4096-entry tables.
        int dataSize = read();
        if (dataSize > 12) {
            status = STATUS_FORMAT_ERROR;
            return pixels;
        }
        // Example with dataSize 8: clear 256, end 257, first free code 258, codes start 9 bits
        // wide.
        int clear = 1 << dataSize;
        int endOfInformation = clear + 1;
        int available = clear + 2;
        int oldCode = -1;
        int codeSize = dataSize + 1;
        int codeMask = (1 << codeSize) - 1;
        // Codes below clear stand for themselves as single pixels.
        for (int code = 0; code < clear; code++) {
            prefix[code] = 0;
            suffix[code] = (byte) code;
        }
        int datum = 0, bits = 0, first = 0, top = 0, pi = 0, count = 0, bi = 0;
        byte[] block = new byte[256];
        boolean terminated = false;
        while (pi < npix) {
            if (top == 0) {
                // Bytes are appended low bits first into datum until a whole code is available,
                // loading the next sub-block when the current one runs out.
                if (bits < codeSize) {
                    if (count == 0) {
                        count = read();
                        // A zero size or reading past the end stops decoding; remaining pixels
                        // stay 0, and the trailing skip is not needed because the terminator was
                        // already read.
                        if (count <= 0 || status != STATUS_OK) {
                            terminated = true;
                            break;
                        }
                        System.arraycopy(data, pos, block, 0, Math.min(count, data.length - pos));
                        pos += count;
                        bi = 0;
                    }
                    datum += (block[bi] & 0xFF) << bits;
                    bits += 8;
                    bi++;
                    count--;
                    continue;
                }
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                // A code above the next free one cannot be valid, and the end code finishes the
                // image.
                if (code > available || code == endOfInformation) break;
                // Clear restores the starting code width and empties the added entries.
                if (code == clear) {
                    codeSize = dataSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = -1;
                    continue;
                }
                // The first code after a clear is output directly and becomes the previous code.
                if (oldCode == -1) {
                    pixelStack[top++] = suffix[code];
                    oldCode = code;
                    first = code;
                    continue;
                }
                int inCode = code;
                // The code is not yet in the table, so its string is the previous string plus that
                // string's first pixel.
                if (code == available) {
                    pixelStack[top++] = (byte) first;
                    code = oldCode;
                }
                // Walks the prefix chain pushing suffixes, so popping the stack yields the pixels
                // in forward order.
                while (code > clear) {
                    pixelStack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xFF;
                // Table full: decoding of this image stops.
                if (available >= MAX_STACK_SIZE) break;
                pixelStack[top++] = (byte) first;
                prefix[available] = (short) oldCode;
                suffix[available] = (byte) first;
                available++;
                // Width grows once the next free code needs another bit: at available 512 with
                // mask 511, width becomes 10 and mask 1023.
                if ((available & codeMask) == 0 && available < MAX_STACK_SIZE) {
                    codeSize++;
                    codeMask += available;
                }
                oldCode = inCode;
            }
            // One pixel is popped per pass; the stack is refilled only when empty.
            top--;
            pixels[pi++] = pixelStack[top];
        }
        // Skips the image's remaining sub-blocks (the current one was read whole).
        if (!terminated) {
            // Skips to the data terminator so readContents resumes at the next block.
            skipBlocks();
        }
        return pixels;
    }
}
