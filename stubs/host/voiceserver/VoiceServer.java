/*
 * Stand-in for the app's voice-library server (BASE_URL_VOICE, not reachable from here).
 * Serves RemoteApi's three POST calls from voices.json, computing the label filter and the
 * paging, plus the voice WAVs and cover images that the answers name.
 */
package voiceserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class VoiceServer {
    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final JsonObject data;

    private VoiceServer(HttpServer server) throws IOException {
        this.server = server;
        try (InputStream in = VoiceServer.class.getResourceAsStream("/voiceserver/voices.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server.createContext("/api/changevoice/GetVoicelabelss", ex -> answer(ex, types(body(ex), false)));
        server.createContext("/api/changevoice/GetVoicelabelssbyid", ex -> answer(ex, types(body(ex), true)));
        server.createContext("/api/changevoice/GetVoicesDetails", ex -> answer(ex, details(body(ex))));
        server.createContext("/voices/", ex -> send(ex, 200, "audio/wav", wav(ex.getRequestURI().getPath())));
        server.createContext("/img/", ex -> send(ex, 200, "image/png", png(ex.getRequestURI().getPath())));
    }

    /** Starts the server on the loopback interface; port 0 picks a free port. */
    public static VoiceServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        VoiceServer vs = new VoiceServer(http);
        http.start();
        return vs;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** GetVoicelabelss: all labels and all content; ...byid: only the content of the request's lid. */
    private JsonObject types(JsonObject req, boolean byLid) {
        JsonArray content = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("content")) {
            JsonObject c = e.getAsJsonObject();
            if (!byLid || c.get("lid").getAsInt() == intOf(req, "lid")) {
                content.add(absolute(c.deepCopy(), "titlecover", "headurl"));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("state", 0);
        out.add("labels", data.get("labels"));
        out.add("content", content);
        return out;
    }

    /** GetVoicesDetails: the category of docid and page pageindex of its voices (null past the end). */
    private JsonObject details(JsonObject req) {
        int docid = intOf(req, "docid");
        int page = intOf(req, "pageindex");
        JsonElement category = JsonNull.INSTANCE;
        for (JsonElement e : data.getAsJsonArray("content")) {
            if (e.getAsJsonObject().get("docid").getAsInt() == docid) {
                category = absolute(e.getAsJsonObject().deepCopy(), "titlecover", "headurl");
            }
        }
        JsonArray all = data.getAsJsonObject("voices").getAsJsonArray(String.valueOf(docid));
        JsonElement voices = JsonNull.INSTANCE;
        if (all != null && page >= 0 && page * PAGE_SIZE < all.size()) {
            JsonArray part = new JsonArray();
            for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
                part.add(absolute(all.get(i).getAsJsonObject().deepCopy(), "voiceurl"));
            }
            voices = part;
        }
        JsonObject out = new JsonObject();
        out.addProperty("state", 0);
        out.add("category", category);
        out.add("voices", voices);
        return out;
    }

    /** Turns the named path fields ("/voices/1.wav") into URLs on this server. */
    private JsonObject absolute(JsonObject o, String... fields) {
        for (String f : fields) {
            if (o.has(f) && o.get(f).getAsString().startsWith("/")) {
                o.addProperty(f, baseUrl() + o.get(f).getAsString());
            }
        }
        return o;
    }

    private static int intOf(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsInt() : 0;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String s = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        return s.startsWith("{") ? JsonParser.parseString(s).getAsJsonObject() : new JsonObject();
    }

    private static void answer(HttpExchange ex, JsonObject json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** 0.5 s of 16 kHz mono 16-bit PCM sine tone, its pitch taken from the file name. */
    static byte[] wav(String name) {
        int rate = 16000, n = rate / 2;
        double freq = 300 + Math.floorMod(name.hashCode(), 600);
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(n * 2);
        for (int i = 0; i < n; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * freq * i / rate)));
        }
        return b.array();
    }

    /** A small one-colour PNG, its colour taken from the file name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 256; i++) {
            img.setRGB(i % 16, i / 16, name.hashCode() & 0xffffff);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        VoiceServer vs = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(vs.baseUrl());
    }
}
