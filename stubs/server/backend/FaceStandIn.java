// Stand-in for the face server behind com.veltefen.face (which cannot be had here): the JDK's HTTP server on the address
// and port that the app's assets/eid_auth.properties names; it checks the app's id and sign, and its face token comes
// from the picture the app sends.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.veltefen.face.bean.api.base.SignatureAlgorithm;
import com.veltefen.face.util.crypto.SignatureUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class FaceStandIn {
    private final Properties settings = new Properties();
    private HttpServer server;
    private volatile String lastToken;

    public FaceStandIn() throws IOException {
        try (InputStream in = new FileInputStream(new File("src/main/assets/eid_auth.properties"))) {
            settings.load(in);
        }
    }

    public void start() throws IOException {
        String host = URI.create(settings.getProperty("veltefen_ip")).getHost();
        server = HttpServer.create(new InetSocketAddress(host, Integer.parseInt(settings.getProperty("veltefen_port"))), 0);
        server.createContext("/vals-ap/identity/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** the face token given for the last picture */
    public String lastToken() {
        return lastToken;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject request;
        try (InputStream in = exchange.getRequestBody()) {
            java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
            request = JsonParser.parseString(new String(body.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject reply = new JsonObject();
        if (request.has("biz_sequence_id")) reply.add("biz_sequence_id", request.get("biz_sequence_id"));
        if (!path.endsWith("/sync/" + settings.getProperty("veltefen_id")) || !signed(request)) {
            reply.addProperty("result", "01");
            reply.addProperty("result_detail", "应用未授权");
        } else if (path.contains("/authority/")) {
            reply.addProperty("result", "00");
        } else {
            byte[] picture = request.has("image") ? Base64.getDecoder().decode(request.get("image").getAsString()) : new byte[0];
            if (picture.length == 0) {
                reply.addProperty("result", "02");
                reply.addProperty("result_detail", "未检测到人脸");
            } else {
                lastToken = "FT" + sha256(picture).substring(0, 24);
                reply.addProperty("result", "00");
                reply.addProperty("token_id", lastToken);
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** the sign over the sorted fields (less sign), with the app's key */
    private boolean signed(JsonObject request) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : request.entrySet()) {
            if (entry.getKey().equals("sign") || entry.getValue().isJsonNull()) continue;
            sorted.put(entry.getKey(), entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString());
        }
        StringBuilder payload = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (payload.length() > 0) payload.append('&');
            payload.append(entry.getKey()).append('=').append(entry.getValue());
        }
        String expected = SignatureUtils.sign(settings.getProperty("veltefen_key"), payload.toString(),
                SignatureAlgorithm.fromString(String.valueOf(request.has("sign_type") ? request.get("sign_type").getAsString() : null)));
        return request.has("sign") && expected.equals(request.get("sign").getAsString());
    }

    private static String sha256(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
