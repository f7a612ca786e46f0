// Stand-in for the app's own backend (cloud functions the app calls through IrisApiService and
// IrisApiClient): a small HTTP server on 127.0.0.1 serving from data files in a directory (by default
// stubs/backend-data). Requests need "Authorization: Bearer <token>", as the real functions do.
//   GET /verifyAccessCode?code=C  -> {"verification":true|false,"error":""}; valid codes are the lines
//                                    of access-codes.txt.
//   GET /getLatestFirmwareVersion -> firmware/latest.json (IrisAvailableFirmware); a "url" starting with
//                                    "/" is made absolute with this server's base URL.
//   GET /firmware/iris-firmware.zip -> a zip of the two images latest.json names (firmware/<imageFile>);
//                                    any other /firmware/ path is 404.
// Further routes are added with route(path, handler): e.g. /headphonesContent, served from files in the
// same directory.
package app.iris.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BackendStandIn implements AutoCloseable {
    public static final File DEFAULT_DATA = new File("stubs/backend-data");

    private final HttpServer server;
    public final File dataDir;

    /** Listens on 127.0.0.1:port (0 picks a free port). */
    public BackendStandIn(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("/verifyAccessCode", this::verifyAccessCode);
        route("/getLatestFirmwareVersion", this::latestFirmware);
        route("/firmware/", this::firmwareZip);
        route("/headphonesContent", this::headphonesContent);
        server.createContext("/images/", this::image);
        server.start();
    }

    /** Base URL, e.g. http://127.0.0.1:41234 */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Adds a route; the handler runs only for requests that carry a bearer token. */
    public void route(String path, HttpHandler handler) {
        server.createContext(path, exchange -> {
            try {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty()) {
                    send(exchange, 401, "application/json", "{\"error\":\"unauthenticated\"}".getBytes(StandardCharsets.UTF_8));
                } else {
                    handler.handle(exchange);
                }
            } finally {
                exchange.close();
            }
        });
    }

    private void verifyAccessCode(HttpExchange exchange) throws IOException {
        String code = query(exchange).get("code");
        File codes = new File(dataDir, "access-codes.txt");
        boolean valid = false;
        if (code != null && codes.isFile()) {
            List<String> lines = Files.readAllLines(codes.toPath(), StandardCharsets.UTF_8);
            for (String line : lines) {
                String c = line.trim();
                if (!c.isEmpty() && !c.startsWith("#") && c.equalsIgnoreCase(code.trim())) {
                    valid = true;
                    break;
                }
            }
        }
        String body = "{\"verification\":" + valid + ",\"error\":\"" + (valid ? "" : "invalid code") + "\"}";
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private void latestFirmware(HttpExchange exchange) throws IOException {
        File latest = new File(dataDir, "firmware/latest.json");
        if (!latest.isFile()) {
            send(exchange, 404, "application/json", "{\"error\":\"no firmware\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String json = new String(Files.readAllBytes(latest.toPath()), StandardCharsets.UTF_8);
        json = json.replaceFirst("(\"url\"\\s*:\\s*\")/", "$1" + java.util.regex.Matcher.quoteReplacement(baseUrl()) + "/");
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private void firmwareZip(HttpExchange exchange) throws IOException {
        File latest = new File(dataDir, "firmware/latest.json");
        if (!exchange.getRequestURI().getPath().equals("/firmware/iris-firmware.zip") || !latest.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String json = new String(Files.readAllBytes(latest.toPath()), StandardCharsets.UTF_8);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"imageFile\"\\s*:\\s*\"([^\"]+)\"").matcher(json);
            while (m.find()) {
                zip.putNextEntry(new java.util.zip.ZipEntry(m.group(1)));
                zip.write(Files.readAllBytes(new File(dataDir, "firmware/" + new File(m.group(1)).getName()).toPath()));
                zip.closeEntry();
            }
        }
        send(exchange, 200, "application/zip", bytes.toByteArray());
    }

    /** The decoded query parameters of a request. */
    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> out = new HashMap<>();
        String q = exchange.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    /** Sends a complete response. */
    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /**
     * GET /headphonesContent: the user manual, headphones-content.json of the data directory, with
     * {base} replaced by this server's base URL (the manual's images are served under /images/).
     */
    private void headphonesContent(HttpExchange exchange) throws IOException {
        File content = new File(dataDir, "headphones-content.json");
        if (!content.isFile()) {
            send(exchange, 404, "application/json", "{\"error\":\"no content\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String body = new String(Files.readAllBytes(content.toPath()), StandardCharsets.UTF_8).replace("{base}", baseUrl());
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    /** GET /images/NAME: a file of the data directory's images folder (no token: image loaders send none). */
    private void image(HttpExchange exchange) throws IOException {
        try {
            File dir = new File(dataDir, "images");
            File file = new File(dir, exchange.getRequestURI().getPath().substring("/images/".length()));
            if (file.isFile() && file.getParentFile().getCanonicalFile().equals(dir.getCanonicalFile())) {
                send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }
}
