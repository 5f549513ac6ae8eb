// Stand-in for the VelteLio marketing SDK's RequestManager: runs requests and image loads on a background thread and answers on the main thread (cn.veltelio.common.http.RequestManager), which the tree references but does not hold and no registry serves.
package cn.veltelio.common.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestManager {
    private static RequestManager instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ImageLoader imageLoader = new ImageLoader();

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public <T> void add(final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = request.parse(new String(fetch(request.url, request.method, request.body()), StandardCharsets.UTF_8));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            request.callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            request.callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    static byte[] fetch(String url, Request.HttpMethod method, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method.name());
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Loads pictures by URL, keeping the ones loaded in a small memory cache. */
    public class ImageLoader {
        private final LruCache<String, Bitmap> cache = new LruCache<>(32);

        public void get(final String url, final ImageCallback callback) {
            Bitmap cached = cache.get(url);
            if (cached != null) {
                callback.onResponse(new ImageResponse(cached), true);
                return;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        byte[] data = fetch(url, Request.HttpMethod.GET, null);
                        final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        if (bitmap != null) {
                            cache.put(url, bitmap);
                        }
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(new ImageResponse(bitmap), false);
                            }
                        });
                    } catch (final IOException e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(e);
                            }
                        });
                    }
                }
            });
        }
    }
}
