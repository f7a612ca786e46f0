// Stand-in for the Spotify Web API (api.spotify.com/v1) and the Spotify accounts service
// (accounts.spotify.com: authorize, api/token), which can't be reached from here. It serves, from
// the catalogue file beside it, exactly the endpoints the app and the auth SDK stand-in call; it
// checks the client credentials, issues codes and tokens, refreshes them, expires them, and
// filters and pages the catalogue, and serves each image its answers name (cover.png beside it, a
// plain placeholder). Listens on 127.0.0.1; start() points SpotifySettings at it.
package spotify.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import spotify.api.SpotifySettings;

public final class SpotifyStandInServer {
    public static final String DEFAULT_CATALOGUE = "stubs/spotify/standin/catalogue.json";

    private final JsonObject catalogue;
    /** The picture served for every image the answers name (a plain placeholder). */
    private final byte[] cover;
    private final Map<String, JsonObject> byId = new HashMap<>();
    private final HttpServer server;
    private final String base;
    /** code -> {user, redirect_uri}; a code can be exchanged once. */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    /** access token -> {user, expiry millis} */
    private final Map<String, Object[]> accessTokens = new ConcurrentHashMap<>();
    /** refresh token -> user */
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private volatile boolean consent = true;
    private volatile String signedInUser;
    private volatile boolean offline;
    private volatile int tokenLifetime;

    public SpotifyStandInServer(String cataloguePath, int port) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(cataloguePath)), StandardCharsets.UTF_8)) {
            catalogue = new Gson().fromJson(reader, JsonObject.class);
        }
        for (String kind : new String[]{"users", "artists", "albums", "tracks", "playlists"}) {
            for (JsonElement item : catalogue.getAsJsonArray(kind)) {
                byId.put(kind + ":" + item.getAsJsonObject().get("id").getAsString(), item.getAsJsonObject());
            }
        }
        cover = Files.readAllBytes(Paths.get(cataloguePath).resolveSibling("cover.png"));
        tokenLifetime = catalogue.get("token_lifetime").getAsInt();
        signedInUser = catalogue.get("signed_in_user").getAsString();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
    }

    /** Starts serving and points the app's Spotify settings at this server. */
    public SpotifyStandInServer start() {
        server.start();
        SpotifySettings.setApiBaseUrl(base + "v1/");
        SpotifySettings.setAccountsBaseUrl(base);
        JsonObject client = catalogue.getAsJsonObject("client");
        SpotifySettings.setClientId(client.get("id").getAsString());
        SpotifySettings.setClientSecret(client.get("secret").getAsString());
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Whether the signed-in user accepts the next sign-in requests. */
    public void setConsent(boolean consent) {
        this.consent = consent;
    }

    /** While offline, every connection is dropped without a reply (a network failure). */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    /** The catalogue user who signs in next. */
    public void setSignedInUser(String userId) {
        signedInUser = userId;
    }

    /** Lifetime in seconds of the tokens issued from now on. */
    public void setTokenLifetime(int seconds) {
        tokenLifetime = seconds;
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (offline) {
            exchange.close();
            return;
        }
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            if (path.equals("/authorize")) {
                authorize(exchange, query);
            } else if (path.equals("/api/token") && exchange.getRequestMethod().equals("POST")) {
                token(exchange, parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } else if (path.startsWith("/v1/")) {
                String user = bearerUser(exchange);
                if (user == null) {
                    send(exchange, 401, apiError(401, "The access token expired or is invalid"));
                } else {
                    JsonObject body = api(path.substring(4).split("/"), query, byId.get("users:" + user));
                    send(exchange, body.has("error") ? body.getAsJsonObject("error").get("status").getAsInt() : 200, body);
                }
            } else if (path.matches("/images/[^/]+\\.png") && named(path.substring(8, path.length() - 4))) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, cover.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(cover);
                }
            } else {
                send(exchange, 404, apiError(404, "Service not found"));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, apiError(400, String.valueOf(e.getMessage())));
        }
    }

    /**
     * Answers at once with a redirect, where the Spotify accounts service first shows a sign-in
     * and consent page; who signs in and whether they accept come from setSignedInUser and
     * setConsent.
     */
    private void authorize(HttpExchange exchange, Map<String, String> query) throws IOException {
        String redirect = query.get("redirect_uri");
        String result;
        if (!catalogue.getAsJsonObject("client").get("id").getAsString().equals(query.get("client_id")) || redirect == null) {
            send(exchange, 400, oauthError("invalid_client"));
            return;
        } else if (!"code".equals(query.get("response_type"))) {
            result = "error=unsupported_response_type";
        } else if (!consent) {
            result = "error=access_denied";
        } else {
            String code = UUID.randomUUID().toString();
            codes.put(code, new String[]{signedInUser, redirect});
            result = "code=" + code;
        }
        exchange.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?") + result);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private void token(HttpExchange exchange, Map<String, String> form) throws IOException {
        JsonObject client = catalogue.getAsJsonObject("client");
        String expected = "Basic " + Base64.getEncoder().encodeToString((client.get("id").getAsString() + ":" + client.get("secret").getAsString()).getBytes(StandardCharsets.UTF_8));
        if (!exchange.getRequestHeaders().getOrDefault("Authorization", List.of()).contains(expected)) {
            send(exchange, 401, oauthError("invalid_client"));
            return;
        }
        String grant = String.valueOf(form.get("grant_type"));
        String user;
        boolean newRefreshToken;
        if (grant.equals("authorization_code")) {
            String[] issued = form.get("code") == null ? null : codes.remove(form.get("code"));
            if (issued == null || !issued[1].equals(form.get("redirect_uri"))) {
                send(exchange, 400, oauthError("invalid_grant"));
                return;
            }
            user = issued[0];
            newRefreshToken = true;
        } else if (grant.equals("refresh_token")) {
            user = form.get("refresh_token") == null ? null : refreshTokens.get(form.get("refresh_token"));
            if (user == null) {
                send(exchange, 400, oauthError("invalid_grant"));
                return;
            }
            newRefreshToken = false;
        } else {
            send(exchange, 400, oauthError("unsupported_grant_type"));
            return;
        }
        String access = UUID.randomUUID().toString();
        accessTokens.put(access, new Object[]{user, System.currentTimeMillis() + tokenLifetime * 1000L});
        JsonObject body = new JsonObject();
        body.addProperty("access_token", access);
        body.addProperty("token_type", "Bearer");
        body.addProperty("expires_in", tokenLifetime);
        // The scope is always this fixed list, whatever the sign-in asked for, while the accounts
        // service reports the scopes actually granted.
        body.addProperty("scope", "user-read-private user-follow-read user-library-read user-top-read playlist-read-private streaming");
        if (newRefreshToken) {
            String refresh = UUID.randomUUID().toString();
            refreshTokens.put(refresh, user);
            body.addProperty("refresh_token", refresh);
        }
        send(exchange, 200, body);
    }

    private String bearerUser(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        Object[] token = header == null || !header.startsWith("Bearer ") ? null : accessTokens.get(header.substring(7));
        return token == null || (Long) token[1] < System.currentTimeMillis() ? null : (String) token[0];
    }

    private JsonObject api(String[] p, Map<String, String> q, JsonObject me) {
        String href = base + "v1/" + String.join("/", p);
        if (p.length == 1 && p[0].equals("me")) {
            // Gives id, display_name, country and product only, without the followers and images
            // that the Web API's current-user profile carries.
            return userObject(me, true);
        } else if (p.length == 2 && p[0].equals("me") && p[1].equals("following")) {
            if (!"artist".equals(q.get("type"))) return apiError(400, "Invalid type");
            return wrap("artists", cursorPage(href, q, ids(me, "following", "artists")));
        } else if (p.length == 2 && p[0].equals("me") && p[1].equals("playlists")) {
            return page(href, q, 50, ids(me, "playlists", "playlists"), this::playlistObject);
        } else if (p.length == 3 && p[0].equals("users") && p[2].equals("playlists")) {
            JsonObject user = byId.get("users:" + p[1]);
            if (user == null) return apiError(404, "No such user");
            List<JsonObject> owned = new ArrayList<>();
            for (JsonObject playlist : ids(user, "playlists", "playlists")) {
                if (playlist.get("public").getAsBoolean() || user == me) owned.add(playlist);
            }
            return page(href, q, 50, owned, this::playlistObject);
        } else if (p.length == 3 && p[0].equals("playlists") && p[2].equals("tracks")) {
            JsonObject playlist = byId.get("playlists:" + p[1]);
            if (playlist == null || !(playlist.get("public").getAsBoolean() || playlist.get("owner").getAsString().equals(me.get("id").getAsString()))) {
                return apiError(404, "Not found.");
            }
            // Playlist items hold only added_at and track, while the Web API's also carry added_by
            // and is_local.
            return page(href, q, 100, ids(playlist, "tracks", "tracks"), t -> savedItem("track", trackObject(t, true)));
        } else if (p.length == 2 && p[0].equals("me") && p[1].equals("albums")) {
            return page(href, q, 50, ids(me, "saved_albums", "albums"), a -> savedItem("album", albumObject(a, true)));
        } else if (p.length == 3 && p[0].equals("albums") && p[2].equals("tracks")) {
            JsonObject album = byId.get("albums:" + p[1]);
            if (album == null) return apiError(404, "Non existing id");
            return page(href, q, 50, ids(album, "tracks", "tracks"), t -> trackObject(t, false));
        } else if (p.length == 2 && p[0].equals("me") && p[1].equals("tracks")) {
            return page(href, q, 50, ids(me, "saved_tracks", "tracks"), t -> savedItem("track", trackObject(t, true)));
        } else if (p.length == 3 && p[0].equals("me") && p[1].equals("top") && p[2].equals("tracks")) {
            return page(href, q, 50, ids(me, "top_tracks", "tracks"), t -> trackObject(t, true));
        } else if (p.length == 1 && p[0].equals("search")) {
            return search(href, q);
        } else if (p.length == 3 && p[0].equals("artists") && p[2].equals("top-tracks")) {
            if (byId.get("artists:" + p[1]) == null) return apiError(404, "Non existing id");
            if (q.get("country") == null && q.get("market") == null) return apiError(400, "Missing market");
            List<JsonObject> tracks = new ArrayList<>();
            for (JsonElement t : catalogue.getAsJsonArray("tracks")) {
                if (t.getAsJsonObject().getAsJsonArray("artists").contains(new com.google.gson.JsonPrimitive(p[1]))) tracks.add(t.getAsJsonObject());
            }
            tracks.sort((a, b) -> b.get("popularity").getAsInt() - a.get("popularity").getAsInt());
            JsonArray out = new JsonArray();
            for (JsonObject t : tracks.subList(0, Math.min(10, tracks.size()))) out.add(trackObject(t, true));
            JsonObject body = new JsonObject();
            body.add("tracks", out);
            return body;
        }
        return apiError(404, "Service not found");
    }

    private JsonObject search(String href, Map<String, String> q) {
        String text = q.get("q");
        String types = q.get("type");
        if (text == null || text.trim().isEmpty() || types == null) return apiError(400, "No search query");
        String[] words = text.toLowerCase(Locale.ROOT).trim().split("\\s+");
        JsonObject body = new JsonObject();
        for (String type : types.split(",")) {
            String kind = type + "s";
            if (!List.of("track", "album", "artist", "playlist").contains(type)) return apiError(400, "Bad search type field " + type);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement item : catalogue.getAsJsonArray(kind)) {
                if (matches(item.getAsJsonObject(), words)) found.add(item.getAsJsonObject());
            }
            String url = href + "?q=" + encode(text) + "&type=" + type;
            switch (type) {
                case "track": body.add("tracks", page(url, q, 50, found, t -> trackObject(t, true))); break;
                case "album": body.add("albums", page(url, q, 50, found, a -> albumObject(a, false))); break;
                case "artist": body.add("artists", page(url, q, 50, found, this::artistObject)); break;
                default: body.add("playlists", page(url, q, 50, found, this::playlistObject));
            }
        }
        return body;
    }

    /** Every word of the query must occur in the item's name or in one of its artists' names. */
    private boolean matches(JsonObject item, String[] words) {
        StringBuilder text = new StringBuilder(item.get("name").getAsString());
        if (item.has("artists")) {
            for (JsonElement artist : item.getAsJsonArray("artists")) text.append(' ').append(byId.get("artists:" + artist.getAsString()).get("name").getAsString());
        }
        String haystack = text.toString().toLowerCase(Locale.ROOT);
        if (item.has("owner") && !item.get("public").getAsBoolean()) return false;
        for (String word : words) {
            if (!haystack.contains(word)) return false;
        }
        return true;
    }

    private interface Render {
        JsonObject render(JsonObject item);
    }

    private JsonObject page(String href, Map<String, String> q, int maxLimit, List<JsonObject> items, Render render) {
        int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : 20;
        int offset = q.containsKey("offset") ? Integer.parseInt(q.get("offset")) : 0;
        if (limit < 1 || limit > maxLimit || offset < 0) throw new IllegalArgumentException("Invalid limit or offset");
        JsonArray out = new JsonArray();
        for (int i = offset; i < Math.min(items.size(), offset + limit); i++) out.add(render.render(items.get(i)));
        String sep = href.contains("?") ? "&" : "?";
        JsonObject page = new JsonObject();
        page.addProperty("href", href + sep + "offset=" + offset + "&limit=" + limit);
        page.add("items", out);
        page.addProperty("limit", limit);
        page.addProperty("offset", offset);
        page.addProperty("total", items.size());
        page.addProperty("next", offset + limit < items.size() ? href + sep + "offset=" + (offset + limit) + "&limit=" + limit : null);
        page.addProperty("previous", offset > 0 ? href + sep + "offset=" + Math.max(0, offset - limit) + "&limit=" + limit : null);
        return page;
    }

    /** Cursor paging of followed artists: "after" is the id of the last artist of the page before. */
    private JsonObject cursorPage(String href, Map<String, String> q, List<JsonObject> artists) {
        int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : 20;
        if (limit < 1 || limit > 50) throw new IllegalArgumentException("Invalid limit");
        int start = 0;
        if (q.containsKey("after")) {
            while (start < artists.size() && !artists.get(start++).get("id").getAsString().equals(q.get("after"))) { }
        }
        List<JsonObject> slice = artists.subList(Math.min(start, artists.size()), Math.min(artists.size(), start + limit));
        JsonArray out = new JsonArray();
        for (JsonObject artist : slice) out.add(artistObject(artist));
        String after = start + limit < artists.size() ? slice.get(slice.size() - 1).get("id").getAsString() : null;
        JsonObject page = new JsonObject();
        page.addProperty("href", href + "?type=artist&limit=" + limit);
        page.add("items", out);
        page.addProperty("limit", limit);
        page.addProperty("total", artists.size());
        page.addProperty("next", after == null ? null : href + "?type=artist&limit=" + limit + "&after=" + after);
        JsonObject cursors = new JsonObject();
        cursors.addProperty("after", after);
        page.add("cursors", cursors);
        return page;
    }

    private List<JsonObject> ids(JsonObject owner, String field, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : owner.getAsJsonArray(field)) out.add(byId.get(kind + ":" + id.getAsString()));
        return out;
    }

    private JsonObject common(String type, JsonObject item) {
        String id = item.get("id").getAsString();
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("type", type);
        out.addProperty("uri", "spotify:" + type + ":" + id);
        out.addProperty("href", base + "v1/" + type + "s/" + id);
        JsonObject urls = new JsonObject();
        urls.addProperty("spotify", "https://open.spotify.com/" + type + "/" + id);
        out.add("external_urls", urls);
        if (item.has("name")) out.addProperty("name", item.get("name").getAsString());
        return out;
    }

    /** Whether the answers name an image for this id (artists, albums and playlists have one). */
    private boolean named(String id) {
        return byId.containsKey("artists:" + id) || byId.containsKey("albums:" + id) || byId.containsKey("playlists:" + id);
    }

    /**
     * Always a single 640 by 640 entry, where the Web API usually lists an item's image in several
     * sizes.
     */
    private JsonArray images(String id) {
        JsonObject image = new JsonObject();
        image.addProperty("url", base + "images/" + id + ".png");
        image.addProperty("height", 640);
        image.addProperty("width", 640);
        JsonArray images = new JsonArray();
        images.add(image);
        return images;
    }

    private JsonObject userObject(JsonObject user, boolean privateFields) {
        JsonObject out = common("user", user);
        out.remove("name");
        out.addProperty("display_name", user.get("display_name").getAsString());
        if (privateFields) {
            out.addProperty("country", user.get("country").getAsString());
            out.addProperty("product", user.get("product").getAsString());
        }
        return out;
    }

    private JsonObject artistObject(JsonObject artist) {
        JsonObject out = common("artist", artist);
        out.add("genres", artist.get("genres"));
        out.addProperty("popularity", artist.get("popularity").getAsInt());
        out.add("images", images(artist.get("id").getAsString()));
        return out;
    }

    private JsonArray artistRefs(JsonObject item) {
        JsonArray out = new JsonArray();
        for (JsonElement id : item.getAsJsonArray("artists")) out.add(common("artist", byId.get("artists:" + id.getAsString())));
        return out;
    }

    private JsonObject albumObject(JsonObject album, boolean withTracks) {
        JsonObject out = common("album", album);
        out.addProperty("album_type", album.get("album_type").getAsString());
        out.add("artists", artistRefs(album));
        out.add("images", images(album.get("id").getAsString()));
        out.addProperty("release_date", album.get("release_date").getAsString());
        // Every date is reported with day precision, while the Web API also uses month or year for
        // albums whose release date is known only that far.
        out.addProperty("release_date_precision", "day");
        out.addProperty("total_tracks", album.getAsJsonArray("tracks").size());
        if (withTracks) {
            out.add("tracks", page(base + "v1/albums/" + album.get("id").getAsString() + "/tracks", Map.of("limit", "50"), 50, ids(album, "tracks", "tracks"), t -> trackObject(t, false)));
        }
        return out;
    }

    /** A track; the simplified form (album track lists) has no album. */
    private JsonObject trackObject(JsonObject track, boolean full) {
        JsonObject out = common("track", track);
        out.add("artists", artistRefs(track));
        out.addProperty("duration_ms", track.get("duration_ms").getAsInt());
        // Every track is marked not explicit and on disc 1, where the Web API gives each track's
        // own explicit flag and disc number.
        out.addProperty("explicit", false);
        out.addProperty("is_local", false);
        for (JsonElement a : catalogue.getAsJsonArray("albums")) {
            JsonArray albumTracks = a.getAsJsonObject().getAsJsonArray("tracks");
            for (int i = 0; i < albumTracks.size(); i++) {
                if (albumTracks.get(i).getAsString().equals(track.get("id").getAsString())) {
                    out.addProperty("track_number", i + 1);
                    out.addProperty("disc_number", 1);
                    if (full) out.add("album", albumObject(a.getAsJsonObject(), false));
                }
            }
        }
        if (full) out.addProperty("popularity", track.get("popularity").getAsInt());
        return out;
    }

    private JsonObject playlistObject(JsonObject playlist) {
        JsonObject out = common("playlist", playlist);
        out.addProperty("description", playlist.get("description").getAsString());
        out.addProperty("public", playlist.get("public").getAsBoolean());
        // Playlists are never collaborative here, and snapshot_id is a hash of the catalogue
        // entry, which nothing here changes; the Web API gives a new snapshot id after each change
        // to a playlist.
        out.addProperty("collaborative", false);
        out.addProperty("snapshot_id", Integer.toHexString(playlist.hashCode()));
        out.add("owner", userObject(byId.get("users:" + playlist.get("owner").getAsString()), false));
        out.add("images", images(playlist.get("id").getAsString()));
        JsonObject tracks = new JsonObject();
        tracks.addProperty("href", base + "v1/playlists/" + playlist.get("id").getAsString() + "/tracks");
        tracks.addProperty("total", playlist.getAsJsonArray("tracks").size());
        out.add("tracks", tracks);
        return out;
    }

    private static JsonObject savedItem(String field, JsonObject item) {
        JsonObject out = new JsonObject();
        // The same fixed time for every saved item, where the Web API gives when each one was
        // actually added.
        out.addProperty("added_at", "2021-03-01T12:00:00Z");
        out.add(field, item);
        return out;
    }

    private static JsonObject wrap(String field, JsonObject value) {
        JsonObject out = new JsonObject();
        out.add(field, value);
        return out;
    }

    private static JsonObject apiError(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("status", status);
        error.addProperty("message", message);
        return wrap("error", error);
    }

    private static JsonObject oauthError(String error) {
        JsonObject out = new JsonObject();
        out.addProperty("error", error);
        return out;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
