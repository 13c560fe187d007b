package youtube;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the YouTube Data API v3 playlistItems call, a server that can't be reached here: a
 * small HTTP server on this machine that pages the playlists of a JSON file (the system property
 * youtube.playlists, stubs/youtube-playlists.json by default). Each entry there is
 * [videoId, title, publishedAt, description]; the answer carries the fields of the real one.
 */
public class PlaylistServer {

    private static HttpServer server;

    /**
     * Serves playlistItems below the address that appUrl names (the app's R.string.app_url), once
     * per process.
     */
    public static synchronized void start(String appUrl) throws Exception {
        if (server != null) {
            return;
        }
        final URI uri = URI.create(appUrl);
        final String origin = uri.getScheme() + "://" + uri.getAuthority();
        final JSONObject playlists = new JSONObject(new String(Files.readAllBytes(
                Paths.get(System.getProperty("youtube.playlists", "stubs/youtube-playlists.json"))), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("localhost", uri.getPort()), 0);
        server.createContext(uri.getPath() + "playlistItems", exchange -> {
            int status = 200;
            JSONObject answer;
            try {
                Map<String, String> query = new HashMap<>();
                // The part parameter is never read, so snippet always comes back, while the real
                // API requires part and returns only the parts it names.
                for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                    String[] parts = pair.split("=", 2);
                    query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
                }
                String playlistId = query.get("playlistId");
                JSONArray entries = playlistId == null ? null : playlists.optJSONArray(playlistId);
                if (query.get("key") == null || query.get("key").isEmpty()) {
                    status = 400;
                    answer = error(status, "The request is missing a valid API key.");
                } else if (entries == null) {
                    status = 404;
                    answer = error(status, "The playlist identified with the request's playlistId parameter cannot be found.");
                } else {
                    int maxResults = Math.min(50, Integer.parseInt(query.getOrDefault("maxResults", "5")));
                    String token = query.get("pageToken");
                    // Page tokens are "P" plus the first entry's index, e.g. P5 for page two at
                    // five per page; YouTube's are opaque, and its prevPageToken is never sent
                    // here.
                    int start = token == null ? 0 : Integer.parseInt(token.substring(1));
                    int end = Math.min(entries.length(), start + maxResults);
                    JSONArray items = new JSONArray();
                    for (int i = start; i < end; i++) {
                        JSONArray entry = entries.getJSONArray(i);
                        String videoId = entry.getString(0);
                        // Thumbnail URLs use this server's origin instead of YouTube's image host,
                        // and no context here answers them.
                        JSONObject thumbnails = new JSONObject()
                                .put("default", thumbnail(origin, videoId, "default", 120, 90))
                                .put("medium", thumbnail(origin, videoId, "mqdefault", 320, 180))
                                .put("high", thumbnail(origin, videoId, "hqdefault", 480, 360));
                        // channelId, and at the item level etag and id, are made from playlistId,
                        // position and videoId rather than YouTube's own values.
                        JSONObject snippet = new JSONObject()
                                .put("publishedAt", entry.getString(2))
                                .put("channelId", "UC" + playlistId)
                                .put("title", entry.getString(1))
                                .put("description", entry.optString(3))
                                .put("thumbnails", thumbnails)
                                .put("playlistId", playlistId)
                                .put("position", i)
                                .put("resourceId", new JSONObject().put("kind", "youtube#video").put("videoId", videoId));
                        items.put(new JSONObject()
                                .put("kind", "youtube#playlistItem")
                                .put("etag", playlistId + "/" + i)
                                .put("id", playlistId + "." + videoId)
                                .put("snippet", snippet));
                    }
                    answer = new JSONObject()
                            .put("kind", "youtube#playlistItemListResponse")
                            .put("pageInfo", new JSONObject().put("totalResults", entries.length()).put("resultsPerPage", maxResults))
                            .put("items", items);
                    if (end < entries.length()) {
                        answer.put("nextPageToken", "P" + end);
                    }
                }
            } catch (Exception e) {
                status = 400;
                answer = error(status, "Bad request: " + e);
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /**
     * Stops serving, as when the connection to the server is lost; start serves again.
     */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static JSONObject thumbnail(String origin, String videoId, String name, int width, int height) throws Exception {
        return new JSONObject().put("url", origin + "/vi/" + videoId + "/" + name + ".jpg").put("width", width).put("height", height);
    }

    private static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
