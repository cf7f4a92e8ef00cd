// Stand-in for the app's backend (http://…/api/1.0/), written for this project. The JDK's HTTP
// server on 127.0.0.1 only; the routes and the state live in Api. Besides the API it serves its
// own files under /files/: device icons, the APK named by common/version and uploaded pictures.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class StubServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;

    private StubServer(HttpServer http, ExecutorService pool, Api api) {
        this.http = http;
        this.pool = pool;
        this.api = api;
    }

    /** Starts on 127.0.0.1:port (0 = any free port), seeded from seed.json. */
    public static StubServer start(int port) throws IOException {
        JsonObject seed = loadSeed();
        Api api = new Api(seed);
        for (Map.Entry<String, com.google.gson.JsonElement> e : seed.getAsJsonObject("icons").entrySet()) {
            api.files.put(e.getKey(), png(Integer.parseInt(e.getValue().getAsString(), 16)));
        }
        api.files.put(seed.getAsJsonObject("version").get("file").getAsString(), apk());
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", ex -> handle(api, ex));
        http.start();
        return new StubServer(http, pool, api);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Puts the data back to the seed's (tests that change it start and end with this); logins stay. */
    public void reset() throws IOException {
        api.reset(loadSeed());
    }

    /** Changes a device's data as its site would (a line tripping, new meter figures); for tests. */
    public void changeDevice(long id, java.util.function.Consumer<JsonObject> change) {
        api.changeDevice(id, change);
    }

    /** The last code "sent" to this phone by common/sms, or null. */
    public String smsCode(String mobile) {
        return api.smsCode(mobile);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(Integer.getInteger("server.port", 8091));
        System.out.println("Backend stand-in on http://127.0.0.1:" + s.port() + "/api/1.0/");
        Thread.currentThread().join();
    }

    /** The file named by the system property server.seed, else seed.json from the class path. */
    private static JsonObject loadSeed() throws IOException {
        String file = System.getProperty("server.seed");
        try (InputStream in = file != null ? Files.newInputStream(Paths.get(file))
                : StubServer.class.getResourceAsStream("/seed.json")) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static void handle(Api api, HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/files/")) {
                byte[] f = api.file(path.substring(7));
                String name = path.toLowerCase();
                String type = name.endsWith(".png") ? "image/png" : name.endsWith(".apk")
                        ? "application/vnd.android.package-archive" : "image/jpeg";
                send(ex, f == null ? 404 : 200, f == null ? "text/plain" : type,
                        f == null ? "not found".getBytes() : f);
            } else if (path.startsWith("/api/1.0/")) {
                String json = api.call(new Req(ex, path.substring(9), body));
                send(ex, json.contains("\"code\":404,") ? 404 : 200, "application/json;charset=UTF-8",
                        json.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8",
                    "{\"code\":500,\"msg\":\"服务器错误\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    /** A 48×48 picture of one colour: the device icons. */
    private static byte[] png(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        var g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A small zip standing for the app's update package. */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("Update package of the backend stand-in; not an installable app.\n".getBytes());
        }
        return out.toByteArray();
    }
}

/** One API call: its path below /api/1.0/, query and form parameters, and the caller. */
final class Req {
    final String method;
    final String path;
    final String host;
    final String identity;
    final String contentType;
    final byte[] body;
    final Map<String, String> params = new HashMap<>();
    JsonObject user;
    String token;

    Req(HttpExchange ex, String path, byte[] body) {
        this.method = ex.getRequestMethod();
        this.path = path;
        this.body = body;
        String h = ex.getRequestHeaders().getFirst("Host");
        this.host = h != null ? h : "127.0.0.1:" + ex.getLocalAddress().getPort();
        this.identity = ex.getRequestHeaders().getFirst("identity");
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        this.contentType = ct == null ? "" : ct;
        parse(ex.getRequestURI().getRawQuery());
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parse(String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            params.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** A parameter, or null when absent. */
    String s(String name) {
        return params.get(name);
    }

    String need(String name) {
        if (params.get(name) == null) throw new Api.Fail("缺少参数：" + name);
        return params.get(name);
    }

    long l(String name) {
        try {
            return Long.parseLong(params.get(name).trim());
        } catch (RuntimeException e) {
            throw new Api.Fail("参数错误：" + name);
        }
    }

    int i(String name, int dflt) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? dflt : (int) l(name);
    }

    /** The URL under which this server serves one of its files, built from the request's Host. */
    String url(String file) {
        return file == null || file.isEmpty() || file.startsWith("http") ? file : "http://" + host + "/files/" + file;
    }
}
