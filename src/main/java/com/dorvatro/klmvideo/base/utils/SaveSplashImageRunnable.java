/*
 * The bitmap is saved as PNG to one fixed path, overwriting any earlier file there. Failures are
 * only logged, so the caller never learns of them.
 */
package com.dorvatro.klmvideo.base.utils;

import android.graphics.Bitmap;

import com.dorvatro.klmvideo.base.Logger;

import java.io.File;
import java.io.FileOutputStream;

/** Writes the splash ad image as PNG to PrestrainManager.getAdImagePath(). */
final class SaveSplashImageRunnable implements Runnable {
    private final Bitmap bitmap;

    SaveSplashImageRunnable(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        File file = new File(PrestrainManager.getAdImagePath());
        try {
            // Creates any missing parent folders; a path without a parent throws here and is
            // caught and logged below.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            Logger.e("PrestrainManager", "splash image not saved: " + e);
        }
    }
}
