package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands in for the app's backend: the api, passport, search, upload and log hosts (every host
 * name ending in ".example"), answering the paths the request classes call with the {code, msg,
 * data} envelope (routes in Api, state in Store, starting content in server/data.json), and the
 * image, OSS and download hosts, serving the files the store holds (file()).
 *
 * The code's host names stay as written. start() points them at this machine inside the JVM: it
 * installs a ProxySelector that sends http and https requests for ".example" hosts to this server as
 * an HTTP proxy (plain requests to the HTTP port, https through a CONNECT tunnel to an HTTPS port
 * with a keytool-made certificate for the app's https host names), and trusts that certificate
 * through javax.net.ssl.trustStore (a copy of the JDK's trust store with it added). The build makes
 * both stores and the surefire argLine names them, because OkHttp keeps the trust it first finds
 * for the rest of the JVM. Other hosts keep the proxy choice they had; no fixed IP address is ever
 * routed here.
 *
 * From another JVM: run this class's main (ports 8080/8443 by default) and start that JVM with the
 * flags it prints (http.proxyHost/Port, https.proxyHost/Port, javax.net.ssl.trustStore).
 */
public final class LocalServer {
    public static final String SESSION_COOKIE = "KLMSESSION";
    private static final String[] COOKIE_DOMAINS = {".video.example", ".videoapp.example", ".video-app.example"};
    /** The app's https host names, as certificate subject names. */
    private static final String TLS_NAMES = "dns:*.video.example,dns:*.passport.video.example,"
            + "dns:*.upload.video.example,dns:*.videoapp.example,dns:*.oss.example,dns:stats.example,"
            + "dns:oss-cn-beijing.aliyuncs.com,dns:*.oss-cn-beijing.aliyuncs.com";
    private static final String PASSWORD = "changeit";
    private static File keyStore;
    private static File trustStore;

    public final Store store;
    private final Api api;
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket tunnel;
    private ExecutorService pool;
    private ProxySelector previous;

    private LocalServer(Store store) {
        this.store = store;
        this.api = new Api(store);
    }

    /** Starts on free ports with the shipped starting content and points the app's hosts here. */
    public static LocalServer start() throws IOException {
        return start(Store.withStartingContent(), 0, 0);
    }

    /**
     * Starts on the given ports (0 for any free port): httpPort takes plain requests, tunnelPort
     * takes CONNECT for https.
     */
    public static synchronized LocalServer start(Store store, int httpPort, int tunnelPort) throws IOException {
        LocalServer server = new LocalServer(store);
        server.open(httpPort, tunnelPort);
        // As the backend does for its clans, each clan's IM group is made on the IM service (the
        // IM stand-in, com.tencent.imsdk, in this JVM) with the clan's name, icon and introduction.
        synchronized (store) {
            for (Object type : store.content.getJSONArray("clans") == null ? Collections.emptyList() : store.content.getJSONArray("clans")) {
                for (Object item : ((JSONObject) type).getJSONArray("items")) {
                    JSONObject clan = (JSONObject) item;
                    com.tencent.imsdk.TIMGroupManager.getInstance().createGroup(clan.getString("groupId"), clan.getString("name"),
                            clan.getString("icon"), clan.getString("introduction"));
                }
            }
        }
        return server;
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int tunnelPort() {
        return tunnel.getLocalPort();
    }

    private void open(int httpPort, int tunnelPort) throws IOException {
        SSLContext tls = tlsContext();
        InetAddress local = InetAddress.getLoopbackAddress();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(local, httpPort), 0);
        https = HttpsServer.create(new InetSocketAddress(local, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", this::exchange);
            s.setExecutor(pool);
            s.start();
        }
        tunnel = new ServerSocket(tunnelPort, 50, local);
        pool.execute(this::acceptTunnels);
        previous = ProxySelector.getDefault();
        ProxySelector.setDefault(new Selector(previous, httpPort(), tunnelPort()));
        // The OSS SDK looks its hosts up through HttpDNS, at a fixed IP address, unless a proxy is
        // set: http.proxyHost names this server, so it asks the JVM's resolver (and the selector).
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(httpPort()));
    }

    /** Stops listening and gives the hosts back their earlier proxy choice. */
    public synchronized void stop() {
        if (ProxySelector.getDefault() instanceof Selector) {
            ProxySelector.setDefault(previous);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        http.stop(0);
        https.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    /** Sends http/https requests for ".example" hosts to this server as an HTTP proxy. */
    static final class Selector extends ProxySelector {
        private final ProxySelector previous;
        private final Proxy plain;
        private final Proxy secure;

        Selector(ProxySelector previous, int httpPort, int tunnelPort) {
            this.previous = previous;
            InetAddress local = InetAddress.getLoopbackAddress();
            plain = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(local, httpPort));
            secure = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(local, tunnelPort));
        }

        @Override
        public List<Proxy> select(URI uri) {
            String host = uri.getHost();
            String scheme = uri.getScheme();
            // The OSS SDK's uploads go to the endpoint the code names (bucket.oss-cn-beijing.aliyuncs.com).
            if (host != null && (host.toLowerCase().endsWith(".example") || host.toLowerCase().endsWith(".aliyuncs.com"))) {
                if ("http".equalsIgnoreCase(scheme)) {
                    return Collections.singletonList(plain);
                }
                if ("https".equalsIgnoreCase(scheme)) {
                    return Collections.singletonList(secure);
                }
            }
            return previous != null ? previous.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase();
        if (host.contains(".aliyuncs.com") && "PUT".equals(ex.getRequestMethod()) && ex.getRequestURI().getRawQuery() == null) {
            ossPut(ex, host);
            return;
        }
        if (host.contains(".aliyuncs.com")) {
            ossMultipart(ex, host);
            return;
        }
        byte[] file = "GET".equals(ex.getRequestMethod()) ? file(ex, host.replaceFirst(":\\d+$", "")) : null;
        if (file != null) {
            String type = file == placeholder ? "image/png" : java.net.URLConnection.guessContentTypeFromName(ex.getRequestURI().getPath());
            ex.getResponseHeaders().add("Content-Type", type != null ? type : "application/octet-stream");
            ex.sendResponseHeaders(200, file.length == 0 ? -1 : file.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        int status = 200;
        String body;
        Api.Raw raw = null;
        try {
            URI uri = ex.getRequestURI();
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            parseForm(uri.getRawQuery(), params);
            byte[] posted = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/json") && posted.length > 0) {
                JSONObject json = JSON.parseObject(new String(posted, StandardCharsets.UTF_8));
                json.forEach((k, v) -> params.put(k, v == null ? null : String.valueOf(v)));
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(posted, StandardCharsets.UTF_8), params);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(posted, type, params, files);
            }
            String session = cookie(ex.getRequestHeaders().getFirst("Cookie"));
            Api.Req req = new Api.Req(uri.getPath(), params, session);
            req.files.putAll(files);
            Object reply = api.answer(req);
            if (reply == null) {
                status = 404;
                body = "";
                System.err.println("LocalServer: no route for " + ex.getRequestMethod() + " " + uri);
            } else if (reply instanceof Api.Raw) {
                raw = (Api.Raw) reply;
                body = "";
            } else {
                body = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
            }
            if (req.newSession != null) {
                // The hosts span three domains, and the app's cookie store sends a cookie only to
                // hosts of its domain: the session is set for each of them.
                for (String domain : COOKIE_DOMAINS) {
                    ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + req.newSession + "; Domain=" + domain + "; Path=/");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = "";
        }
        byte[] bytes = raw != null ? raw.body : body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", raw != null ? raw.type : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * OSS's PutObject for the SDK's uploads (bucket.oss-....aliyuncs.com/key): keeps the object in
     * store.objects and, as OSS does, sends the upload callback (x-oss-callback with its ${...}
     * fields filled from the object and x-oss-callback-var) to the callback's path here, and
     * answers the put with what the callback returned.
     */
    private void ossPut(HttpExchange ex, String host) throws IOException {
        int status = 200;
        byte[] body = new byte[0];
        try {
            byte[] object = readAll(ex.getRequestBody());
            String bucket = host.substring(0, host.indexOf('.'));
            String key = URLDecoder.decode(ex.getRequestURI().getRawPath().substring(1), StandardCharsets.UTF_8.name());
            String etag = String.format("%032X", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(object)));
            synchronized (store) {
                store.objects.put(bucket + "/" + key, object);
            }
            ex.getResponseHeaders().add("ETag", "\"" + etag + "\"");
            body = ossCallback(ex, bucket, key, object, etag);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = new byte[0];
        }
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ossReply(ex, status, body);
    }

    /**
     * As OSS does after a put or a completed multipart upload: when the request carries
     * x-oss-callback, its ${...} fields are filled from the object and x-oss-callback-var and the
     * callback's path here is called; answers what the callback returned (empty without one).
     */
    private byte[] ossCallback(HttpExchange ex, String bucket, String key, byte[] object, String etag) throws Exception {
        byte[] body = new byte[0];
        String callback = ex.getRequestHeaders().getFirst("x-oss-callback");
        if (callback != null) {
            JSONObject cb = JSON.parseObject(new String(java.util.Base64.getDecoder().decode(callback), StandardCharsets.UTF_8));
            String varHeader = ex.getRequestHeaders().getFirst("x-oss-callback-var");
            JSONObject vars = varHeader == null ? new JSONObject()
                    : JSON.parseObject(new String(java.util.Base64.getDecoder().decode(varHeader), StandardCharsets.UTF_8));
            String form = cb.getString("callbackBody").replace("${bucket}", bucket).replace("${object}", key)
                    .replace("${etag}", etag).replace("${size}", String.valueOf(object.length))
                    .replace("${mimeType}", String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
            for (String name : vars.keySet()) {
                form = form.replace("${" + name + "}", String.valueOf(vars.get(name)));
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(form, params);
            Object reply = api.answer(new Api.Req(URI.create(cb.getString("callbackUrl")).getPath(), params, null));
            body = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        }
        return body;
    }

    /** Parts of the multipart uploads in progress: upload id -> part number -> bytes. */
    private final Map<String, java.util.TreeMap<Integer, byte[]>> multiparts = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * OSS's multipart upload, as the SDK's MultipartUploadRequest calls it: initiate
     * (POST key?uploads, answering the UploadId), upload part (PUT key?partNumber=N&uploadId=..,
     * answering the part's ETag), complete (POST key?uploadId=..: the parts joined in number order
     * become the object in store.objects, then the upload callback runs as for a put) and abort
     * (DELETE key?uploadId=..).
     */
    private void ossMultipart(HttpExchange ex, String host) throws IOException {
        int status = 200;
        byte[] body = new byte[0];
        String type = "application/xml";
        try {
            Map<String, String> query = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), query);
            String bucket = host.substring(0, host.indexOf('.'));
            String key = URLDecoder.decode(ex.getRequestURI().getRawPath().substring(1), StandardCharsets.UTF_8.name());
            byte[] posted = readAll(ex.getRequestBody());
            String uploadId = query.get("uploadId");
            String method = ex.getRequestMethod();
            if ("POST".equals(method) && query.containsKey("uploads")) {
                uploadId = Long.toHexString(System.nanoTime()).toUpperCase();
                multiparts.put(uploadId, new java.util.TreeMap<>());
                body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<InitiateMultipartUploadResult><Bucket>" + bucket
                        + "</Bucket><Key>" + key + "</Key><UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>")
                        .getBytes(StandardCharsets.UTF_8);
            } else if (uploadId == null || !multiparts.containsKey(uploadId)) {
                status = 404;
                System.err.println("LocalServer: no OSS upload for " + method + " " + ex.getRequestURI());
            } else if ("PUT".equals(method) && query.containsKey("partNumber")) {
                java.util.TreeMap<Integer, byte[]> parts = multiparts.get(uploadId);
                synchronized (parts) { // the SDK sends parts side by side
                    parts.put(Integer.parseInt(query.get("partNumber")), posted);
                }
                ex.getResponseHeaders().add("ETag", "\"" + md5(posted) + "\"");
            } else if ("POST".equals(method)) {
                ByteArrayOutputStream joined = new ByteArrayOutputStream();
                for (byte[] part : multiparts.remove(uploadId).values()) {
                    joined.write(part);
                }
                byte[] object = joined.toByteArray();
                String etag = md5(object);
                synchronized (store) {
                    store.objects.put(bucket + "/" + key, object);
                }
                ex.getResponseHeaders().add("ETag", "\"" + etag + "\"");
                body = ossCallback(ex, bucket, key, object, etag);
                if (ex.getRequestHeaders().getFirst("x-oss-callback") != null) {
                    type = "application/json";
                } else {
                    body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<CompleteMultipartUploadResult><Location>https://" + host + "/" + key
                            + "</Location><Bucket>" + bucket + "</Bucket><Key>" + key + "</Key><ETag>\"" + etag
                            + "\"</ETag></CompleteMultipartUploadResult>").getBytes(StandardCharsets.UTF_8);
                }
            } else if ("DELETE".equals(method)) {
                multiparts.remove(uploadId);
                status = 204;
            } else {
                status = 405;
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = new byte[0];
        }
        ex.getResponseHeaders().add("Content-Type", type);
        ossReply(ex, status, body);
    }

    private static String md5(byte[] data) throws Exception {
        return String.format("%032X", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(data)));
    }

    private static void ossReply(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
        // The OSS SDK looks its response headers up by their exact spelling (Content-Type, ETag),
        // and HttpServer writes every name as "Content-type": they are put back in OSS's spelling
        // (the test JVM opens com.sun.net.httpserver for this: surefire's argLine).
        try {
            java.lang.reflect.Field field = com.sun.net.httpserver.Headers.class.getDeclaredField("map");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<String, List<String>> names = (Map<String, List<String>>) field.get(ex.getResponseHeaders());
            for (String name : new String[]{"Content-Type", "ETag"}) {
                List<String> value = names.remove(name.charAt(0) + name.substring(1).toLowerCase());
                if (value != null) {
                    names.put(name, value);
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            System.err.println("LocalServer: OSS header names stay as HttpServer writes them: " + e);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String cookie(String header) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(SESSION_COOKIE)) {
                return kv[1];
            }
        }
        return null;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    /** A multipart/form-data body: file parts (with a filename) into files, the others into params, by field name. */
    private static void parseMultipart(byte[] posted, String type, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        // ISO-8859-1 keeps each byte as one char, so the file parts come back byte for byte.
        String text = new String(posted, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head || !part.endsWith("\r\n")) {
                continue;
            }
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) {
                files.put(name.group(1), value);
            } else {
                params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return s; // the app sends GET values unencoded; keep text that isn't valid encoding
        }
    }

    /** The plain image served for the starting content's pictures: a small grey PNG made here. */
    private static byte[] placeholder;

    /**
     * What the store holds at a URL of the image, upload and download hosts, or null: the files it
     * keeps by URL (uploaded avatars); the objects the app's uploads put into OSS buckets
     * (https://bucket.oss.example/key: videos, covers, audio comments); at the downloadUrl of the
     * update the start-up config offers, that version's package; and for a picture the starting
     * content names on an image host (img.*), as a whole string or as a quoted attribute in an
     * article's HTML body, the placeholder image.
     */
    private byte[] file(HttpExchange ex, String host) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String url = (ex instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://") + host + path;
        synchronized (store) {
            if (store.files.containsKey(url)) {
                return store.files.get(url);
            }
            if (host.endsWith(".oss.example")) {
                return store.objects.get(host.substring(0, host.indexOf('.')) + "/" + URLDecoder.decode(path.substring(1), StandardCharsets.UTF_8.name()));
            }
            JSONObject update = store.content.getJSONObject("config").getJSONObject("updateConfig");
            if (update != null && update.getBooleanValue("hasUpdate") && url.equals(update.getString("downloadUrl"))) {
                // A package as an APK is one (a zip), holding the version it is for.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                    zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
                    zip.write((update.getString("newVersionName") + " " + update.getIntValue("newVersionCode")).getBytes(StandardCharsets.UTF_8));
                }
                return out.toByteArray();
            }
            if (!host.startsWith("img.") || !JSON.toJSONString(java.util.Arrays.asList(store.users, store.videos, store.topics,
                    store.articles, store.content)).replace("\\\"", "\"").contains("\"" + url + "\"")) {
                return null;
            }
        }
        synchronized (LocalServer.class) {
            if (placeholder == null) {
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = image.createGraphics();
                g.setColor(java.awt.Color.LIGHT_GRAY);
                g.fillRect(0, 0, 16, 16);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(image, "png", out);
                placeholder = out.toByteArray();
            }
            return placeholder;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Answers CONNECT on the tunnel port and joins the connection to the HTTPS port. */
    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                pool.execute(() -> connect(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void connect(Socket client) {
        try {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    client.close();
                    return;
                }
                head.append((char) b);
            }
            OutputStream out = client.getOutputStream();
            if (!head.toString().startsWith("CONNECT ")) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                client.close();
                return;
            }
            Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort());
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            pool.execute(() -> pipe(server, client));
            pipe(client, server);
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The server's TLS context. Its key pair comes from the folder the system property
     * localserver.keys names (made at build time by main --keys, with javax.net.ssl.trustStore set
     * on the JVM's command line, so that the certificate is trusted from the JVM's start); without
     * it the first call makes one in a temporary folder and points javax.net.ssl.trustStore at it.
     */
    private static synchronized SSLContext tlsContext() throws IOException {
        try {
            if (keyStore == null) {
                String given = System.getProperty("localserver.keys");
                File dir = given != null && new File(given, "trust.p12").isFile() ? new File(given) : null;
                if (dir == null) {
                    dir = Files.createTempDirectory("local-server").toFile();
                    makeKeys(dir);
                    for (File f : new File[]{dir, new File(dir, "server.p12"), new File(dir, "trust.p12")}) {
                        f.deleteOnExit();
                    }
                }
                keyStore = new File(dir, "server.p12");
                trustStore = new File(dir, "trust.p12");
            }
            System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(load(keyStore, "PKCS12"), PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            // Makes the JDK's TLS classes set themselves up now: done later, after Robolectric has
            // put Conscrypt first among the providers, their setup fails and every https
            // connection to this server hangs.
            context.createSSLEngine();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(load(trustStore, "PKCS12"));
            SSLContext client = SSLContext.getInstance("TLS");
            client.init(null, tmf.getTrustManagers(), null);
            SSLContext.setDefault(client);
            // As on Android, the default host name check is OkHttp's (the OSS SDK calls it; the
            // JDK's default refuses every name).
            javax.net.ssl.HttpsURLConnection.setDefaultHostnameVerifier(okhttp3.internal.tls.OkHostnameVerifier.INSTANCE);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * Writes server.p12 (a key pair and certificate for the app's https host names, made with the
     * JDK's keytool) and trust.p12 (the JDK's trusted certificates plus that one) into dir.
     */
    static void makeKeys(File dir) throws Exception {
        dir.mkdirs();
        File keys = new File(dir, "server.p12");
        keys.delete();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=local server",
                "-ext", "SAN=" + TLS_NAMES, "-storetype", "PKCS12", "-keystore", keys.getPath(),
                "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String log = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + log);
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
        if (cacerts.exists()) {
            KeyStore jdk = KeyStore.getInstance(cacerts, PASSWORD.toCharArray());
            for (String alias : Collections.list(jdk.aliases())) {
                trust.setCertificateEntry(alias, jdk.getCertificate(alias));
            }
        }
        trust.setCertificateEntry("local-server", load(keys, "PKCS12").getCertificate("server"));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "trust.p12"))) {
            trust.store(out, PASSWORD.toCharArray());
        }
    }

    private static KeyStore load(File file, String type) throws Exception {
        KeyStore ks = KeyStore.getInstance(type);
        try (FileInputStream in = new FileInputStream(file)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        return ks;
    }

    /**
     * Runs the server on fixed ports (args: httpPort tunnelPort) and prints the client JVM flags;
     * with args --keys DIR, only writes the key and trust stores into DIR (the build does this).
     */
    public static void main(String[] args) throws Exception {
        if (args.length == 2 && args[0].equals("--keys")) {
            // Made again when the host names have changed since they were made.
            File names = new File(args[1], "names.txt");
            if (!new File(args[1], "trust.p12").isFile() || !names.isFile()
                    || !new String(Files.readAllBytes(names.toPath()), StandardCharsets.UTF_8).equals(TLS_NAMES)) {
                makeKeys(new File(args[1]));
                Files.write(names.toPath(), TLS_NAMES.getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int tunnelPort = args.length > 1 ? Integer.parseInt(args[1]) : 8443;
        LocalServer server = start(Store.withStartingContent(), httpPort, tunnelPort);
        System.out.println("Local server on 127.0.0.1:" + server.httpPort() + " (http) and :" + server.tunnelPort()
                + " (CONNECT for https). Client JVM flags:\n  -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="
                + server.httpPort() + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + server.tunnelPort()
                + " -Djavax.net.ssl.trustStore=" + trustStore + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD
                + " -Djavax.net.ssl.trustStoreType=PKCS12");
        Thread.currentThread().join();
    }
}
