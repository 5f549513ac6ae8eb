// Stand-in for the Qihoo answer SDK's DownloadTask: downloads a URL to a file on a background thread (com.qihoo.answer.sdk.helper.DownloadTask), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable {
    public interface DownloadListener {
        void onStart();

        void onSuccess();

        void onError();
    }

    private final String url;
    private final String filePath;
    private final DownloadListener listener;

    public DownloadTask(String url, String filePath, DownloadListener listener) {
        this.url = url;
        this.filePath = filePath;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onStart();
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            File file = new File(filePath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onError();
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
