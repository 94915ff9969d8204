// Stand-in for the SSP ad server of com.norvabex.sspsdk, which can't be had: a small HTTP server
// on loopback that answers an ad request with ads made from the request and accepts tracking pings.
// Tests and the start runner start it and point the SDK at it with the system property
// "norvabex.ssp.host" (RequestConfig).
package com.norvabex.sspsdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdServerStub {
    private static final String[] EVENTS = {"impression", "start", "click", "complete", "close", "skip", "trueView",
            "incentiveTask"};
    private final HttpServer server;
    private final List<String> pings = new ArrayList<>();
    private final List<Map<String, String>> requests = new ArrayList<>();

    public AdServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ad", this::ad);
        server.createContext("/track", this::track);
        server.createContext("/img", this::image);
        server.start();
    }

    /**
     * Address of the ad endpoint, for "norvabex.ssp.host".
     */
    public String host() {
        return base() + "/ad";
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized List<String> pings() {
        return new ArrayList<>(pings);
    }

    public synchronized List<Map<String, String>> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /**
     * An ad per requested count ("lm"; when absent 1, or 2 for a reward-more group) for the slot in
     * "azd" (or "azt"), of the kind in "y"; a request without a slot gets "rc" 0 and an error message.
     */
    private void ad(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        synchronized (this) {
            requests.add(q);
        }
        String codeId = q.containsKey("azd") ? q.get("azd") : q.get("azt");
        JSONObject body = new JSONObject();
        try {
            body.put("rid", q.get("rid"));
            if (codeId == null || codeId.isEmpty()) {
                body.put("rc", 0).put("ems", "slot not found");
            } else {
                int count = q.containsKey("lm") ? Integer.parseInt(q.get("lm")) : isRewardMore(q.get("y")) ? 2 : 1;
                JSONArray ads = new JSONArray();
                for (int i = 1; i <= count; i++) {
                    ads.put(makeAd(codeId, q.get("y"), i));
                }
                body.put("rc", 1).put("ads", ads);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static boolean isRewardMore(String type) {
        return "6".equals(type) || "reward_more".equals(type);
    }

    private JSONObject makeAd(String codeId, String type, int index) throws JSONException {
        // reward kinds ("5", "6") are 6-second image ads whose reward comes after 3 seconds
        boolean reward = "5".equals(type) || "6".equals(type);
        // full-screen kind ("4"): stays 5 seconds, a tap on its close icon closes it
        JSONObject config = new JSONObject();
        if ("4".equals(type) || "full_screen".equals(type)) {
            config.put("pageId", 5).put("hideThreshold", 100).put("clickPolicy", 2);
        }
        // splash kind ("1"): a 5-second image whose close button skips wherever it is tapped
        boolean splash = "1".equals(type) || "splash".equals(type);
        if (splash) {
            config.put("clickRadius", 100);
        }
        int id = Math.abs((codeId + "#" + index).hashCode()) % 1000000 + 1;
        JSONObject byEvent = new JSONObject();
        for (String event : EVENTS) {
            byEvent.put(event, new JSONArray().put(base() + "/track?e=" + event + "&ad=" + id));
        }
        // ads of an ad network (adnType 1, loaded through the union SDK under the slot's code id):
        // the reward-more group, and a slot whose code id names a template, which the network draws
        JSONObject ad = new JSONObject();
        if (isRewardMore(type) || codeId.contains("template")) {
            ad.put("adnType", 1).put("template", codeId.contains("template"));
        }
        return ad
                .put("id", id)
                .put("codeId", codeId)
                .put("impressionId", codeId + "-" + index)
                .put("title", "Ad " + index + " of " + codeId)
                .put("buttonText", "Open")
                .put("appIcon", base() + "/img/icon.png")
                .put("cover", base() + "/img/cover" + index + ".png")
                .put("creativeUrl", base() + "/img/cover" + index + ".png")
                .put("clickUrl", "https://example.com/landing/" + codeId)
                .put("templateType", 2)
                .put("clickType", 0)
                .put("duration", reward ? 6000 : splash ? 5000 : 15000)
                .put("creativeKind", "image")
                .put("skipSeconds", 5)
                .put("rewardSeconds", reward ? 3 : 15)
                .put("imageDuration", reward ? 6000 : 0)
                .put("type", type)
                .put("config", config)
                .put("extra", new JSONObject().put("price", String.valueOf(100 * index)))
                .put("tracking", new JSONObject().put("cupidTracking", byEvent));
    }

    private void track(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        synchronized (this) {
            pings.add(q.get("e") + ":" + q.get("ad"));
        }
        send(exchange, 200, "application/json", "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A 1x1 PNG for every image path.
     */
    private void image(HttpExchange exchange) throws IOException {
        byte[] png = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        send(exchange, 200, "image/png", png);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
