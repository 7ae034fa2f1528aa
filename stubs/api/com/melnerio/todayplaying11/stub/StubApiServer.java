/*
 * Every request goes through handle, which is synchronized on the one instance. handle strips the
 * base path, sends POSTs under apiv2/ to api with the decoded form fields, and answers GETs from
 * files in the data file's folder. Replies are built from deep copies of the loaded sample, so
 * only tokens and votes change between calls. getSingleMatch reads the votes that
 * addCaptionPolling recorded to fill each poll option's count and percentage: two votes for one
 * player and one for another give 66.67 and 33.33. Calling stop and then start builds a new
 * instance, which rereads the file and begins with no tokens or votes.
 */
package com.melnerio.todayplaying11.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's match API server, for tests only. It answers the app's form-encoded POST
 * endpoints (the apiv2/ paths in AppPrefs) from a small JSON sample and from what earlier requests
 * recorded in memory (device tokens, poll votes), and serves the files beside the sample (banner
 * and team images) to GET requests.
 *
 * <p>It listens on the loopback address at the port of the app's base URL, read from the system
 * property {@code base.url} (default {@code http://localhost:8089/}), and loads the file named by
 * {@code stub.data} (default {@code stubs/api/data.json}, relative to the working directory).
 */
public final class StubApiServer implements HttpHandler {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StubApiServer instance;
    private static HttpServer server;

    private final String baseUrl;
    private final String basePath;
    private final File dir;
    private final JsonObject data;
    /** deviceId to the last FCM token it registered with. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** matchId to (deviceId to the player that device voted for). */
    private final Map<String, Map<String, String>> votes = new HashMap<>();

    private StubApiServer(String baseUrl, String basePath, File dataFile) throws IOException {
        this.baseUrl = baseUrl;
        this.basePath = basePath;
        this.dir = dataFile.getAbsoluteFile().getParentFile();
        try (Reader in = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            this.data = GSON.fromJson(in, JsonObject.class);
        }
    }

    /** Starts the server once per JVM; later calls return the same running server. */
    public static synchronized HttpServer start() {
        if (server == null) {
            try {
                String base = System.getProperty("base.url", "http://localhost:8089/");
                base = base.endsWith("/") ? base : base + "/";
                URL url = new URL(base);
                File file = new File(System.getProperty("stub.data", "stubs/api/data.json"));
                StubApiServer stub = new StubApiServer(base, url.getPath(), file);
                int port = url.getPort() < 0 ? url.getDefaultPort() : url.getPort();
                HttpServer s = HttpServer.create(
                        new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                s.createContext("/", stub);
                // Started from a daemon thread: the server's dispatcher thread inherits that, so
                // it does not keep the JVM alive once the tests are done.
                Thread starter = new Thread(s::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                instance = stub;
                server = s;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Takes the server down, as an outage would, until the next start(). */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The FCM token that getMenu last recorded for this device, or null (none, or not started). */
    public static synchronized String recordedToken(String deviceId) {
        return instance == null || deviceId == null ? null : instance.tokens.get(deviceId);
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.contains("..") || !path.startsWith(basePath)) {
                text(ex, 404, "not found");
                return;
            }
            path = path.substring(basePath.length());
            if ("POST".equals(method) && path.startsWith("apiv2/")) {
                JsonObject reply = api(path.substring("apiv2/".length()), form(ex.getRequestBody()));
                send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
                        GSON.toJson(reply == null ? status("404", "not found") : reply));
            } else if ("GET".equals(method)) {
                File file = new File(dir, path);
                if (path.isEmpty() || !file.isFile()) {
                    text(ex, 404, "not found");
                } else {
                    send(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream",
                            Files.readAllBytes(file.toPath()));
                }
            } else {
                text(ex, 405, "method not allowed");
            }
        } catch (IllegalArgumentException e) { // malformed form encoding or a required field missing
            text(ex, 400, "bad request");
        } finally {
            ex.close();
        }
    }

    /** Answers one API call; null means HTTP 404 (unknown endpoint or past match). */
    private JsonObject api(String name, Map<String, String> p) {
        String matchId = p.get("matchId");
        JsonObject match = find(data.getAsJsonArray("matches"), matchId);
        JsonArray result = new JsonArray();
        switch (name) {
            case "getMenu": {
                String token = p.get("fcmToken");
                if (token == null || token.trim().isEmpty()) { // lists present: the app reads result first
                    return with(with(status("401", "fcmToken is required"), "result", result),
                            "banners", new JsonArray());
                }
                tokens.put(String.valueOf(p.get("deviceId")), token);
                for (JsonElement m : data.getAsJsonArray("matches")) {
                    result.add(withLogos(m.getAsJsonObject()));
                }
                return with(with(status("200", "ok"), "result", result),
                        "banners", data.getAsJsonArray("banners").deepCopy());
            }
            case "getSingleMatch": {
                if (matchId == null || matchId.isEmpty()) {
                    throw new IllegalArgumentException("matchId is required");
                }
                if (match == null) {
                    return status("404", "no match " + matchId);
                }
                result.add(fixture(match, p.get("deviceId")));
                return with(status("200", "ok"), "Result", result);
            }
            case "addCaptionPolling": {
                String deviceId = p.get("deviceId");
                String player = p.get("playerName");
                if (match == null) {
                    return status("404", "no match " + matchId);
                }
                if (deviceId == null || deviceId.isEmpty() || !keyPlayers(match).contains(player)) {
                    return status("400", "needs a device and a key player of this match");
                }
                Map<String, String> matchVotes = votesOf(matchId);
                if (matchVotes.containsKey(deviceId)) {
                    return status("409", "already voted");
                }
                matchVotes.put(deviceId, player);
                return status("200", "vote recorded");
            }
            case "getMoreteam": {
                for (JsonElement t : data.getAsJsonArray("moreTeams")) {
                    if (t.getAsJsonObject().get("matchId").getAsString().equals(matchId)) {
                        result.add(t.deepCopy());
                    }
                }
                return with(match == null ? status("404", "no match " + matchId) : status("200", "ok"),
                        "result", result);
            }
            case "getLastmatchsbyTeam": {
                for (JsonObject m : pastMatchesOf(p.get("teamName"))) {
                    result.add(withLogos(m));
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("status", 200); // an int here, as MatchListResponse binds it
                reply.addProperty("msg", "ok");
                return with(reply, "Result", result);
            }
            case "getLastsingleMatchDetail": {
                JsonElement card = matchId == null ? null : data.getAsJsonObject("scorecards").get(matchId);
                if (card == null) {
                    return null;
                }
                JsonObject reply = status("200", "ok");
                for (Map.Entry<String, JsonElement> e : card.getAsJsonObject().entrySet()) {
                    reply.add(e.getKey(), e.getValue().deepCopy());
                }
                return reply;
            }
            default:
                return null;
        }
    }

    /** The match with its poll, vote count, popup flag for this device and past-match count. */
    private JsonObject fixture(JsonObject match, String deviceId) {
        String matchId = match.get("id").getAsString();
        Map<String, String> matchVotes = votesOf(matchId);
        List<String> players = keyPlayers(match);
        JsonArray poll = new JsonArray();
        for (int i = 0; i < players.size(); i++) {
            int count = Collections.frequency(matchVotes.values(), players.get(i));
            JsonObject option = new JsonObject();
            option.addProperty("playerName", players.get(i));
            option.addProperty("matchId", matchId);
            option.addProperty("id", matchId + "-" + (i + 1));
            option.addProperty("count", String.valueOf(count));
            option.addProperty("selectedPercentage",
                    matchVotes.isEmpty() ? 0.0 : Math.round(count * 10000.0 / matchVotes.size()) / 100.0);
            poll.add(option);
        }
        JsonObject f = withLogos(match);
        f.add("captionPolling", poll);
        f.addProperty("totalVotes", matchVotes.size());
        f.addProperty("pollingPopupshoworNot", matchVotes.containsKey(deviceId) ? 0 : 1);
        f.addProperty("isLastMatches", pastMatchesOf(match.get("s_team1Name").getAsString(),
                match.get("s_team2Name").getAsString()).size());
        return f;
    }

    /** Past matches in which any of the given teams (short names) played. */
    private List<JsonObject> pastMatchesOf(String... teams) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("pastMatches")) {
            JsonObject m = e.getAsJsonObject();
            for (String team : teams) {
                if (team != null && (team.equalsIgnoreCase(m.get("s_team1Name").getAsString())
                        || team.equalsIgnoreCase(m.get("s_team2Name").getAsString()))) {
                    found.add(m);
                    break;
                }
            }
        }
        return found;
    }

    /** Poll options: the team 1 key players, then the team 2 ones. */
    private static List<String> keyPlayers(JsonObject match) {
        List<String> players = new ArrayList<>();
        for (String key : new String[] {"impplayerteam1", "impplayerteam2"}) {
            for (String name : match.get(key).getAsString().trim().split("\\s*,\\s*")) {
                if (!name.isEmpty()) {
                    players.add(name);
                }
            }
        }
        return players;
    }

    private Map<String, String> votesOf(String matchId) {
        return votes.computeIfAbsent(matchId, k -> new LinkedHashMap<>());
    }

    /** A copy whose team logos are absolute URLs on this server (the app loads them as given). */
    private JsonObject withLogos(JsonObject match) {
        JsonObject copy = match.deepCopy();
        for (String key : new String[] {"team1Image", "team2Image"}) {
            JsonElement logo = copy.get(key);
            if (logo != null && logo.isJsonPrimitive() && !logo.getAsString().matches("(?i)https?://.*")) {
                copy.addProperty(key, baseUrl + logo.getAsString());
            }
        }
        return copy;
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject status(String status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject with(JsonObject reply, String key, JsonElement value) {
        reply.add(key, value);
        return reply;
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    private static void text(HttpExchange ex, int code, String msg) throws IOException {
        send(ex, code, "text/plain; charset=utf-8", msg);
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
