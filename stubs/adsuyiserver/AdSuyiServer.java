// Stand-in for the ADSuyi ad configuration and report services, which can't be had here: a small
// HTTP server on the loopback interface. POST /api/sdk/config (form appId) answers the app's ad
// configuration (networks and positions with their sources) from the made-up CONFIG below, or
// code 4001 for an unknown app; POST /api/report/* keeps the reported items and answers code 200.
// start() runs it once per process and points the SDK at it (system property "adsuyi.host").
package adsuyiserver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdSuyiServer {
    public static final String APP_ID = "3001";
    /**
     * The app's networks and positions. Source keys: platform, platformPosId, ecpm (yuan),
     * bidType (0 waterfall, 1 client bidding), parallel (1: parallel round), renderType.
     * An empty platformPosId is a bad request the network answers with its error.
     */
    public static final String CONFIG = "{\"platforms\":["
            + "{\"platformId\":7,\"platform\":\"hwpps\",\"appId\":\"hw-app-1\",\"appKey\":\"hw-key-1\"},"
            + "{\"platformId\":99,\"platform\":\"nonet\",\"appId\":\"none-app\",\"appKey\":\"\"},"
            // Pangle (toutiao) and GroMore (gromore) over the Pangle/CSJ SDK stand-in
            + "{\"platformId\":3,\"platform\":\"toutiao\",\"appId\":\"tt-app-1\",\"appKey\":\"\"},"
            + "{\"platformId\":30,\"platform\":\"gromore\",\"appId\":\"gm-app-1\",\"appKey\":\"\"}"
            // gdt, jadyun, baidu
            + ",{\"platformId\":81,\"platform\":\"gdt\",\"appId\":\"gdt-app-1\",\"appKey\":\"\"}"
            + ",{\"platformId\":82,\"platform\":\"jadyun\",\"appId\":\"jad-app-1\",\"appKey\":\"\"}"
            + ",{\"platformId\":83,\"platform\":\"baidu\",\"appId\":\"bd-app-1\",\"appKey\":\"\"}"
            + ",{\"platformId\":31,\"platform\":\"calrizo\",\"appId\":\"cz-app-1\",\"appKey\":\"\"}"
            // Kuaishou (ksad); its slot ids are numbers and a served ad bids their last four digits in cents
            + ",{\"platformId\":8,\"platform\":\"ksad\",\"appId\":\"90010001\",\"appKey\":\"\"}"
            // the iqy adapter over the norvabex SSP SDK (its ad server stand-in: norvabex.ssp.host)
            + ",{\"platformId\":40,\"platform\":\"iqy\",\"appId\":\"iqy-app-1\",\"appKey\":\"iqy-key-1\"}"
            + "],"
            + "\"posIds\":["
            + pos("splash-1", "splash", "{\"id\":11,\"platform\":\"hwpps\",\"platformPosId\":\"hw-splash-1\",\"ecpm\":12.5}")
            + "," + pos("banner-1", "banner", "{\"id\":12,\"platform\":\"hwpps\",\"platformPosId\":\"hw-banner-1\",\"ecpm\":3.2,\"width\":640,\"height\":100}")
            + "," + pos("interstitial-1", "interstitial", "{\"id\":13,\"platform\":\"hwpps\",\"platformPosId\":\"hw-inter-1\",\"ecpm\":8}")
            + "," + pos("reward-1", "rewardVod", "{\"id\":14,\"platform\":\"hwpps\",\"platformPosId\":\"hw-reward-1\",\"ecpm\":20}")
            + "," + pos("fullscreen-1", "fullScreenVod", "{\"id\":15,\"platform\":\"hwpps\",\"platformPosId\":\"hw-full-1\",\"ecpm\":9}")
            + "," + pos("native-1", "native", "{\"id\":16,\"platform\":\"hwpps\",\"platformPosId\":\"hw-native-1\",\"ecpm\":4,\"renderType\":1}")
            // waterfall: the dearer source fails (no adapter for "nonet"), the next one fills
            + "," + pos("fallback-1", "banner", "{\"id\":17,\"platform\":\"nonet\",\"platformPosId\":\"none-1\",\"ecpm\":50},"
                    + "{\"id\":18,\"platform\":\"hwpps\",\"platformPosId\":\"\",\"ecpm\":30},"
                    + "{\"id\":19,\"platform\":\"hwpps\",\"platformPosId\":\"hw-banner-2\",\"ecpm\":1}")
            // parallel round first: both parallel sources load at once and the dearer success is shown before the waterfall
            + "," + pos("parallel-1", "banner", "{\"id\":21,\"platform\":\"hwpps\",\"platformPosId\":\"hw-p1\",\"ecpm\":2,\"parallel\":1},"
                    + "{\"id\":22,\"platform\":\"hwpps\",\"platformPosId\":\"hw-p2\",\"ecpm\":6,\"parallel\":1},"
                    + "{\"id\":23,\"platform\":\"hwpps\",\"platformPosId\":\"hw-w\",\"ecpm\":10}")
            + "," + pos("empty-1", "banner", "{\"id\":20,\"platform\":\"nonet\",\"platformPosId\":\"none-2\",\"ecpm\":1}")
            // toutiao and gromore positions; a gromore bid is priced by the stand-in from the number
            // its code id ends with (cents); the toutiao bid names no price
            + "," + pos("tt-splash-1", "splash", "{\"id\":301,\"platform\":\"toutiao\",\"platformPosId\":\"tt-splash-1\",\"ecpm\":11}")
            + "," + pos("tt-banner-1", "banner", "{\"id\":302,\"platform\":\"toutiao\",\"platformPosId\":\"tt-banner-1\",\"ecpm\":3.3,\"width\":600,\"height\":150}")
            + "," + pos("tt-native-1", "native", "{\"id\":303,\"platform\":\"toutiao\",\"platformPosId\":\"tt-native-1\",\"ecpm\":4.4,\"renderType\":1}")
            + "," + pos("tt-interstitial-1", "interstitial", "{\"id\":304,\"platform\":\"toutiao\",\"platformPosId\":\"tt-inter-1\",\"ecpm\":8.8}")
            + "," + pos("tt-reward-1", "rewardVod", "{\"id\":305,\"platform\":\"toutiao\",\"platformPosId\":\"tt-reward-1\",\"ecpm\":21}")
            + "," + pos("tt-fullscreen-1", "fullScreenVod", "{\"id\":306,\"platform\":\"toutiao\",\"platformPosId\":\"tt-full-1\",\"ecpm\":9.9}")
            + "," + pos("tt-draw-1", "drawVod", "{\"id\":307,\"platform\":\"toutiao\",\"platformPosId\":\"tt-draw-1\",\"ecpm\":5.5}")
            + "," + pos("tt-bad-1", "banner", "{\"id\":308,\"platform\":\"toutiao\",\"platformPosId\":\"\",\"ecpm\":2}")
            + "," + pos("gm-splash-1", "splash", "{\"id\":311,\"platform\":\"gromore\",\"platformPosId\":\"gm-splash-1\",\"ecpm\":12}")
            + "," + pos("gm-banner-1", "banner", "{\"id\":312,\"platform\":\"gromore\",\"platformPosId\":\"gm-banner-1\",\"ecpm\":3.1}")
            + "," + pos("gm-native-1", "native", "{\"id\":313,\"platform\":\"gromore\",\"platformPosId\":\"gm-native-1\",\"ecpm\":4.1,\"renderType\":1}")
            + "," + pos("gm-interstitial-1", "interstitial", "{\"id\":314,\"platform\":\"gromore\",\"platformPosId\":\"gm-inter-1\",\"ecpm\":8.1}")
            + "," + pos("gm-reward-1", "rewardVod", "{\"id\":315,\"platform\":\"gromore\",\"platformPosId\":\"gm-reward-1\",\"ecpm\":20.1}")
            + "," + pos("ttgm-bid-1", "banner", "{\"id\":321,\"platform\":\"toutiao\",\"platformPosId\":\"tt-bid-b\",\"ecpm\":1,\"bidType\":1},"
                    + "{\"id\":322,\"platform\":\"gromore\",\"platformPosId\":\"gm-bid-350\",\"ecpm\":1,\"bidType\":1}")
            // gdt, jadyun, baidu
            + "," + pos("gdt-banner-1", "banner", "{\"id\":901,\"platform\":\"gdt\",\"platformPosId\":\"gdt-banner-1\",\"ecpm\":3}")
            + "," + pos("gdt-native-1", "native", "{\"id\":902,\"platform\":\"gdt\",\"platformPosId\":\"gdt-native-1\",\"ecpm\":4,\"renderType\":1}")
            + "," + pos("gdt-interstitial-1", "interstitial", "{\"id\":903,\"platform\":\"gdt\",\"platformPosId\":\"gdt-inter-1\",\"ecpm\":5}")
            + "," + pos("gdt-reward-1", "rewardVod", "{\"id\":904,\"platform\":\"gdt\",\"platformPosId\":\"gdt-reward-1\",\"ecpm\":6}")
            + "," + pos("gdt-fullscreen-1", "fullScreenVod", "{\"id\":905,\"platform\":\"gdt\",\"platformPosId\":\"gdt-full-1\",\"ecpm\":7}")
            // client bidding between two gdt banners: the SDK prices an ad at the length of its placement id (dashes removed) in yuan
            + "," + pos("gdt-bid-1", "banner", "{\"id\":906,\"platform\":\"gdt\",\"platformPosId\":\"gdt-bid-a\",\"bidType\":1},{\"id\":907,\"platform\":\"gdt\",\"platformPosId\":\"gdt-bid-bb\",\"bidType\":1}")
            + "," + pos("jad-splash-1", "splash", "{\"id\":911,\"platform\":\"jadyun\",\"platformPosId\":\"jad-splash-1\",\"ecpm\":5}")
            + "," + pos("jad-banner-1", "banner", "{\"id\":912,\"platform\":\"jadyun\",\"platformPosId\":\"jad-banner-1\",\"ecpm\":3,\"width\":640,\"height\":100}")
            + "," + pos("jad-native-1", "native", "{\"id\":913,\"platform\":\"jadyun\",\"platformPosId\":\"jad-native-1\",\"ecpm\":4,\"renderType\":1}")
            + "," + pos("jad-interstitial-1", "interstitial", "{\"id\":914,\"platform\":\"jadyun\",\"platformPosId\":\"jad-inter-1\",\"ecpm\":6}")
            + "," + pos("jad-bad-1", "banner", "{\"id\":915,\"platform\":\"jadyun\",\"platformPosId\":\"\",\"ecpm\":6}")
            + "," + pos("cz-banner-1", "banner", "{\"id\":3101,\"platform\":\"calrizo\",\"platformPosId\":\"czbanner1\",\"ecpm\":2.5}")
            + "," + pos("cz-interstitial-1", "interstitial", "{\"id\":3102,\"platform\":\"calrizo\",\"platformPosId\":\"czinter1\",\"ecpm\":7}")
            + "," + pos("cz-reward-1", "rewardVod", "{\"id\":3103,\"platform\":\"calrizo\",\"platformPosId\":\"czreward1\",\"ecpm\":15}")
            + "," + pos("cz-express-1", "native", "{\"id\":3104,\"platform\":\"calrizo\",\"platformPosId\":\"czexpress1\",\"ecpm\":3,\"renderType\":1}")
            + "," + pos("cz-native-1", "native", "{\"id\":3105,\"platform\":\"calrizo\",\"platformPosId\":\"cznative1\",\"ecpm\":3.5,\"renderType\":2}")
            // ksad positions, one per ad type, a client-bidding draw video and a client-bidding banner of two ksad sources
            + "," + pos("ks-splash-1", "splash", "{\"id\":801,\"platform\":\"ksad\",\"platformPosId\":\"8000001250\",\"ecpm\":12.5}")
            + "," + pos("ks-banner-1", "banner", "{\"id\":802,\"platform\":\"ksad\",\"platformPosId\":\"8000000320\",\"ecpm\":3.2}")
            + "," + pos("ks-native-1", "native", "{\"id\":803,\"platform\":\"ksad\",\"platformPosId\":\"8000000400\",\"ecpm\":4,\"renderType\":1}")
            + "," + pos("ks-native-2", "native", "{\"id\":804,\"platform\":\"ksad\",\"platformPosId\":\"8000000410\",\"ecpm\":4.1,\"renderType\":2}")
            + "," + pos("ks-interstitial-1", "interstitial", "{\"id\":805,\"platform\":\"ksad\",\"platformPosId\":\"8000000800\",\"ecpm\":8}")
            + "," + pos("ks-reward-1", "rewardVod", "{\"id\":806,\"platform\":\"ksad\",\"platformPosId\":\"8000002000\",\"ecpm\":20}")
            + "," + pos("ks-fullscreen-1", "fullScreenVod", "{\"id\":807,\"platform\":\"ksad\",\"platformPosId\":\"8000000900\",\"ecpm\":9}")
            + "," + pos("ks-draw-1", "drawVod", "{\"id\":808,\"platform\":\"ksad\",\"platformPosId\":\"8000000600\",\"ecpm\":6}")
            + "," + pos("ks-draw-bid-1", "drawVod", "{\"id\":812,\"platform\":\"ksad\",\"platformPosId\":\"8000000610\",\"bidType\":1}")
            + "," + pos("ks-notice-1", "innerNotice", "{\"id\":809,\"platform\":\"ksad\",\"platformPosId\":\"8000000700\",\"ecpm\":7}")
            + "," + pos("ks-bid-1", "banner", "{\"id\":810,\"platform\":\"ksad\",\"platformPosId\":\"8000000500\",\"bidType\":1},"
                    + "{\"id\":811,\"platform\":\"ksad\",\"platformPosId\":\"8000000850\",\"bidType\":1}")
            + "," + pos("cz-suspend-1", "suspend", "{\"id\":3106,\"platform\":\"calrizo\",\"platformPosId\":\"czsuspend1\",\"ecpm\":2}")
            + "," + pos("cz-notice-1", "innerNotice", "{\"id\":3107,\"platform\":\"calrizo\",\"platformPosId\":\"cznotice1\",\"ecpm\":2}")
            // baidu positions, one per ad type, a bad request and a client-bidding banner of two baidu
            // sources; the SDK's ECPM level is the number its ad place id ends with (cents)
            + "," + pos("bd-splash-1", "splash", "{\"id\":921,\"platform\":\"baidu\",\"platformPosId\":\"bd-splash-1\",\"ecpm\":5}")
            + "," + pos("bd-banner-1", "banner", "{\"id\":922,\"platform\":\"baidu\",\"platformPosId\":\"bd-banner-1\",\"ecpm\":3,\"width\":640,\"height\":100}")
            + "," + pos("bd-interstitial-1", "interstitial", "{\"id\":923,\"platform\":\"baidu\",\"platformPosId\":\"bd-inter-1\",\"ecpm\":6}")
            + "," + pos("bd-reward-1", "rewardVod", "{\"id\":924,\"platform\":\"baidu\",\"platformPosId\":\"bd-reward-1\",\"ecpm\":9}")
            + "," + pos("bd-notice-1", "innerNotice", "{\"id\":925,\"platform\":\"baidu\",\"platformPosId\":\"bd-notice-1\",\"ecpm\":4}")
            + "," + pos("bd-bad-1", "banner", "{\"id\":926,\"platform\":\"baidu\",\"platformPosId\":\"\",\"ecpm\":2}")
            + "," + pos("bd-bid-1", "banner", "{\"id\":927,\"platform\":\"baidu\",\"platformPosId\":\"bd-bid-350\",\"bidType\":1},"
                    + "{\"id\":928,\"platform\":\"baidu\",\"platformPosId\":\"bd-bid-520\",\"bidType\":1}")
            // iqy positions
            + "," + pos("iqy-banner-1", "banner", "{\"id\":401,\"platform\":\"iqy\",\"platformPosId\":\"iqy-banner-1\",\"ecpm\":3.4,\"width\":640,\"height\":100}")
            + "," + pos("iqy-native-1", "native", "{\"id\":402,\"platform\":\"iqy\",\"platformPosId\":\"iqy-native-1\",\"ecpm\":4.2,\"renderType\":1}")
            + "," + pos("iqy-interstitial-1", "interstitial", "{\"id\":403,\"platform\":\"iqy\",\"platformPosId\":\"iqy-inter-1\",\"ecpm\":8.2}")
            + "," + pos("iqy-reward-1", "rewardVod", "{\"id\":404,\"platform\":\"iqy\",\"platformPosId\":\"iqy-reward-1\",\"ecpm\":20.2}")
            + "," + pos("iqy-splash-1", "splash", "{\"id\":405,\"platform\":\"iqy\",\"platformPosId\":\"iqy-splash-1\",\"ecpm\":12.2}")
            // an iqy reward position whose ad is a template that its ad network draws (through the union SDK)
            + "," + pos("iqy-reward-tpl-1", "rewardVod", "{\"id\":406,\"platform\":\"iqy\",\"platformPosId\":\"iqy-reward-template-1\",\"ecpm\":20.3}")
            + "]}";

    public static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    public static final List<String> configRequests = Collections.synchronizedList(new ArrayList<String>());
    public static ServerSocket serverSocket;

    public static String pos(String posId, String adType, String sources) {
        return "{\"posId\":\"" + posId + "\",\"adType\":\"" + adType + "\",\"singleSourceTimeout\":3000,"
                + "\"biddingTimeout\":2000,\"parallelTimeout\":2000,\"sources\":[" + sources + "]}";
    }

    /**
     * Starts the server once and points the SDK at it; returns its base URL.
     */
    public static synchronized String start() {
        if (serverSocket == null) {
            try {
                serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            Thread thread = new Thread(AdSuyiServer::serve, "adsuyi-server");
            thread.setDaemon(true);
            thread.start();
        }
        String url = "http://127.0.0.1:" + serverSocket.getLocalPort();
        System.setProperty("adsuyi.host", url);
        return url;
    }

    public static void serve() {
        while (true) {
            try (Socket socket = serverSocket.accept()) {
                handle(socket);
            } catch (Exception ignored) {
            }
        }
    }

    public static void handle(Socket socket) throws Exception {
        InputStream in = socket.getInputStream();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            head.write(c);
            byte[] b = head.toByteArray();
            int n = b.length;
            if (n >= 4 && b[n - 4] == '\r' && b[n - 3] == '\n' && b[n - 2] == '\r' && b[n - 1] == '\n') {
                break;
            }
        }
        String[] lines = head.toString("UTF-8").split("\r\n");
        String path = lines[0].split(" ")[1];
        int length = 0;
        for (String line : lines) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        int read = 0;
        while (read < length) {
            int r = in.read(body, read, length - read);
            if (r < 0) {
                break;
            }
            read += r;
        }
        Map<String, String> form = parseForm(new String(body, 0, read, StandardCharsets.UTF_8));
        String answer;
        if (path.startsWith("/api/sdk/config")) {
            configRequests.add(form.get("appId"));
            answer = APP_ID.equals(form.get("appId"))
                    ? "{\"code\":200,\"serverTime\":" + System.currentTimeMillis() + ",\"data\":" + CONFIG + "}"
                    : "{\"code\":4001,\"msg\":\"unknown appId\"}";
        } else if (path.startsWith("/api/report/")) {
            reports.add(path + " " + form.get("items"));
            answer = "{\"code\":200,\"data\":{\"subCode\":100001}}";
        } else {
            answer = "{\"code\":404,\"msg\":\"not found\"}";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        OutputStream os = socket.getOutputStream();
        os.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + out.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        os.write(out);
        os.flush();
    }

    public static Map<String, String> parseForm(String body) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
