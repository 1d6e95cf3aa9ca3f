/*
 * A stand-in for the app's news-portal server (the roots of network/Network.java), plus the HeWeather
 * endpoints and WeChat's OAuth token endpoint. For tests and local runs only: it listens on 127.0.0.1, keeps
 * its state in memory, starts from the seed in stubs/server/seed.json and serves its own placeholder media.
 * The app is pointed at it by the system property "server.url" (see Network.java).
 * Start: PortalServer.start(port) (0 = a free port), or main(args) with the port as the first argument.
 */
package com.quararen.yum.kd358e.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class PortalServer {

    /** The key LoginPresenter and RegPresenter encode with (uc_authcode). */
    static final String AUTH_KEY = "YOUR_AUTHCODE_KEY";

    public final String baseUrl;
    /** SMS codes sent by api/sms/send, per mobile (the console shows them too). */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** How long each clip it serves plays (media/NAME.mp4 and .mp3, whose frames carry no length for the phone's player), in ms. */
    public int clipMs = 10000;

    HttpServer http;
    final Gson gson = new Gson();
    final Random random = new Random();
    /** All data: the seed, and what the requests add to it. */
    public final JsonObject db;
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();

    private PortalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String seed = new String(Files.readAllBytes(seedFile().toPath()), StandardCharsets.UTF_8);
        db = new JsonParser().parse(seed.replace("~/", baseUrl)).getAsJsonObject();
        new Api(this).register();
        http.createContext("/", this::serve);
        http.start();
    }

    public static PortalServer start(int port) throws IOException {
        return new PortalServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    /** Back on the network after stop(), on the same port and with the same data. */
    public void restart() throws IOException {
        http = HttpServer.create(http.getAddress(), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        PortalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("News-portal stand-in at " + s.baseUrl + " (point the app at it: -Dserver.url=" + s.baseUrl + ")");
    }

    private static File seedFile() {
        String dir = System.getProperty("basedir", System.getProperty("user.dir"));
        return new File(dir, "stubs/server/seed.json");
    }

    // ---- routing ----

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static class Route {
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String path, Handler handler) {
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            StringBuffer re = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(re, "([^/]*)");
            }
            m.appendTail(re);
            this.pattern = Pattern.compile(re.toString().replace("?", "\\?"));
            this.handler = handler;
        }
    }

    /** Registers one handler for one or more paths ("{name}" is a path parameter). */
    void on(Handler h, String... paths) {
        for (String p : paths) routes.add(new Route(p, h));
    }

    /** A request refused with a message (answered as code 0 and msg). */
    static class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }

    static Refused no(String msg) {
        return new Refused(msg);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(this, ex);
            String target = r.path.isEmpty() && r.query.containsKey("s") ? "?s=" + r.query.get("s")
                    : ex.getRequestURI().getRawPath().replaceFirst("^/+", ""); // routed raw: a parameter may hold a "/"
            if (r.path.startsWith("media/") || r.path.startsWith("uploads/")) {
                byte[] body = r.path.matches("media/qr-.*\\.png") ? qr(baseUrl + r.path.replaceFirst("qr-(.*)\\.png$", "$1.html"))
                        : r.path.startsWith("media/") ? media(r.path) : uploads.get(r.path);
                send(ex, body == null ? 404 : 200, contentType(r.path), body == null ? new byte[0] : body);
                return;
            }
            if (r.path.matches("wap/my/\\w+/appid/\\d+")) { // the app's own pages (about, privacy, service), titles from the seed
                JsonElement title = db.getAsJsonObject("pages").get(r.path.split("/")[2]);
                send(ex, title == null ? 404 : 200, contentType(".html"), title == null ? new byte[0] : page(title.getAsString()));
                return;
            }
            Object out = null;
            boolean found = false;
            synchronized (this) {
                for (Route route : routes) {
                    Matcher m = route.pattern.matcher(target);
                    if (!m.matches()) continue;
                    for (int i = 0; i < route.names.size(); i++) r.params.put(route.names.get(i), URLDecoder.decode(m.group(i + 1).replace("+", "%2B"), "UTF-8"));
                    found = true;
                    try {
                        out = route.handler.handle(r);
                    } catch (Refused e) {
                        out = fail(e.getMessage());
                    } catch (NumberFormatException | NullPointerException e) {
                        out = fail("参数错误");
                    }
                    break;
                }
            }
            if (!found) {
                send(ex, 404, "application/json; charset=utf-8", gson.toJson(fail("no such path: " + target)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            for (String c : r.setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
            String json = out instanceof JsonElement ? out.toString() : gson.toJson(out);
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---- the request ----

    static class Req {
        final PortalServer server;
        final String path;
        final Map<String, String> query;
        final Map<String, String> form = new HashMap<>();
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final List<String> setCookies = new ArrayList<>();
        String fileName;
        byte[] file;

        Req(PortalServer server, HttpExchange ex) throws IOException {
            this.server = server;
            path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            query = decodeForm(ex.getRequestURI().getRawQuery());
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String c : cookie.split(";\\s*")) {
                    int eq = c.indexOf('=');
                    if (eq > 0) cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                }
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (body.length > 0) {
                form.putAll(decodeForm(new String(body, StandardCharsets.UTF_8)));
            }
        }

        /** A path parameter, else a form field, else a query parameter. */
        String s(String name) {
            String v = params.get(name);
            if (v == null) v = form.get(name);
            if (v == null) v = query.get(name);
            return v;
        }

        int i(String name) {
            String v = s(name);
            return v == null || v.isEmpty() ? 0 : Integer.parseInt(v.trim());
        }

        /** The form field, uc_authcode-decoded when the request says safe=1. */
        String secret(String name) {
            String v = s(name);
            return "1".equals(s("safe")) ? AuthCode.decode(v, AUTH_KEY) : v;
        }

        /** The logged-in user, or null. */
        JsonObject user() {
            Integer uid = server.sessions.get(cookies.get("sid"));
            return uid == null ? null : server.find("users", uid);
        }

        JsonObject login() {
            JsonObject u = user();
            if (u == null) throw no("请先登录");
            return u;
        }

        int page() {
            return Math.max(1, i("page"));
        }

        int size(int dflt) {
            String v = s("size");
            return v == null || v.isEmpty() ? dflt : Math.max(1, Integer.parseInt(v));
        }

        private void multipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + Pattern.quote(boundary))) {
                int sep = part.indexOf("\r\n\r\n");
                if (sep < 0) continue;
                String head = part.substring(0, sep);
                String content = part.substring(sep + 4, Math.max(sep + 4, part.length() - 2));
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (file.find()) {
                    fileName = new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    this.file = content.getBytes(StandardCharsets.ISO_8859_1);
                } else if (name.find()) {
                    form.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }

    static Map<String, String> decodeForm(String s) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            m.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- answers and data helpers ----

    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", "ok");
        o.addProperty("time", now());
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject msg(int code, String msg) {
        JsonObject o = fail(msg);
        o.addProperty("code", code);
        return o;
    }

    JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** The element of list "name" with this id; refused when there is none. */
    JsonObject find(String name, int id) {
        JsonObject o = findOrNull(name, id);
        if (o == null) throw no("内容不存在");
        return o;
    }

    JsonObject findOrNull(String name, int id) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsInt() == id) return o;
        }
        return null;
    }

    /** Adds o to list "name" with the next id (first in the list: newest first). */
    JsonObject insert(String name, JsonObject o) {
        int max = 0;
        for (JsonElement e : list(name)) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        JsonObject row = new JsonObject();
        row.addProperty("id", max + 1);
        for (Map.Entry<String, JsonElement> e : o.entrySet()) row.add(e.getKey(), e.getValue());
        JsonArray l = list(name);
        JsonArray copy = new JsonArray();
        copy.add(row);
        copy.addAll(l);
        db.add(name, copy);
        return row;
    }

    interface Test {
        boolean of(JsonObject o);
    }

    static JsonArray where(JsonArray from, Test t) {
        JsonArray out = new JsonArray();
        for (JsonElement e : from) if (t.of(e.getAsJsonObject())) out.add(e);
        return out;
    }

    static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return out;
    }

    /** A copy of o with only the given fields (those it has). */
    static JsonObject pick(JsonObject o, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) if (o.has(f)) out.add(f, o.get(f));
        return out;
    }

    static int intOf(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static void inc(JsonObject o, String field) {
        o.addProperty(field, intOf(o, field) + 1);
    }

    /** Unix seconds of the real clock (new Date(): Robolectric fakes System.currentTimeMillis in the classes it loads). */
    static long now() {
        return new java.util.Date().getTime() / 1000;
    }

    static JsonArray strings(String joined) {
        JsonArray a = new JsonArray();
        if (joined != null) for (String s : joined.split(",")) if (!s.trim().isEmpty()) a.add(new JsonPrimitive(s.trim()));
        return a;
    }

    String token() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
    }

    /** Keeps an uploaded file and answers the URL it is served at. */
    String store(Req r) {
        if (r.file == null) throw no("没有文件");
        String name = r.fileName == null ? "" : r.fileName;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "bin";
        String path = "uploads/" + (uploads.size() + 1) + "." + ext;
        uploads.put(path, r.file);
        return baseUrl + path;
    }

    // ---- placeholder media ----

    static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
        if (path.endsWith(".gif")) return "image/gif";
        if (path.endsWith(".mp4")) return "video/mp4";
        if (path.endsWith(".mp3")) return "audio/mpeg";
        if (path.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    /** media/qr-NAME.png: a QR code (as on a poster) of the link to the page media/NAME.html. */
    static byte[] qr(String text) throws IOException {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 240; y++) for (int x = 0; x < 240; x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (com.google.zxing.WriterException e) {
            throw new IOException(e);
        }
    }

    /** A placeholder HTML page with this title. */
    static byte[] page(String title) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>A placeholder page of the news-portal stand-in.</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * media/NAME.png: a solid-colour PNG (colour from the name; "NAME_WxH.png" sets the size, else 320x180);
     * media/NAME.mp4: an empty MP4 movie; media/NAME.mp3: one second of silent MPEG audio frames; media/NAME.html: a page.
     */
    static byte[] media(String path) throws IOException {
        if (path.endsWith(".mp4")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(box("ftyp", "isom".getBytes(), new byte[]{0, 0, 2, 0}, "isomiso2mp41".getBytes()));
            byte[] mvhd = new byte[100];
            mvhd[15] = (byte) 0xe8; mvhd[14] = 0x03; // timescale 1000
            mvhd[21] = 1; // rate 1.0
            mvhd[24] = 1; // volume 1.0
            mvhd[37] = 1; mvhd[53] = 1; mvhd[68] = 0x40; // unity matrix
            mvhd[99] = 1; // next track id
            out.write(box("moov", box("mvhd", mvhd)));
            return out.toByteArray();
        }
        if (path.endsWith(".mp3")) {
            byte[] frame = new byte[417]; // MPEG-1 layer III, 128 kbit/s, 44.1 kHz, silent
            frame[0] = (byte) 0xff; frame[1] = (byte) 0xfb; frame[2] = (byte) 0x90; frame[3] = 0x44;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < 38; i++) out.write(frame);
            return out.toByteArray();
        }
        String name = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.') < 0 ? path.length() : path.lastIndexOf('.'));
        if (path.endsWith(".html")) return page(name);
        if (!path.endsWith(".png") && !path.endsWith(".jpg")) return null;
        Matcher m = Pattern.compile("_(\\d+)x(\\d+)$").matcher(name);
        boolean sized = m.find();
        int w = sized ? Integer.parseInt(m.group(1)) : 320, h = sized ? Integer.parseInt(m.group(2)) : 180;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, path.endsWith(".png") ? "png" : "jpg", out);
        return out.toByteArray();
    }

    private static byte[] box(String type, byte[]... parts) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) body.write(p);
        int n = body.size() + 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        body.writeTo(out);
        return out.toByteArray();
    }

    // ---- uc_authcode, the algorithm of src/main/assets/uc_authcode.js (DECODE side) ----

    static class AuthCode {
        static String md5(byte[] b) {
            try {
                StringBuilder sb = new StringBuilder();
                for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x & 0xff));
                return sb.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        static String md5(String s) {
            return md5(s.getBytes(StandardCharsets.UTF_8));
        }

        /** The decoded text, or "" when the string is not a valid authcode of this key. */
        static String decode(String s, String key) {
            if (s == null || s.length() < 4) return "";
            key = md5(key);
            String keya = md5(key.substring(0, 16)), keyb = md5(key.substring(16, 32));
            String keyc = s.substring(0, 4);
            byte[] cryptkey = (keya + md5(keya + keyc)).getBytes(StandardCharsets.US_ASCII);
            String b64 = s.substring(4);
            while (b64.length() % 4 != 0) b64 += "=";
            byte[] text;
            try {
                text = Base64.getDecoder().decode(b64);
            } catch (IllegalArgumentException e) {
                return "";
            }
            int[] box = new int[256];
            for (int i = 0; i < 256; i++) box[i] = i;
            for (int i = 0, j = 0; i < 256; i++) {
                j = (j + box[i] + cryptkey[i % cryptkey.length]) % 256;
                int t = box[i]; box[i] = box[j]; box[j] = t;
            }
            byte[] result = new byte[text.length];
            for (int i = 0, a = 0, j = 0; i < text.length; i++) {
                a = (a + 1) % 256;
                j = (j + box[a]) % 256;
                int t = box[a]; box[a] = box[j]; box[j] = t;
                result[i] = (byte) (text[i] ^ box[(box[a] + box[j]) % 256]);
            }
            if (result.length < 26) return "";
            String head = new String(result, 0, 26, StandardCharsets.ISO_8859_1);
            byte[] plain = java.util.Arrays.copyOfRange(result, 26, result.length);
            byte[] check = new byte[plain.length + 32];
            System.arraycopy(plain, 0, check, 0, plain.length);
            System.arraycopy(keyb.getBytes(StandardCharsets.US_ASCII), 0, check, plain.length, 32);
            long expiry = Long.parseLong(head.substring(0, 10).replaceAll("\\D", "0"));
            boolean valid = (expiry == 0 || expiry > now()) && head.substring(10, 26).equals(md5(check).substring(0, 16));
            return valid ? new String(plain, StandardCharsets.UTF_8) : "";
        }
    }
}
