package com.dorvatro.klmvideo.ui.fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class TmpAccDiagTest {
    @Test
    public void diag() throws Exception {
        java.util.logging.Logger l = java.util.logging.Logger.getLogger("com.sun.net.httpserver"); l.setLevel(java.util.logging.Level.ALL);
        java.util.logging.ConsoleHandler h = new java.util.logging.ConsoleHandler(); h.setLevel(java.util.logging.Level.ALL); l.addHandler(h);
        LocalServer server = LocalServer.start();
        java.net.ProxySelector prev = java.net.ProxySelector.getDefault();
        java.net.ProxySelector.setDefault(new java.net.ProxySelector() {
            public java.util.List<java.net.Proxy> select(java.net.URI uri) { return prev.select(uri); }
            public void connectFailed(java.net.URI uri, java.net.SocketAddress sa, java.io.IOException ioe) { System.out.println("CONNECTFAILED " + uri); ioe.printStackTrace(System.out); }
        });
        for (int i = 0; i < 3; i++) {
            com.squareup.okhttp.OkHttpClient c = new com.squareup.okhttp.OkHttpClient();
            c.setConnectionPool(new com.squareup.okhttp.ConnectionPool(0, 1));
            long t = System.currentTimeMillis();
            try {
                System.out.println("RESP " + c.newCall(new com.squareup.okhttp.Request.Builder().url("https://passport.video.example/login/sendLoginCode").post(new com.squareup.okhttp.FormEncodingBuilder().add("mobile","13800000001").build()).build()).execute().body().string());
            } catch (Exception e) { e.printStackTrace(System.out); }
            System.out.println("TIME " + (System.currentTimeMillis() - t));
        }
        server.stop();
    }
}
