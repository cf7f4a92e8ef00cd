// Stand-in for the breaker/gateway on the LAN, written for this project. It speaks the app's LAN
// protocol on 127.0.0.1 only:
//  - UDP: a handshake (ShakeData, 1024 bytes, big-endian int cmd=1 at offset 0) arriving on the
//    listen port (9898) is answered with the device's XML (LOGINID, IP, PORT, MAC), space-padded to
//    1024 bytes, sent to 127.0.0.1 at the announce port (9988). Nothing else is ever sent.
//  - HTTP: POST /postctrl.htm (form: CMD=SETWIRELESS ssid pwd | CMD=AutoAdr state | CMD=SWITCHLEAK
//    channel) answers {"code":"0",...} or {"code":"1","message":...}; GET /wifis.xml serves the
//    networks in the wifis.xml resource.
package stubdevice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class StubDevice {
    static final String LOGINID = "CB-STUB-0001";
    static final String MAC = "02:00:00:00:00:01";
    static final int PACKET_SIZE = 1024;
    static final int CMD_SHAKE = 1;

    private final InetAddress loopback = InetAddress.getLoopbackAddress();
    private final HttpServer http;
    private final DatagramSocket udp;
    private final int announcePort;
    private final Thread udpThread;

    private volatile String wifiSsid;
    private volatile String wifiPwd;
    private volatile Boolean autoAdr;
    private volatile String leakChannel;
    private volatile boolean silent;

    private StubDevice(int httpPort, int udpListenPort, int announcePort) throws IOException {
        this.announcePort = announcePort;
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/postctrl.htm", this::postCtrl);
        http.createContext("/wifis.xml", this::wifis);
        udp = new DatagramSocket(new InetSocketAddress(loopback, udpListenPort));
        udpThread = new Thread(this::udpLoop, "stub-device-udp");
    }

    /** Starts HTTP and UDP on 127.0.0.1. Port 0 picks a free port (see getters). */
    public static StubDevice start(int httpPort, int udpListenPort, int announcePort) throws IOException {
        StubDevice d = new StubDevice(httpPort, udpListenPort, announcePort);
        d.http.start();
        d.udpThread.start();
        log("http://127.0.0.1:" + d.getHttpPort() + ", udp " + d.getUdpPort() + " -> 127.0.0.1:" + announcePort);
        return d;
    }

    public void stop() {
        udp.close();
        http.stop(0);
    }

    public int getHttpPort() { return http.getAddress().getPort(); }
    public int getUdpPort() { return udp.getLocalPort(); }
    public String getWifiSsid() { return wifiSsid; }
    public String getWifiPwd() { return wifiPwd; }
    /** Last AutoAdr state (true = addressing started, false = ended); null until told. */
    public Boolean getAutoAdr() { return autoAdr; }
    public String getLeakChannel() { return leakChannel; }
    /** While silent the device answers no handshake, as when the phone is not on its network. */
    public void setSilent(boolean silent) { this.silent = silent; }

    /** The announcement: the XML the app parses, space-padded to exactly 1024 bytes. */
    byte[] announcement() {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT><LOGINID>" + LOGINID
                + "</LOGINID><IP>127.0.0.1</IP><PORT>" + getHttpPort() + "</PORT><MAC>" + MAC + "</MAC></ROOT>";
        byte[] out = new byte[PACKET_SIZE];
        Arrays.fill(out, (byte) ' ');
        byte[] b = xml.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(b, 0, out, 0, b.length);
        return out;
    }

    private void udpLoop() {
        byte[] buf = new byte[PACKET_SIZE];
        while (!udp.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                udp.receive(in);
                int cmd = in.getLength() >= 4 ? ByteBuffer.wrap(buf, 0, 4).getInt() : -1;
                if (cmd != CMD_SHAKE) {
                    log("udp: ignored " + in.getLength() + " bytes (cmd " + cmd + ") from port " + in.getPort());
                    continue;
                }
                if (silent) continue;
                byte[] a = announcement();
                udp.send(new DatagramPacket(a, a.length, loopback, announcePort));
                log("udp: handshake from port " + in.getPort() + ", announced to 127.0.0.1:" + announcePort);
            } catch (IOException e) {
                if (!udp.isClosed()) log("udp: " + e);
            }
        }
    }

    private void postCtrl(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "application/json", "{\"code\":\"1\",\"message\":\"请用POST\"}");
            return;
        }
        Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String cmd = f.getOrDefault("CMD", "");
        String error = null;
        switch (cmd) {
            case "SETWIRELESS":
                if (f.getOrDefault("ssid", "").isEmpty()) error = "缺少ssid";
                else { wifiSsid = f.get("ssid"); wifiPwd = f.getOrDefault("pwd", ""); }
                break;
            case "AutoAdr":
                String s = f.get("state");
                if ("true".equals(s) || "false".equals(s)) autoAdr = Boolean.valueOf(s);
                else error = "state应为true或false";
                break;
            case "SWITCHLEAK":
                String ch = f.getOrDefault("channel", "");
                if (ch.matches("-?\\d+(\\s*,\\s*-?\\d+)*")) leakChannel = ch;
                else error = "channel无效";
                break;
            default:
                error = "未知命令";
        }
        log("postctrl " + f + " -> " + (error == null ? "0" : error));
        send(ex, 200, "application/json", error == null
                ? "{\"code\":\"0\",\"message\":\"ok\"}"
                : "{\"code\":\"1\",\"message\":\"" + error + "\"}");
    }

    private void wifis(HttpExchange ex) throws IOException {
        try (InputStream in = StubDevice.class.getResourceAsStream("/wifis.xml")) {
            send(ex, 200, "text/xml", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private static void log(String s) {
        System.out.println("[stub-device] " + s);
    }

    /** Starts on HTTP port -Ddevice.http.port (default 8092), UDP 9898 -> 9988, and blocks. */
    public static void main(String[] args) throws Exception {
        StubDevice d = start(Integer.getInteger("device.http.port", 8092), 9898, 9988);
        Runtime.getRuntime().addShutdownHook(new Thread(d::stop));
        d.udpThread.join();
    }
}
