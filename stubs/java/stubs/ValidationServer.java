package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the subscription-validation server the SDK's validation client posts to
 * (com.obriria.billing.validation): POST /validate with the api key in the "api-key" header and an
 * AES-encrypted, Base64 JSON body. It always answers unsubscribed: {"subscriptionState":"none","hash":...}
 * encrypted with the same key, padded with spaces to whole AES blocks. The api key and secret key
 * come from validation_server.properties. Listens on 127.0.0.1 (BuildConfig.VALIDATION_SERVER_URL).
 */
public final class ValidationServer {

    private static HttpServer server;

    private ValidationServer() {
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        Properties keys = new Properties();
        try (InputStream in = ValidationServer.class.getResourceAsStream("/validation_server.properties")) {
            keys.load(in);
        }
        String apiKey = keys.getProperty("apiKey");
        SecretKeySpec secretKey = new SecretKeySpec(keys.getProperty("secretKey").getBytes(StandardCharsets.UTF_8), "AES");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/validate", exchange -> handle(exchange, apiKey, secretKey));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange, String apiKey, SecretKeySpec secretKey) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, "");
                return;
            }
            if (!apiKey.equals(exchange.getRequestHeaders().getFirst("api-key"))) {
                reply(exchange, 401, "");
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String request;
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, secretKey);
                request = new String(cipher.doFinal(Base64.getMimeDecoder().decode(body)), StandardCharsets.UTF_8);
                JsonParser.parseString(request).getAsJsonObject();
            } catch (Exception e) {
                reply(exchange, 400, "");
                return;
            }
            JsonObject response = new JsonObject();
            response.addProperty("subscriptionState", "none");
            response.addProperty("hash", sha256(request));
            StringBuilder plain = new StringBuilder(response.toString());
            while (plain.length() % 16 != 0) plain.append(' ');
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] encrypted = cipher.doFinal(plain.toString().getBytes(StandardCharsets.UTF_8));
            reply(exchange, 200, Base64.getEncoder().encodeToString(encrypted));
        } catch (Exception e) {
            reply(exchange, 500, "");
        }
    }

    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static void reply(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8181);
        System.out.println("Validation server listening on http://127.0.0.1:" + (args.length > 0 ? args[0] : "8181") + "/");
    }
}
