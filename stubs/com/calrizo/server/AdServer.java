// Stand-in for the calrizo ad server (which can't be had): a small loopback HTTP server.
// GET /ad?posId&adType&count[&width&height] answers {code, slot, ads} with count ads made from the
// request; an empty posId gets code -2004. GET /event, /track, /landing, /feedback are accepted
// and recorded. Tests and the start runner start it and point the SDK at it with the
// system property calrizo.server.
package com.calrizo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class AdServer {
    private final HttpServer server;
    private final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    private long expiresInSeconds = 1800;

    public AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(2));
    }

    public String start() {
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("calrizo.server", url);
        return url;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("calrizo.server");
    }

    /** Lifetime of the ads' bids from now on (seconds). */
    public void setExpiresInSeconds(long seconds) {
        this.expiresInSeconds = seconds;
    }

    /** Every path with its query received, in order. */
    public List<String> hits() {
        synchronized (hits) {
            return new ArrayList<>(hits);
        }
    }

    public boolean received(String pathAndQueryPart) {
        for (String h : hits()) {
            if (h.contains(pathAndQueryPart)) {
                return true;
            }
        }
        return false;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        hits.add(path + (query != null ? "?" + query : ""));
        Map<String, String> q = parse(query);
        String body;
        String type = "application/json";
        if (path.equals("/ad")) {
            try {
                body = answer(q).toString();
            } catch (org.json.JSONException e) {
                body = "{\"code\":-1}";
            }
        } else if (path.startsWith("/landing")) {
            type = "text/html";
            body = "<html><body>landing " + path + "</body></html>";
        } else {
            body = "{\"code\":0}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JSONObject answer(Map<String, String> q) throws org.json.JSONException {
        JSONObject json = new JSONObject();
        String posId = q.getOrDefault("posId", "");
        if (posId.isEmpty()) {
            json.put("code", -2004);
            json.put("msg", "posId missing");
            return json;
        }
        String adType = q.getOrDefault("adType", "banner");
        int count = Math.max(1, Integer.parseInt(q.getOrDefault("count", "1")));
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        JSONObject slot = new JSONObject();
        String w = q.get("width"), h = q.get("height");
        slot.put("adSize", w != null && h != null ? w + "*" + h : "640*100");
        slot.put("timeout", 5000);
        slot.put("duration", adType.equals("rewardvod") ? 3 : 0);
        slot.put("autoPlay", 1);
        json.put("code", 0);
        json.put("slot", slot);
        JSONArray ads = new JSONArray();
        for (int i = 0; i < count; i++) {
            String adId = posId + "-" + adType + "-" + i;
            JSONObject ad = new JSONObject();
            ad.put("adId", adId);
            ad.put("adType", adType);
            ad.put("title", adType + " ad " + i + " for " + posId);
            ad.put("desc", "size " + slot.getString("adSize"));
            ad.put("imageUrl", base + "/img/" + adId + ".png");
            ad.put("landingPage", base + "/landing/" + adId);
            ad.put("feedbackUrl", base + "/feedback/" + adId);
            ad.put("bidPrice", 100 + i);
            ad.put("expiresTime", System.currentTimeMillis() / 1000 + expiresInSeconds);
            JSONObject track = new JSONObject();
            for (String ev : new String[]{"expose", "click", "close", "win", "loss", "reward", "deeplink"}) {
                String url = base + "/track?ev=" + ev + "&ad=" + adId;
                if (ev.equals("win") || ev.equals("loss")) {
                    url += "&price=__PRICE__";
                }
                track.put(ev, new JSONArray().put(url));
            }
            ad.put("track", track);
            ads.put(ad);
        }
        json.put("ads", ads);
        return json;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null) {
            return map;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
