/*
 * Stand-in for the app's back end (app.support.HttpClientUtil.host, a host that can't be reached):
 * a small HTTP server on the loopback address, started by the tests and the start runner, that
 * keeps everything in memory. The caller is the account of the request's "token" header (an
 * unknown token gets a new account). It answers in the JSON shapes of the app's beans:
 *  - dianyuan/generator/usercomment/list, save, likeComment: comments of a work and their replies;
 *  - dianyuan/generator/platform/getInviteInfo, writeInviteCode, withdraw, getCreatorInfo,
 *    giveReward, viewinfo: invite codes, coins, earnings;
 *  - dianyuan/generator/productioninfo/proTypeInfosForNew, likePro, userlike/save, userdown/save:
 *    works of a type, ten a page, likes and downloads (three free a day, then 2 coins each);
 *  - dianyuan/sys/config/info/{key}: config values;
 *  - dianyuan/generator/statisticsuser/save and dianyuan/app/petUsage/add: reports, kept in order;
 *  - any path of {@link #files}: that file's bytes (the works' proUrl, which userdown/save hands out).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppBackend {
    public static final String HOST_PROPERTY = "backend.host";
    public static final int FREE_DOWNLOADS = 3;
    public static final int DOWNLOAD_COST = 2;
    public static final int INVITE_REWARD = 20;

    /** One user of the app. */
    public static class Account {
        public String token;
        public String platformId;
        public String nickname;
        public String headurl = "";
        public String inviteCode;
        public int coin;
        public int publishCount;
        public boolean vip;
        public Account inviter;
        public int downloadsToday;
        /** Rows of the invite list (getInviteInfo listInfos) and of the earnings list (getCreatorInfo). */
        public final List<JsonObject> inviteRows = new CopyOnWriteArrayList<>();
        public final List<JsonObject> earningRows = new CopyOnWriteArrayList<>();
        public final Set<String> likedWorks = new HashSet<>();
    }

    /** A comment (parent == null) or a reply, as FirstLevelBean / SecondLevelBean read it. */
    public static class Comment {
        public String id;
        public String proId;
        public Account author;
        public String content;
        public String createTime;
        public Comment parent;
        public boolean reply;
        public Account replyTo;
        public final Set<String> likedBy = new HashSet<>();
        public final List<Comment> replies = new CopyOnWriteArrayList<>();
    }

    /** A report sent to statisticsuser/save or petUsage/add: who sent it and its JSON body. */
    public static class Report {
        public final String path;
        public final Account account;
        public final JsonObject body;

        Report(String path, Account account, JsonObject body) {
            this.path = path;
            this.account = account;
            this.body = body;
        }
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, List<Comment>> comments = new LinkedHashMap<>();
    /** Works as the feed's DataDTO reads them (proId, proType, proUrl, platformId, ...). */
    public final List<JsonObject> works = new CopyOnWriteArrayList<>();
    public final Map<String, String> config = new LinkedHashMap<>();
    /** Files served as they are, by path (e.g. "media/rain.mp3"). */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final List<Report> reports = new CopyOnWriteArrayList<>();
    /** Each request's path and query, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private int nextId = 1;
    private HttpServer server;

    public AppBackend() {
        config.put("tixian_bili", "100");
        config.put("limit_tixian_count", "15");
    }

    /** Starts a back end on a free loopback port. */
    public static AppBackend start() throws IOException {
        AppBackend backend = new AppBackend();
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    /** The address the app's HttpClientUtil.host should be, e.g. http://127.0.0.1:40123. */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Account account(String token) {
        Account a = accounts.get(token);
        if (a == null) {
            a = new Account();
            a.token = token;
            a.platformId = "" + (1000 + accounts.size());
            a.nickname = "用户" + a.platformId;
            a.inviteCode = Integer.toString(36 * 36 * 36 + accounts.size() * 7919, 36);
            accounts.put(token, a);
        }
        return a;
    }

    public synchronized Account byPlatformId(String platformId) {
        for (Account a : accounts.values()) if (a.platformId.equals(platformId)) return a;
        return null;
    }

    public synchronized List<Comment> comments(String proId) {
        List<Comment> list = comments.get(proId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            comments.put(proId, list);
        }
        return list;
    }

    /** Adds a comment by author on work proId (newest first, as the sheet shows them). */
    public synchronized Comment addComment(String proId, Account author, String content) {
        Comment c = new Comment();
        c.id = "" + nextId++;
        c.proId = proId;
        c.author = author;
        c.content = content;
        c.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        comments(proId).add(0, c);
        return c;
    }

    /** Adds a reply under target (a comment, or a reply whose comment then holds it). */
    public synchronized Comment addReply(Comment target, Account author, String content) {
        Comment top = target.parent == null ? target : target.parent;
        Comment r = new Comment();
        r.id = "" + nextId++;
        r.proId = top.proId;
        r.author = author;
        r.content = content;
        r.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        r.parent = top;
        r.reply = target.parent != null;
        r.replyTo = target.author;
        top.replies.add(r);
        return r;
    }

    public synchronized Comment findComment(String id) {
        for (List<Comment> list : comments.values()) {
            for (Comment c : list) {
                if (c.id.equals(id)) return c;
                for (Comment r : c.replies) if (r.id.equals(id)) return r;
            }
        }
        return null;
    }

    public synchronized JsonObject work(String proId) {
        for (JsonObject w : works) if (w.get("proId").getAsString().equals(proId)) return w;
        return null;
    }

    public List<Report> reports(String path) {
        List<Report> out = new ArrayList<>();
        for (Report r : reports) if (r.path.equals(path)) out.add(r);
        return out;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> params = form(ex.getRequestURI().getRawQuery());
            requests.add(path + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery()));
            String body = read(ex.getRequestBody());
            byte[] file = files.get(path);
            if (file != null) {
                ex.sendResponseHeaders(200, file.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(file);
                }
                return;
            }
            JsonObject json = new JsonObject();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/json") && !body.isEmpty()) {
                json = JsonParser.parseString(body).getAsJsonObject();
            } else {
                params.putAll(form(body));
            }
            String token = ex.getRequestHeaders().getFirst("token");
            JsonObject answer;
            synchronized (this) {
                answer = answer(path, params, json, account(token == null ? "" : token));
            }
            send(ex, answer == null ? 404 : 200, answer == null ? "{\"status\":404,\"msg\":\"no such path\"}" : answer.toString());
        } catch (RuntimeException e) {
            send(ex, 500, "{\"status\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private JsonObject answer(String path, Map<String, String> p, JsonObject json, Account me) {
        String g = "dianyuan/generator/";
        if (path.startsWith("dianyuan/sys/config/info/")) {
            String key = path.substring("dianyuan/sys/config/info/".length());
            if (!config.containsKey(key)) return status(500, "没有该配置");
            JsonObject c = new JsonObject();
            c.addProperty("id", new ArrayList<>(config.keySet()).indexOf(key) + 1);
            c.addProperty("paramKey", key);
            c.addProperty("paramValue", config.get(key));
            c.addProperty("remark", "");
            JsonObject out = status(200, "成功");
            out.add("config", c);
            return out;
        }
        switch (path) {
            case "dianyuan/generator/usercomment/list": {
                JsonArray page = new JsonArray();
                for (Comment c : comments(p.getOrDefault("proId", ""))) {
                    JsonObject o = commentJson(c, me);
                    o.addProperty("totalCount", c.replies.size());
                    JsonArray replies = new JsonArray();
                    for (Comment r : c.replies) {
                        JsonObject ro = commentJson(r, me);
                        ro.addProperty("reply", r.reply);
                        ro.addProperty("replyUserId", r.replyTo.platformId);
                        ro.addProperty("replyUserName", r.replyTo.nickname);
                        replies.add(ro);
                    }
                    o.add("secondLevelBeans", replies);
                    page.add(o);
                }
                JsonObject out = status(200, "成功");
                out.add("page", page);
                return out;
            }
            case "dianyuan/generator/usercomment/save": {
                String content = str(json, "comContent");
                if (content.isEmpty()) return status(500, "评论内容不能为空");
                Comment c;
                if (json.has("parentId")) {
                    Comment target = findComment(str(json, "parentId"));
                    if (target == null) return status(500, "评论不存在");
                    c = addReply(target, me, content);
                } else {
                    c = addComment(str(json, "proId"), me, content);
                }
                JsonObject out = status(200, "成功");
                out.addProperty("commentId", c.id);
                return out;
            }
            case "dianyuan/generator/usercomment/likeComment": {
                Comment c = findComment(p.getOrDefault("id", ""));
                if (c == null) return status(500, "评论不存在");
                if ("1".equals(p.get("operType"))) c.likedBy.add(me.platformId);
                else c.likedBy.remove(me.platformId);
                return status(200, "成功");
            }
            case "dianyuan/generator/platform/getInviteInfo": {
                JsonObject d = new JsonObject();
                d.addProperty("inviteCode", me.inviteCode);
                d.addProperty("inviteeCode", me.inviter == null ? "" : me.inviter.inviteCode);
                int invited = 0;
                for (Account a : accounts.values()) if (a.inviter == me) invited++;
                d.addProperty("inviteCount", invited);
                d.addProperty("coin", me.coin);
                d.addProperty("isWriteInviteCode", me.inviter != null);
                d.addProperty("platNickname", me.inviter == null ? "" : me.inviter.nickname);
                d.addProperty("platHeadurl", me.inviter == null ? "" : me.inviter.headurl);
                d.add("listInfos", new Gson().toJsonTree(me.inviteRows));
                JsonObject out = status(200, "成功");
                out.add("data", d);
                return out;
            }
            case "dianyuan/generator/platform/writeInviteCode": {
                String code = str(json, "inviteCode");
                if (me.inviter != null) return status(500, "您已经填写过邀请码");
                Account inviter = null;
                for (Account a : accounts.values()) if (a.inviteCode.equals(code)) inviter = a;
                if (inviter == null) return status(500, "邀请码不存在");
                if (inviter == me) return status(500, "不能填写自己的邀请码");
                me.inviter = inviter;
                me.coin += INVITE_REWARD;
                inviter.coin += INVITE_REWARD;
                me.inviteRows.add(inviteRow(inviter, 6));
                inviter.inviteRows.add(inviteRow(me, 7));
                return status(200, "填写成功");
            }
            case "dianyuan/generator/platform/withdraw": {
                int coin = Integer.parseInt(str(json, "coin"));
                if (str(json, "alipay").isEmpty() && str(json, "wechatNumber").isEmpty()) return status(500, "请填写收款账号");
                if (coin > me.coin) return status(500, "泡泡币不足");
                me.coin -= coin;
                return status(200, "已提交");
            }
            case "dianyuan/generator/platform/getCreatorInfo": {
                JsonObject d = new JsonObject();
                d.addProperty("publishCount", me.publishCount);
                d.addProperty("coin", me.coin);
                d.add("listInfos", new Gson().toJsonTree(me.earningRows));
                JsonObject out = status(200, "成功");
                out.add("data", d);
                return out;
            }
            case "dianyuan/generator/platform/giveReward": {
                JsonObject w = work(p.getOrDefault("proId", ""));
                int coin = Integer.parseInt(p.getOrDefault("coin", "1"));
                if (w == null) return status(500, "作品不存在");
                if (me.coin < coin) return status(500, "泡泡币不足");
                me.coin -= coin;
                Account author = byPlatformId(str(w, "platformId"));
                if (author != null) {
                    author.coin += coin;
                    author.earningRows.add(earningRow(me, w, 2, coin));
                }
                return status(200, "打赏成功");
            }
            case "dianyuan/generator/platform/viewinfo": {
                Account a = byPlatformId(p.getOrDefault("byPlatformId", ""));
                if (a == null) return status(500, "用户不存在");
                JsonObject d = new JsonObject();
                d.addProperty("platformId", a.platformId);
                d.addProperty("platNickname", a.nickname);
                d.addProperty("platHeadurl", a.headurl);
                d.addProperty("prlatVip", a.vip);
                d.add("badgeDatas", new JsonArray());
                JsonObject out = status(200, "成功");
                out.add("data", d);
                return out;
            }
            case "dianyuan/generator/productioninfo/proTypeInfosForNew": {
                int page = Integer.parseInt(p.getOrDefault("page", "1"));
                List<JsonObject> ofType = new ArrayList<>();
                for (JsonObject w : works) if (str(w, "proType").equals(p.getOrDefault("proType", ""))) ofType.add(w);
                JsonArray data = new JsonArray();
                for (int i = (page - 1) * 10; i < Math.min(ofType.size(), page * 10); i++) {
                    JsonObject w = ofType.get(i).deepCopy();
                    w.addProperty("likeProFlag", me.likedWorks.contains(str(w, "proId")));
                    data.add(w);
                }
                JsonObject out = status(200, "成功");
                out.addProperty("coin", me.coin);
                out.add("data", data);
                return out;
            }
            case "dianyuan/generator/productioninfo/likePro": {
                JsonObject w = work(p.getOrDefault("proId", ""));
                if (w == null) return status(500, "作品不存在");
                boolean like = "1".equals(p.get("operType"));
                if (like ? me.likedWorks.add(str(w, "proId")) : me.likedWorks.remove(str(w, "proId"))) {
                    int n = (w.has("proLikes") ? w.get("proLikes").getAsInt() : 0) + (like ? 1 : -1);
                    w.addProperty("proLikes", n);
                    w.addProperty("proLikesStr", "" + n);
                }
                return status(200, "成功");
            }
            case "dianyuan/generator/userlike/save":
                return work(str(json, "proId")) == null ? status(500, "作品不存在") : status(200, "成功");
            case "dianyuan/generator/userdown/save": {
                JsonObject w = work(str(json, "proId"));
                if (w == null) return status(500, "作品不存在");
                JsonObject out;
                if (me.downloadsToday < FREE_DOWNLOADS) {
                    me.downloadsToday++;
                } else if (json.has("coin") && me.coin >= json.get("coin").getAsInt() && json.get("coin").getAsInt() >= DOWNLOAD_COST) {
                    me.coin -= json.get("coin").getAsInt();
                } else {
                    out = status(201, "今天免费下载额度已用完");
                    out.addProperty("coin", DOWNLOAD_COST);
                    return out;
                }
                w.addProperty("proDownnum", (w.has("proDownnum") ? w.get("proDownnum").getAsInt() : 0) + 1);
                Account author = byPlatformId(str(w, "platformId"));
                if (author != null) author.earningRows.add(earningRow(me, w, 1, 0));
                out = status(200, "成功");
                out.addProperty("coin", me.coin);
                out.addProperty("proUrl", str(w, "proUrl"));
                return out;
            }
            case "dianyuan/generator/statisticsuser/save":
            case "dianyuan/app/petUsage/add":
                reports.add(new Report(path, me, json));
                return status(200, "成功");
            default:
                return null;
        }
    }

    private JsonObject commentJson(Comment c, Account me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("userId", c.author.platformId);
        o.addProperty("userName", c.author.nickname);
        o.addProperty("headImg", c.author.headurl);
        o.addProperty("content", c.content);
        o.addProperty("createTime", c.createTime);
        o.addProperty("likeCount", c.likedBy.size());
        o.addProperty("like", c.likedBy.contains(me.platformId));
        return o;
    }

    private static JsonObject inviteRow(Account who, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("platNickname", who.nickname);
        o.addProperty("platHeadurl", who.headurl);
        o.addProperty("platformId", who.platformId);
        o.addProperty("type", type);
        o.addProperty("coin", INVITE_REWARD);
        return o;
    }

    private static JsonObject earningRow(Account who, JsonObject work, int type, int coin) {
        JsonObject o = inviteRow(who, type);
        o.addProperty("coin", coin);
        o.addProperty("proId", work.get("proId").getAsInt());
        o.addProperty("proExpand", str(work, "proContent"));
        return o;
    }

    private static JsonObject status(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
