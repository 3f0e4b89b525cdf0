// Stand-in for the app's own API server (api.example) and for Bmob's SMS server (open.bmob.cn), neither of
// which can be had here. One in-process HTTP server on a free loopback port; it sets http.proxyHost and
// http.proxyPort so the app's own URLs reach it unchanged. Every answer is computed from the request, what it
// keeps of earlier requests (users, SMS codes) and the JSON files in stubs/server/data.
package standin;

import cn.bmob.v3.request.BmobNative;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StandInServer {
    private static final String DATA = "stubs/server/data/";
    private static final int PAGE = 10;
    private static final String OK = "000";

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final JsonArray types = read("types.json").getAsJsonArray();
    private final JsonObject draws = read("draws.json").getAsJsonObject();
    private final JsonArray news = read("news.json").getAsJsonArray();
    private final JsonArray toutiao = read("toutiao.json").getAsJsonArray();
    private final JsonObject settings = read("settings.json").getAsJsonObject();
    private final JsonObject ips = read("ips.json").getAsJsonObject();
    private final Map<String, String> users = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<String> suggestions = new ArrayList<>();
    private final Set<String> failing = new HashSet<>();
    private final JsonArray appKeys = read("bmob.json").getAsJsonObject().getAsJsonArray("appKeys");
    private final Map<String, String> secrets = new HashMap<>();
    private int smsId;
    /** Each Bmob SMS sent, by its id: the number, the code, and whether the code has been verified. */
    private final Map<Integer, String[]> bmobSms = new HashMap<>();

    private StandInServer() throws IOException {
        for (Map.Entry<String, JsonElement> user : read("users.json").getAsJsonObject().entrySet()) {
            users.put(user.getKey(), user.getValue().getAsString());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server and points the HTTP proxy properties at it. */
    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer();
        s.use();
        return s;
    }

    /** Points the HTTP proxy properties at this server. */
    public void use() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    /** The settings the server keeps for a package, to be changed in place. */
    public JsonObject settings(String packageName) {
        return settings.getAsJsonObject(packageName);
    }

    /** Places a caller's address in a city and country. */
    public void locate(String address, String city, String country) {
        JsonObject place = new JsonObject();
        place.addProperty("city", city);
        place.addProperty("country", country);
        ips.add(address, place);
    }

    /** The last SMS code sent to a mobile number. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The code of a Bmob SMS, as its receiver reads it. */
    public String bmobSmsCode(int smsId) {
        return bmobSms.get(smsId)[1];
    }

    public List<String> suggestions() {
        return suggestions;
    }

    /** The functions that answer with an HTTP error, to be changed in place. */
    public Set<String> failing() {
        return failing;
    }

    private static JsonElement read(String file) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA + file)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestURI().getHost() == null ? ex.getRequestHeaders().getFirst("Host") : ex.getRequestURI().getHost();
            if ("open.bmob.cn".equals(host)) {
                bmob(ex);
            } else {
                String function = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").replaceAll("^/|\\?$", "");
                JsonObject answer = failing.contains(function) ? null : api(function, query(ex.getRequestURI().getRawQuery()), ex.getRemoteAddress().getAddress().getHostAddress());
                reply(ex, answer == null ? 404 : 200, answer == null ? "not found" : answer.toString(), null);
            }
        } catch (RuntimeException e) {
            reply(ex, 500, String.valueOf(e), null);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static void reply(HttpExchange ex, int status, String body, String responseId) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (responseId != null) {
            ex.getResponseHeaders().set("Response-Id", responseId);
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject api(String function, Map<String, String> q, String caller) {
        switch (function) {
            case "getAllType":
                return result("code", "0", types);
            case "getDanQi":
            case "getDuoQi":
            case "getDuoZhong":
                return drawAnswer(function, q.get("code"));
            case "getHome":
                JsonArray latest = new JsonArray();
                for (int i = 0; i < Math.min(PAGE, news.size()); i++) {
                    latest.add(news.get(i));
                }
                return result("code", "0", latest);
            case "getNewsList":
                return result("code", "0", news);
            case "getTouTiaoNews":
                return toutiaoPage(q.get("keyword"), q.get("offset"));
            case "getSettingState":
                JsonObject s = settings.getAsJsonObject(q.get("packageName"));
                if (s == null) {
                    return message("应用未登记");
                }
                JsonObject state = s.deepCopy();
                state.addProperty("msg", OK);
                return state;
            case "getIpAndCity":
                JsonObject place = ips.getAsJsonObject(caller);
                return place != null ? place : ipUnknown();
            case "getLogin":
                if (!users.containsKey(q.get("phone"))) {
                    return message("该手机号未注册");
                }
                return message(users.get(q.get("phone")).equals(q.get("password")) ? OK : "密码错误");
            case "postCode":
                if (!q.getOrDefault("mobile", "").matches("1[0-9]{10}")) {
                    return message("手机号码格式不正确");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(q.get("mobile"), code);
                System.out.println("SMS code for " + q.get("mobile") + ": " + code);
                return message(OK);
            case "postRegister":
                if (users.containsKey(q.get("mobile"))) {
                    return message("该手机号已注册");
                }
                return setPassword(q);
            case "postForgetPwd":
                if (!users.containsKey(q.get("mobile"))) {
                    return message("该手机号未注册");
                }
                return setPassword(q);
            case "postSuggestion":
                if (q.getOrDefault("content", "").trim().isEmpty()) {
                    return message("内容不能为空");
                }
                suggestions.add(q.get("content"));
                return message(OK);
            default:
                return null;
        }
    }

    private static JsonObject ipUnknown() {
        JsonObject place = new JsonObject();
        place.addProperty("city", "未知");
        place.addProperty("country", "未知");
        return place;
    }

    private JsonObject setPassword(Map<String, String> q) {
        String sent = smsCodes.get(q.get("mobile"));
        if (sent == null || !sent.equals(q.get("yanzheng"))) {
            return message("验证码错误");
        }
        smsCodes.remove(q.get("mobile"));
        users.put(q.get("mobile"), q.get("password"));
        return message(OK);
    }

    private JsonObject drawAnswer(String function, String codes) {
        JsonArray found = new JsonArray();
        for (String code : (codes == null ? "" : codes).split("\\|")) {
            JsonObject type = draws.getAsJsonObject(code);
            if (type == null) {
                JsonObject error = new JsonObject();
                error.addProperty("code", "10001");
                error.addProperty("error", "彩种" + code + "不存在");
                return error;
            }
            for (JsonElement d : type.getAsJsonArray("draws")) {
                JsonObject draw = d.getAsJsonObject().deepCopy();
                draw.addProperty("code", code);
                draw.addProperty("name", type.get("name").getAsString());
                found.add(draw);
                if (!function.equals("getDuoQi")) {
                    break;
                }
            }
        }
        return result("code", "0", function.equals("getDanQi") ? found.get(0) : found);
    }

    /** Articles whose title holds any word of the keyword, PAGE at a time from offset. */
    private JsonObject toutiaoPage(String keyword, String offset) {
        List<JsonElement> hits = new ArrayList<>();
        for (JsonElement item : toutiao) {
            for (String word : (keyword == null ? "" : keyword).trim().split("\\s+")) {
                if (!word.isEmpty() && item.getAsJsonObject().get("title").getAsString().contains(word)) {
                    hits.add(item);
                    break;
                }
            }
        }
        int from = offset == null || !offset.matches("\\d+") ? 0 : Integer.parseInt(offset);
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + PAGE, hits.size()); i++) {
            page.add(hits.get(i));
        }
        JsonObject answer = message("success");
        answer.addProperty("has_more", from + PAGE < hits.size() ? "1" : "0");
        answer.add("data", page);
        return answer;
    }

    private static JsonObject result(String key, String value, JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty(key, value);
        answer.add("result", result);
        return answer;
    }

    private static JsonObject message(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", msg);
        return answer;
    }

    // ---- open.bmob.cn: bodies are encrypted in the BmobNative scheme ----

    private void bmob(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String appKey = ex.getRequestHeaders().getFirst("X-Application-Id");
        String path = ex.getRequestURI().getPath();
        if (path.equals("/8/secret")) {
            JsonObject params = JsonParser.parseString(BmobNative.decrypt(ex.getRequestHeaders().getFirst("User-Agent"), body)).getAsJsonObject();
            String responseId = token(24);
            JsonObject answer;
            if (!appKeys.contains(params.get("appKey"))) {
                answer = bmobError(1002, "appKey is not exists.");
            } else {
                String secret = token(16);
                secrets.put(appKey, secret);
                JsonObject data = new JsonObject();
                data.addProperty("secretKey", secret);
                answer = bmobResult(data);
            }
            reply(ex, 200, BmobNative.encrypt(responseId, answer.toString()), responseId);
            return;
        }
        String secret = secrets.get(appKey);
        if (secret == null) {
            reply(ex, 401, "unknown application", null);
            return;
        }
        JsonObject params = JsonParser.parseString(BmobNative.decrypt(secret, body)).getAsJsonObject();
        JsonObject answer;
        if (path.equals("/8/init")) {
            JsonObject data = new JsonObject();
            data.addProperty("api", "http://open.bmob.cn");
            data.addProperty("file", "http://open.bmob.cn");
            data.addProperty("push", "http://open.bmob.cn");
            data.addProperty("io", "http://open.bmob.cn");
            data.addProperty("timestamp", System.currentTimeMillis() / 1000);
            data.addProperty("isUp", false);
            answer = bmobResult(data);
        } else if (path.equals("/8/requestSmsCode")) {
            JsonElement phone = params.get("mobilePhoneNumber");
            if (phone == null || !phone.getAsString().matches("1[0-9]{10}")) {
                answer = bmobError(10010, "mobilePhoneNumber Must be valid mobile number.");
            } else {
                String code = String.format("%06d", random.nextInt(1000000));
                bmobSms.put(++smsId, new String[]{phone.getAsString(), code, "false"});
                System.out.println("Bmob SMS code for " + phone.getAsString() + ": " + code);
                JsonObject data = new JsonObject();
                data.addProperty("smsId", smsId);
                answer = bmobResult(data);
            }
        } else if (path.equals("/8/verifySmsCode")) {
            answer = bmobError(10011, "smsCode is wrong or already verified.");
            for (String[] sms : bmobSms.values()) {
                if (sms[0].equals(params.get("mobilePhoneNumber").getAsString()) && sms[1].equals(params.get("smsCode").getAsString()) && sms[2].equals("false")) {
                    sms[2] = "true";
                    answer = bmobResult(new JsonObject());
                }
            }
        } else if (path.equals("/8/querySms")) {
            String[] sms = bmobSms.get(params.get("smsId").getAsInt());
            if (sms == null) {
                answer = bmobError(10012, "smsId is not exists.");
            } else {
                JsonObject data = new JsonObject();
                data.addProperty("smsState", "SUCCESS");
                data.addProperty("verifyState", sms[2]);
                answer = bmobResult(data);
            }
        } else {
            answer = bmobError(404, "unknown action " + path);
        }
        reply(ex, 200, BmobNative.encrypt(secret, answer.toString()), null);
    }

    private String token(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < length; i++) {
            token.append(chars.charAt(random.nextInt(chars.length())));
        }
        return token.toString();
    }

    private static JsonObject bmobResult(JsonElement data) {
        JsonObject answer = bmobError(200, "ok");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject bmobError(int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }
}
