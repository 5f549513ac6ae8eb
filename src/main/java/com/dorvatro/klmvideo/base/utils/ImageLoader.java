package com.dorvatro.klmvideo.base.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

public class ImageLoader {

    private LruCache<String, Bitmap> cache;

    @SuppressLint("NewApi")
    public ImageLoader() {
        // The budget is a quarter of max heap in bytes; a 256 MB heap gives 64 MB.
        // Capped at Integer.MAX_VALUE: a heap of 2 GB or more (as on the JVM host) would wrap the
        // int cast to a negative size.
        int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
        int cacheSize = maxMemory / 4;
        cache = new BitmapLruCache(this, cacheSize);
    }

    private Bitmap getCachedBitmap(String id) {
        return cache.get(id);
    }

    private void cacheBitmap(String id, Bitmap bitmap) {
        // The first bitmap cached for a path is kept; later ones are not stored.
        if (getCachedBitmap(id) == null) {
            cache.put(id, bitmap);
        }
    }

    /**
     * A cache hit is set immediately; a miss extracts a video frame on a background task.
     */
    public void loadImage(String path, ImageView imageView) {
        if (getCachedBitmap(path) == null) {
            new ImageLoadTask(imageView, path).execute(path);
        } else {
            imageView.setImageBitmap(getCachedBitmap(path));
        }
    }

    class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

        private ImageView imageView;
        private String path;

        ImageLoadTask(ImageView imageView, String path) {
            this.imageView = imageView;
            this.path = path;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bitmap = CommonUtils.getVideoFrame(path);
            if (getCachedBitmap(path) == null) {
                if (path != null && bitmap != null) {
                    cacheBitmap(path, bitmap);
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The view's tag must be set to the path beforehand. The result is applied only if the
            // tag still matches, so a reused view keeps its newer image.
            if (imageView.getTag().equals(path)) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

}
