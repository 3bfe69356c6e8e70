/*
 * Stand-in for the game's SDK backend (the game's server, not served by any registry): a small HTTP
 * server on this machine that speaks the SDK's wire format and answers every ct/ac that
 * cn.dalvotor.commonsdk.httpdns.ApiClient and the error reporter send, from the request and its own
 * in-memory state. It also serves the micro-client game page, the notice images and the web pay page.
 *
 * Wire format (the SDK's own codec classes are reused, since they are that format):
 *   request  POST form "p=<hex>&ts=<epoch s>": token = ReportTokenHelper.getToken(ts), key = every
 *            3rd char of token+token (KeyHasher), p = AES/CBC/NoPadding hex of the params JSON.
 *   answer   {"ts": StringCodec.encode(token'), "d": hex of {"code","msg","data"}} with
 *            key = KeyHasher.hash(token'+token'); the error report (ct=monitor&ac=error) is answered
 *            in clear {"code","msg"}, which is what the reporter reads.
 * The app reaches it through a setting: the test environment (meta-data Dalvotor_Service_debug=1 or
 * SP key_testenvironment=true) plus -Dhttp.proxyHost=<this machine> -Dhttp.proxyPort=<port>; the
 * server accepts proxy-form requests. See README.md next to this file.
 */
package com.dalvotor.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import cn.dalvotor.commonsdk.module.reporter.upload.ReportTokenHelper;
import cn.dalvotor.commonsdk.util.StringCodec;
import cn.dalvotor.commonsdk.util.security.codec.KeyHasher;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendStub {

    // ---- settings (system properties for main, setters or GET /stub/settings otherwise) ----
    /** Init notice: none, text, image or ban. */
    private volatile String noticeType = "text";
    /** cut_pay of new orders: true sends the game to the web pay page. */
    private volatile boolean cutPay = false;
    /** is_debug of the init answer (turns the SDK's error reporter on). */
    private volatile int isDebug = 0;
    /** When true, login asks a user without a stored real name for one (ext.is_realname=1). */
    private volatile boolean realNameRequired = false;
    /** Pay ways answered by ct=pay&ac=income_way, comma separated. */
    private volatile String payWays = "alipay,wechat";

    private HttpServer server;

    // ---- state ----
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, JSONObject> usersByChannelUid = new HashMap<String, JSONObject>();
    private final Map<String, JSONObject> usersById = new HashMap<String, JSONObject>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> roles = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> realNames = new HashMap<String, JSONObject>();
    private final Set<String> activatedDevices = new HashSet<String>();
    private final Map<String, Integer> onlineCounts = new HashMap<String, Integer>();
    private final List<JSONObject> errorReports = new ArrayList<JSONObject>();
    private final List<JSONObject> adReports = new ArrayList<JSONObject>();
    private final List<JSONObject> recommendReports = new ArrayList<JSONObject>();
    private final List<JSONObject> gameLogs = new ArrayList<JSONObject>();
    private final List<JSONObject> paySigns = new ArrayList<JSONObject>();
    private long nextUserId = 100001;
    private int noticeId = 1;
    private int orderSeq = 0;

    /** Starts a stand-in on this machine's loopback address; port 0 picks a free port. */
    public static BackendStub start(int port) throws IOException {
        BackendStub stub = new BackendStub();
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        stub.server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                stub.handle(exchange);
            }
        });
        stub.server.setExecutor(Executors.newCachedThreadPool());
        stub.server.start();
        return stub;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8899;
        BackendStub stub = start(port);
        stub.setNoticeType(System.getProperty("backend.notice", stub.noticeType));
        stub.setCutPay(Boolean.parseBoolean(System.getProperty("backend.cutPay", String.valueOf(stub.cutPay))));
        stub.setDebug(Integer.parseInt(System.getProperty("backend.isDebug", String.valueOf(stub.isDebug))));
        stub.setRealNameRequired(Boolean.parseBoolean(
                System.getProperty("backend.realNameRequired", String.valueOf(stub.realNameRequired))));
        stub.setPayWays(System.getProperty("backend.payWays", stub.payWays));
        System.out.println("BackendStub listening on " + InetAddress.getLoopbackAddress().getHostAddress()
                + ":" + stub.getPort() + " " + stub.settings());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void setNoticeType(String type) {
        if (!"none".equals(type) && !"text".equals(type) && !"image".equals(type) && !"ban".equals(type)) {
            throw new IllegalArgumentException("notice type must be none, text, image or ban: " + type);
        }
        synchronized (this) {
            if (!type.equals(noticeType)) {
                noticeId++;
            }
            noticeType = type;
        }
    }

    public void setCutPay(boolean cutPay) {
        this.cutPay = cutPay;
    }

    public void setDebug(int isDebug) {
        this.isDebug = isDebug;
    }

    public void setRealNameRequired(boolean required) {
        this.realNameRequired = required;
    }

    public void setPayWays(String payWays) {
        this.payWays = payWays;
    }

    /** Marks an order paid (what a test does once its pay went through); false for an unknown order. */
    public synchronized boolean markPaid(String orderId) {
        JSONObject order = orders.get(orderId);
        if (order == null) {
            return false;
        }
        put(order, "paid", true);
        put(order, "pay_time", now());
        return true;
    }

    /** Routes handled so far, in order, e.g. "init/", "user/login", "pay/make_order". */
    public List<String> getCalls() {
        synchronized (calls) {
            return new ArrayList<String>(calls);
        }
    }

    /** Everything the stand-in holds, as JSON (also served at GET /stub/state). */
    public synchronized JSONObject state() {
        JSONObject state = new JSONObject();
        put(state, "settings", settings());
        put(state, "users", new JSONArray(usersById.values()));
        put(state, "orders", new JSONArray(orders.values()));
        put(state, "roles", new JSONArray(roles.values()));
        put(state, "real_names", new JSONObject(realNames));
        put(state, "activated_devices", new JSONArray(activatedDevices));
        put(state, "online", new JSONObject(onlineCounts));
        put(state, "error_reports", new JSONArray(errorReports));
        put(state, "ad_reports", new JSONArray(adReports));
        put(state, "recommend_reports", new JSONArray(recommendReports));
        put(state, "game_logs", new JSONArray(gameLogs));
        put(state, "pay_signs", new JSONArray(paySigns));
        put(state, "calls", new JSONArray(getCalls()));
        return state;
    }

    private JSONObject settings() {
        JSONObject settings = new JSONObject();
        put(settings, "notice", noticeType);
        put(settings, "cut_pay", cutPay);
        put(settings, "is_debug", isDebug);
        put(settings, "realname_required", realNameRequired);
        put(settings, "pay_ways", payWays);
        return settings;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
            Map<String, String> query = parseForm(uri.getRawQuery());
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/stub/")) {
                admin(exchange, path, query);
            } else if (path.equals("/game/") || path.equals("/game/index.html")) {
                send(exchange, HttpURLConnection.HTTP_OK, "text/html; charset=utf-8",
                        gamePage().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/notice/") && path.endsWith(".png")) {
                send(exchange, HttpURLConnection.HTTP_OK, "image/png", noticeImage(path.contains("land")));
            } else if ("wap".equals(query.get("ct"))) {
                calls.add("wap/");
                JSONObject params = decryptRequest(query.get("p"), query.get("ts"));
                send(exchange, HttpURLConnection.HTTP_OK, "text/html; charset=utf-8",
                        payPage(params).getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, String> form = "POST".equals(exchange.getRequestMethod())
                        ? parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8))
                        : query;
                String route;
                if (path.endsWith("midas_notify.php")) {
                    route = "midas/notify";
                } else if (path.startsWith("/game/log")) {
                    route = "gamelog/" + (path.endsWith("/test") ? "test" : "");
                } else {
                    route = query.get("ct") + "/" + (query.get("ac") == null ? "" : query.get("ac"));
                }
                calls.add(route);
                JSONObject params = decryptRequest(form.get("p"), form.get("ts"));
                JSONObject answer = params == null ? fail(-100, "参数解密失败") : answer(route, params, host);
                if ("monitor/error".equals(route)) {
                    send(exchange, HttpURLConnection.HTTP_OK, "application/json",
                            answer.toString().getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, HttpURLConnection.HTTP_OK, "application/json",
                            encryptAnswer(answer).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain",
                    String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void admin(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        JSONObject answer;
        if (path.equals("/stub/settings")) {
            if (query.containsKey("notice")) setNoticeType(query.get("notice"));
            if (query.containsKey("cut_pay")) setCutPay(Boolean.parseBoolean(query.get("cut_pay")));
            if (query.containsKey("is_debug")) setDebug(Integer.parseInt(query.get("is_debug")));
            if (query.containsKey("realname_required")) {
                setRealNameRequired(Boolean.parseBoolean(query.get("realname_required")));
            }
            if (query.containsKey("pay_ways")) setPayWays(query.get("pay_ways"));
            answer = ok(settings());
        } else if (path.equals("/stub/state")) {
            answer = ok(state());
        } else {
            answer = fail(-404, "unknown " + path);
        }
        send(exchange, HttpURLConnection.HTTP_OK, "application/json",
                answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private synchronized JSONObject answer(String route, JSONObject p, String host) {
        if ("init/".equals(route)) return init(p, host);
        if ("init/refresh_token".equals(route)) return refreshToken(p);
        if ("user/login".equals(route)) return login(p);
        if ("user/real_name".equals(route)) return realName(p);
        if ("loadlog/active".equals(route)) return active(p);
        if ("loadlog/online".equals(route)) return online(p);
        if ("pay/make_order".equals(route)) return makeOrder(p);
        if ("pay/income_way".equals(route)) return ok(new JSONArray(splitPayWays()));
        if ("ad/order_recharge_status".equals(route)) return orderStatus(p);
        if ("pay/notify".equals(route)) return payNotify(p);
        if ("role/add".equals(route) || "role/login".equals(route) || "role/level".equals(route)) {
            return role(route.substring(5), p);
        }
        if ("spread/add_info".equals(route)) return adReport(p);
        if ("spread/index".equals(route)) return record(recommendReports, p);
        if ("monitor/error".equals(route)) return record(errorReports, p);
        if ("midas/notify".equals(route)) return paySign(p);
        if (route.startsWith("gamelog/")) return record(gameLogs, p);
        return fail(-404, "未知接口 " + route);
    }

    // ---------------------------------------------------------------- routes

    private JSONObject init(JSONObject p, String host) {
        JSONObject data = new JSONObject();
        String base = "http://" + host;
        // image addresses carry this port: the SDK's image client goes straight to the host, not through a proxy
        String images = "http://" + host.replaceFirst(":\\d+$", "") + ":" + getPort();
        if (!"none".equals(noticeType)) {
            JSONObject notice = new JSONObject();
            boolean ban = "ban".equals(noticeType);
            boolean image = "image".equals(noticeType);
            put(notice, "id", String.valueOf(noticeId));
            put(notice, "title", ban ? "账号提示" : "游戏公告");
            put(notice, "content", ban ? "当前设备已被禁止登录，如有疑问请联系客服。"
                    : "欢迎来到" + p.optString("game_name") + "，祝您游戏愉快！");
            put(notice, "align", "left");
            put(notice, "url_type", "1");
            put(notice, "url", image ? base + "/game/index.html" : "");
            put(notice, "image", image ? images + "/notice/image.png" : "");
            put(notice, "image_land", image ? images + "/notice/image_land.png" : "");
            put(notice, "isban", ban ? "true" : "false");
            put(data, "init_notice", notice);
        }
        JSONObject weiduan = new JSONObject();
        put(weiduan, "from_id", p.optString("from_id"));
        put(weiduan, "game_id", p.optString("game_id"));
        put(weiduan, "app_game_url", base + "/game/index.html");
        put(data, "weiduan", weiduan);
        put(data, "is_debug", isDebug);
        return ok(data);
    }

    private JSONObject login(JSONObject p) {
        String uid = p.optString("uid");
        String token = firstOf(p, "token", "access_token", "code");
        if (uid.isEmpty()) return fail(1, "缺少渠道用户id");
        if (token.isEmpty()) return fail(2, "缺少渠道登录凭证");
        String key = p.optString("channel") + "|" + uid;
        JSONObject user = usersByChannelUid.get(key);
        boolean register = user == null;
        if (register) {
            user = new JSONObject();
            put(user, "user_id", String.valueOf(nextUserId++));
            put(user, "guid", UUID.randomUUID().toString().replace("-", ""));
            put(user, "channel", p.optString("channel"));
            put(user, "uid", uid);
            put(user, "from_id", p.optString("from_id"));
            put(user, "reg_time", now());
            usersByChannelUid.put(key, user);
            usersById.put(user.optString("user_id"), user);
        }
        put(user, "token", token);
        put(user, "login_count", user.optInt("login_count") + 1);
        String userId = user.optString("user_id");
        String timestamp = now();
        JSONObject ext = new JSONObject();
        put(ext, "access_token", token);
        put(ext, "is_realname", realNameRequired && !realNames.containsKey(userId) ? 1 : 0);
        put(ext, "is_show", "0");
        JSONObject data = new JSONObject();
        put(data, "user_id", userId);
        put(data, "uid", userId);
        put(data, "guid", user.optString("guid"));
        put(data, "cp_ext", "");
        put(data, "timestamp", timestamp);
        put(data, "new_sign", md5(userId + timestamp + user.optString("guid")));
        put(data, "is_register", register ? 1 : 0);
        put(data, "from_id", user.optString("from_id"));
        put(data, "ext", ext);
        return ok(data);
    }

    private JSONObject refreshToken(JSONObject p) {
        JSONObject user = usersById.get(p.optString("user_id"));
        if (user == null) return fail(1, "用户不存在");
        String token = md5(user.optString("guid") + System.nanoTime());
        put(user, "token", token);
        JSONObject data = new JSONObject();
        put(data, "access_token", token);
        return ok(data);
    }

    private JSONObject realName(JSONObject p) {
        String who = p.optString("user_id").isEmpty() ? "device:" + p.optString("utma") : p.optString("user_id");
        if ("1".equals(p.optString("mode"))) {
            String name = p.optString("real_name").trim();
            String idNumber = p.optString("id_number").trim().toUpperCase();
            if (name.length() < 2) return fail(1, "请输入真实姓名");
            if (!validIdNumber(idNumber)) return fail(2, "身份证号码不正确");
            JSONObject entry = new JSONObject();
            put(entry, "real_name", name);
            put(entry, "id_number", idNumber);
            put(entry, "time", now());
            realNames.put(who, entry);
            return ok(masked(entry));
        }
        if ("2".equals(p.optString("mode"))) {
            JSONObject entry = realNames.get(who);
            return entry == null ? fail(1, "未实名认证") : ok(masked(entry));
        }
        return fail(3, "mode 只能是 1 或 2");
    }

    private JSONObject active(JSONObject p) {
        String device = firstOf(p, "utma", "android_id", "imei");
        if (device.isEmpty()) return fail(1, "缺少设备标识");
        boolean first = activatedDevices.add(device);
        JSONObject data = new JSONObject();
        put(data, "is_new", first ? 1 : 0);
        return ok(data);
    }

    private JSONObject online(JSONObject p) {
        String userId = p.optString("user_id");
        if (!usersById.containsKey(userId)) return fail(1, "用户不存在");
        Integer count = onlineCounts.get(userId);
        count = count == null ? 1 : count + 1;
        onlineCounts.put(userId, count);
        JSONObject data = new JSONObject();
        put(data, "online_times", count);
        return ok(data);
    }

    private JSONObject makeOrder(JSONObject p) {
        String userId = p.optString("user_id");
        if (!usersById.containsKey(userId)) return fail(1, "用户不存在，请重新登录");
        int amount;
        try {
            amount = Integer.parseInt(p.optString("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) return fail(2, "金额不正确");
        String orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%05d", ++orderSeq);
        String sign = md5(orderId + userId + amount);
        JSONObject order = new JSONObject();
        put(order, "order_id", orderId);
        put(order, "user_id", userId);
        put(order, "amount", amount);
        put(order, "body", p.optString("product_name"));
        put(order, "product_id", p.optString("product_id"));
        put(order, "server_id", p.optString("server_id"));
        put(order, "role_id", p.optString("role_id"));
        put(order, "cp_order_id", p.optString("cp_order_id"));
        put(order, "callback_info", p.optString("callback_info"));
        put(order, "channel", p.optString("channel"));
        put(order, "pay_type", "");
        put(order, "currency", "CNY");
        put(order, "paid", false);
        put(order, "create_time", now());
        orders.put(orderId, order);
        JSONObject ext = new JSONObject();
        if ("1".equals(p.optString("issign"))) {
            put(ext, "sign", sign);
            put(ext, "game_sign", md5(sign + p.optString("game_id")));
        }
        if ("yixin".equals(p.optString("channel"))) {
            // the Yixin trade the game's server opens for the order: serial and pay gate address
            // (keys as in im.yixin.paysdk.api.YXPayApi)
            String trade = "YX" + orderId;
            put(ext, "yxTradeSerialid", trade);
            put(ext, "yxtradeGateUrl", "https://pay.yixin.example/gate?trade=" + trade);
            put(order, "yx_trade", trade);
        }
        JSONObject data = new JSONObject();
        put(data, "order_id", orderId);
        put(data, "order_sign", sign);
        put(data, "cut_pay", cutPay ? "true" : "false");
        put(data, "ext", ext.toString());
        return ok(data);
    }

    private JSONObject orderStatus(JSONObject p) {
        JSONObject order = orders.get(p.optString("order_id"));
        if (order == null) return fail(2, "订单不存在");
        if (!order.optBoolean("paid")) return fail(1, "订单未支付");
        JSONObject data = new JSONObject();
        for (String key : new String[]{"order_id", "user_id", "amount", "body", "pay_type", "currency"}) {
            put(data, key, order.opt(key));
        }
        return ok(data);
    }

    private JSONObject payNotify(JSONObject p) {
        JSONObject order = orders.get(p.optString("order_id"));
        if (order == null) return fail(2, "订单不存在");
        put(order, "notice_count", order.optInt("notice_count") + 1);
        if (!order.optBoolean("paid")) return fail(1, "未收到该订单的支付结果");
        return orderStatus(p);
    }

    private JSONObject role(String action, JSONObject p) {
        String userId = p.optString("user_id");
        String roleId = p.optString("role_id");
        if (!usersById.containsKey(userId)) return fail(1, "用户不存在");
        if (roleId.isEmpty() || p.optString("server_id").isEmpty()) return fail(2, "缺少角色或区服");
        String key = userId + "|" + p.optString("server_id") + "|" + roleId;
        JSONObject role = roles.get(key);
        if ("add".equals(action) && role != null) return fail(3, "角色已存在");
        if (role == null) {
            role = new JSONObject();
            put(role, "user_id", userId);
            put(role, "server_id", p.optString("server_id"));
            put(role, "role_id", roleId);
            put(role, "create_time", now());
            roles.put(key, role);
        }
        put(role, "role_name", p.optString("role_name"));
        put(role, "role_level", p.optString("role_level"));
        put(role, "server_name", p.optString("server_name"));
        put(role, "vip_level", p.optString("vip_level"));
        if ("login".equals(action)) put(role, "login_count", role.optInt("login_count") + 1);
        if ("level".equals(action)) put(role, "level_time", now());
        return ok(role);
    }

    private JSONObject adReport(JSONObject p) {
        String type = p.optString("type");
        if (!"register".equals(type) && !"purchase".equals(type)) return fail(1, "type 不正确");
        if ("purchase".equals(type)) {
            JSONObject order = orders.get(p.optString("order_id"));
            if (order == null) return fail(2, "订单不存在");
            if (!order.optBoolean("paid")) return fail(3, "订单未支付");
        }
        return record(adReports, p);
    }

    private JSONObject paySign(JSONObject p) {
        record(paySigns, p);
        JSONObject data = new JSONObject();
        put(data, "sign", md5(p.toString()));
        return ok(data);
    }

    private JSONObject record(List<JSONObject> list, JSONObject p) {
        put(p, "time", now());
        list.add(p);
        JSONObject data = new JSONObject();
        put(data, "count", list.size());
        return ok(data);
    }

    // ---------------------------------------------------------------- wire format

    private static JSONObject decryptRequest(String p, String ts) {
        if (p == null || ts == null) return null;
        String token = ReportTokenHelper.getToken(ts);
        String json = cn.dalvotor.commonsdk.util.security.codec.CipherUtil.decrypt(p, KeyHasher.hash(token + token));
        if (json == null) return null;
        try {
            return new JSONObject(json.trim());
        } catch (JSONException e) {
            return null;
        }
    }

    private static String encryptAnswer(JSONObject answer) {
        String token = ReportTokenHelper.getToken(ReportTokenHelper.getTimestamp());
        JSONObject envelope = new JSONObject();
        put(envelope, "ts", StringCodec.encode(token));
        put(envelope, "d", cn.dalvotor.commonsdk.util.security.crypto.CipherUtil.encrypt(
                answer.toString(), KeyHasher.hash(token + token)));
        return envelope.toString();
    }

    private static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject();
        put(answer, "code", 0);
        put(answer, "msg", "success");
        put(answer, "data", data);
        return answer;
    }

    private static JSONObject fail(int code, String msg) {
        JSONObject answer = new JSONObject();
        put(answer, "code", code);
        put(answer, "msg", msg);
        put(answer, "data", "");
        return answer;
    }

    // ---------------------------------------------------------------- pages

    private static String gamePage() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Stand-in game</title>"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                + "<h3>Stand-in game</h3>"
                + "<button onclick=\"call('1','')\">登录</button> "
                + "<button onclick=\"call('2',JSON.stringify({dataType:2,roleId:'r1',roleName:'tester',"
                + "roleLevel:'1',serverId:'1',serverName:'s1',vipLevel:'0',userMoney:'0'}))\">创建角色</button> "
                + "<button onclick=\"call('3',JSON.stringify({amount:600,cpProductId:'p6',productName:'60元宝',"
                + "serverId:'1',serverName:'s1',roleId:'r1',roleName:'tester',callbackInfo:'cb'}))\">充值</button>"
                + "<pre id=\"log\"></pre><script>"
                + "function show(t){document.getElementById('log').textContent+=t+'\\n';}"
                + "function call(id,data){if(window.dalvotorWebview){dalvotorWebview.commonNativeMethod(id,data,'');}"
                + "else{show('no dalvotorWebview');}}"
                + "function jsBridge(r){show(JSON.stringify(r));}"
                + "</script></body></html>";
    }

    private String payPage(JSONObject params) {
        JSONObject order;
        synchronized (this) {
            order = params == null ? null : orders.get(params.optString("order_id"));
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>支付</title></head><body>");
        if (order == null) {
            html.append("<p>订单不存在</p>");
        } else {
            html.append("<p>订单号: ").append(escape(order.optString("order_id"))).append("</p>")
                    .append("<p>商品: ").append(escape(order.optString("body"))).append("</p>")
                    .append("<p>金额: ").append(order.optInt("amount") / 100.0).append(" 元</p>")
                    .append("<p>状态: ").append(order.optBoolean("paid") ? "已支付" : "未支付").append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    private static byte[] noticeImage(boolean landscape) throws IOException {
        int w = landscape ? 480 : 270;
        int h = landscape ? 270 : 480;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x33, 0x66, 0x99));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    private List<String> splitPayWays() {
        List<String> ways = new ArrayList<String>();
        for (String way : payWays.split(",")) {
            if (!way.trim().isEmpty()) ways.add(way.trim());
        }
        return ways;
    }

    private static JSONObject masked(JSONObject entry) {
        JSONObject data = new JSONObject();
        String name = entry.optString("real_name");
        String id = entry.optString("id_number");
        put(data, "real_name", name.substring(0, 1) + "*");
        put(data, "id_number", id.substring(0, 3) + "***********" + id.substring(id.length() - 4));
        return data;
    }

    /** 18-digit resident id number with a valid check digit. */
    private static boolean validIdNumber(String id) {
        if (!id.matches("[1-9]\\d{16}[0-9X]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return checks.charAt(sum % 11) == id.charAt(17);
    }

    private static String firstOf(JSONObject p, String... keys) {
        for (String key : keys) {
            if (!p.optString(key).isEmpty()) return p.optString(key);
        }
        return "";
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (form == null || form.isEmpty()) return map;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) out.write(chunk, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
