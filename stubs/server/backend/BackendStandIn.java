// Stand-in for the app's gateway server (which cannot be had here): the app's own protocol on the JDK's HTTP server,
// bound to 127.0.0.1; state for what the jobs write and read back, lists and menus from seed.json beside this file.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zaldadex.jiafutong.utils.EncryparamUtils;
import com.zaldadex.jiafutong.utils.MD5Utils;
import com.zaldadex.jiafutong.utils.MapUtils;
import com.zaldadex.jiafutong.utils.RSA;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendStandIn {
    static final String DIR = "stubs/server/backend/";
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final String serverPrivateKey;
    private final String appPublicKey;
    /** replies go out signed and encrypted for the app (app_pub); the route named in forgeSignFor gets a wrong sign */
    public volatile boolean signReplies;
    public volatile String forgeSignFor;
    private HttpServer server;
    private String base;

    /** phone -> account; phone -> last SMS code; token -> phone */
    final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** tradeNum -> receiving order (the payer's side is not here, so each stays unpaid) */
    final Map<String, JsonObject> trades = new ConcurrentHashMap<>();
    /** the last decrypted request of each path, for the tests */
    final Map<String, Map<String, String>> lastRequests = new ConcurrentHashMap<>();
    final List<String> requested = new CopyOnWriteArrayList<>();

    public BackendStandIn() throws IOException {
        Properties keys = new Properties();
        try (InputStream in = new FileInputStream(new File("stubs/server/keys.properties"))) {
            keys.load(in);
        }
        serverPrivateKey = keys.getProperty("server_pri");
        appPublicKey = keys.getProperty("app_pub");
        seed = JsonParser.parseString(new String(Files.readAllBytes(new File(DIR + "seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement account : seed.getAsJsonArray("accounts")) {
            accounts.put(account.getAsJsonObject().get("mobile").getAsString(), account.getAsJsonObject());
        }
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL the app takes as its APIHOST. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/app-api/";
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** a new start of the app: the request log starts empty */
    public void forgetRequests() {
        requested.clear();
        lastRequests.clear();
    }

    /** the paths asked for so far, in order */
    public List<String> requested() {
        return requested;
    }

    public Map<String, String> lastRequest(String path) {
        return lastRequests.get(path);
    }

    /** every login so far expires, as on the server after its time-out */
    public void expireLogins() {
        tokens.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/static/")) {
            send(exchange, 200, "image/png", Files.readAllBytes(new File(DIR + "placeholder.png").toPath()));
            return;
        }
        JsonObject reply;
        try {
            Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type == null || !type.startsWith("multipart/")) {
                form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            Map<String, String> params = decode(form);
            String route = path.replaceFirst("^/app-api/(api/)?", "");
            lastRequests.put(route, params);
            requested.add(route);
            reply = route(route, params);
            if (signReplies || route.equals(forgeSignFor)) reply = sign(reply, route.equals(forgeSignFor));
        } catch (SecurityException e) {
            reply = envelope("9999", e.getMessage(), null);
        } catch (Exception e) {
            reply = envelope("9999", "系统异常: " + e, null);
        }
        send(exchange, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** enck holds the 3DES key under the server's RSA key; encd the JSON of the fields; sign their MD5. */
    Map<String, String> decode(Map<String, String> form) throws Exception {
        String key = RSA.decrypt(form.get("enck"), serverPrivateKey);
        String json = EncryparamUtils.decrypt3DES(form.get("encd"), key);
        Map<String, String> params = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
        String sign = MD5Utils.md5Hex(MapUtils.buildSignString(params));
        if (!sign.equalsIgnoreCase(form.get("sign"))) throw new SecurityException("签名错误");
        return params;
    }

    private JsonObject route(String route, Map<String, String> p) {
        String mobile = p.get("mobile");
        JsonObject me = accounts.get(String.valueOf(tokens.get(String.valueOf(p.get("token")))));
        switch (route) {
            case "onlineOfficeBankcard/v1/queryOnlineOfficeBankcard": {
                if (me == null || !me.has("cards")) break;
                JsonObject data = new JsonObject();
                data.add("resultList", JsonParser.parseString(me.get("cards").toString().replace("${host}", base.replace("/app-api/", ""))));
                return ok(data);
            }
            case "onlineOfficeBankcard/v1/delOnlineOfficeBankcard": {
                if (me == null || !me.has("cards")) break;
                JsonArray cards = me.getAsJsonArray("cards");
                for (int i = 0; i < cards.size(); i++) {
                    if (cards.get(i).getAsJsonObject().get("cardNumber").getAsString().equals(p.get("cardNumber"))) {
                        cards.remove(i);
                        return ok(new JsonObject());
                    }
                }
                return fail("2001", "银行卡不存在");
            }
            case "common/v1/getAddrAreaList": {
                JsonObject areas = seed.getAsJsonObject("areas");
                JsonObject data = new JsonObject();
                data.add("resultList", areas.has(p.get("areaCode")) ? areas.get(p.get("areaCode")).deepCopy() : new JsonArray());
                page(data, p);
                return ok(data);
            }
            case "shop/v1/getAddrList": {
                if (me == null) break;
                JsonObject data = new JsonObject();
                data.add("resultList", addresses(me).deepCopy());
                page(data, p);
                return ok(data);
            }
            case "shop/v1/operAddr":
            case "shop/v1/operAddrModify": {
                if (me == null) break;
                JsonArray list = addresses(me);
                JsonObject address = null;
                for (JsonElement a : list) if (a.getAsJsonObject().get("addrID").getAsString().equals(p.get("addrID"))) address = a.getAsJsonObject();
                if (route.endsWith("Modify") && address == null) return fail("2101", "地址不存在");
                if (address == null) {
                    address = new JsonObject();
                    address.addProperty("addrID", "AD" + (1000 + list.size() + random.nextInt(1000) * 10));
                    list.add(address);
                }
                for (String f : new String[]{"linkName", "linkPhone", "addr", "status"}) address.addProperty(f, p.get(f));
                String[] codes = {p.get("province"), p.get("city"), p.get("country")};
                String[] parents = {"-1", p.get("province"), p.get("city")};
                String[] names = {"province", "city", "country"};
                for (int i = 0; i < 3; i++) {
                    address.addProperty(names[i] + "Code", codes[i]);
                    address.addProperty(names[i], areaName(parents[i], codes[i]));
                }
                if ("0".equals(p.get("status"))) for (JsonElement a : list) if (a != address) a.getAsJsonObject().addProperty("status", "1");
                return ok(new JsonObject());
            }
            case "shop/v1/operAddrDel": {
                if (me == null) break;
                JsonArray list = addresses(me);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getAsJsonObject().get("addrID").getAsString().equals(p.get("addrID"))) {
                        list.remove(i);
                        return ok(new JsonObject());
                    }
                }
                return fail("2101", "地址不存在");
            }
            case "online/v1/payPasswdQuery": {
                if (me == null || !me.has("payPasswd")) break;
                JsonObject data = seed.getAsJsonObject("replies").getAsJsonObject(route).deepCopy();
                data.addProperty("payPasswdStatus", me.get("payPasswd").getAsString().isEmpty() ? "1" : "0");
                data.addProperty("passwdFlag", me.has("passwdFlag") ? me.get("passwdFlag").getAsString() : "1");
                data.addProperty("checkAmount", "1000");
                return ok(data);
            }
            case "online/v1/modifyPayPasswd": {
                if (me == null || !me.has("payPasswd")) break;
                if (!maskPayPasswd(me.get("payPasswd").getAsString()).equals(p.get("oldPayPasswd"))) return fail("2201", "原支付密码错误");
                String plain = maskPayPasswd(String.valueOf(p.get("payPasswd")));
                JsonObject data = new JsonObject();
                boolean weak = plain.matches("(\\d)\\1{5}") || "0123456789".contains(plain) || "9876543210".contains(plain);
                data.addProperty("passwdStatus", weak ? "1" : "0");
                if (!weak) me.addProperty("payPasswd", plain);
                return ok(data);
            }
            case "trade/onlinePay": {
                if (me == null) break;
                if (p.get("amount") == null || !p.get("amount").matches("\\d{1,5}(\\.\\d{1,2})?") || Double.parseDouble(p.get("amount")) <= 0) return fail("3002", "收款金额错误");
                String tradeNum = "T" + System.nanoTime();
                JsonObject trade = new JsonObject();
                trade.addProperty("tradeNum", tradeNum);
                trade.addProperty("amount", p.get("amount"));
                trade.addProperty("tradeType", p.get("tradeType"));
                trade.addProperty("officeCode", me.get("officeCode").getAsString());
                trades.put(tradeNum, trade);
                JsonObject data = new JsonObject();
                data.addProperty("tradeNum", tradeNum);
                data.addProperty("unionUrl", base.replace("/app-api/", "") + "/qr/" + tradeNum + "?amount=" + p.get("amount"));
                return ok(data);
            }
            case "trade/onlineQuery": {
                if (me == null) break;
                JsonObject trade = trades.get(String.valueOf(p.get("tradeNum")));
                if (trade == null) return fail("3001", "交易不存在");
                JsonObject data = trade.deepCopy();
                data.addProperty("tranStatus", "1");
                return ok(data);
            }
            case "message/v1/sendSms": {
                if (mobile == null || !mobile.matches("1\\d{10}")) return fail("1001", "手机号码格式错误");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                System.out.println("[backend] SMS code for " + mobile + ": " + code);
                return ok(new JsonObject());
            }
            case "userBase/v1/register": {
                if (accounts.containsKey(mobile)) return fail("1003", "该手机号已注册");
                if (p.get("verifyCode") == null || !p.get("verifyCode").equals(smsCodes.get(mobile))) return fail("1004", "验证码错误");
                if (inviter(p.get("commendCode")) == null) return fail("1005", "邀请码不存在");
                smsCodes.remove(mobile);
                JsonObject account = seed.getAsJsonObject("newAccount").deepCopy();
                account.addProperty("mobile", mobile);
                account.addProperty("password", p.get("password"));
                account.addProperty("officeCode", "A" + mobile);
                account.addProperty("developCode", p.get("commendCode"));
                accounts.put(mobile, account);
                JsonObject data = new JsonObject();
                data.addProperty("officeCode", "A" + mobile);
                data.addProperty("officeName", account.get("officeName").getAsString());
                data.addProperty("mobile", mobile);
                data.addProperty("status", "1");
                return ok(data);
            }
            case "userBase/v1/loginAccunt": {
                JsonObject account = p.get("password") == null || p.get("password").isEmpty() ? accounts.get(String.valueOf(mobile)) : checkPassword(p);
                if (account == null) return fail("1002", "账号或密码错误");
                JsonObject data = new JsonObject();
                JsonArray oems = (account.has("oems") ? account.getAsJsonArray("oems") : seed.getAsJsonArray("oems")).deepCopy();
                for (JsonElement oem : oems) oem.getAsJsonObject().add("userType", account.get("userType"));
                data.add("oems", oems);
                return ok(data);
            }
            case "userBase/v1/forgetsPwd": {
                if (!accounts.containsKey(String.valueOf(mobile))) return fail("1006", "账号不存在");
                if (p.get("verifyCode") == null || !p.get("verifyCode").equals(smsCodes.get(mobile))) return fail("1004", "验证码错误");
                smsCodes.remove(mobile);
                accounts.get(mobile).addProperty("password", p.get("password"));
                return fail("0000", "密码重置成功");
            }
            case "userBase/v1/modifyPwd": {
                JsonObject account = accounts.get(String.valueOf(mobile));
                if (account == null || !mobile.equals(tokens.get(String.valueOf(p.get("token"))))) return envelope("0001", "登录已失效，请重新登录", null);
                if (!account.get("password").getAsString().equals(p.get("oldPassword"))) return fail("1007", "原密码错误");
                if (p.get("verifyCode") == null || !p.get("verifyCode").equals(smsCodes.get(mobile))) return fail("1004", "验证码错误");
                smsCodes.remove(mobile);
                account.addProperty("password", p.get("newPassword"));
                return fail("0000", "密码修改成功");
            }
            case "userBase/v1/login": {
                JsonObject account = "1".equals(p.get("loginType")) ? smsLogin(p) : checkPassword(p);
                if (account == null) return fail("1002", "1".equals(p.get("loginType")) ? "验证码错误" : "账号或密码错误");
                String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                tokens.put(token, mobile);
                JsonObject data = new JsonObject();
                for (String field : new String[]{"officeCode", "developCode", "officeName", "masterName", "status", "isService", "isFaceAuth", "userType", "passwordStatus", "expiredTime"}) {
                    data.add(field, account.get(field));
                }
                data.addProperty("token", token);
                data.addProperty("mobile", mobile);
                data.addProperty("userId", account.get("officeCode").getAsString());
                data.addProperty("appTag", "0");
                data.addProperty("oemUid", p.get("oemUid"));
                return ok(data);
            }
            default:
                break;
        }
        if (!seed.getAsJsonObject("public").has(route) && tokens.get(String.valueOf(p.get("token"))) == null) {
            return envelope("0001", "登录已失效，请重新登录", null);
        }
        if (route.equals("office/v1/getDevelopOfficeDetail")) {
            JsonObject data = new JsonObject();
            data.add("resultList", partners(accounts.get(tokens.get(p.get("token"))).get("officeCode").getAsString(), "1".equals(p.get("developType"))));
            page(data, p);
            return ok(data);
        }
        JsonObject replies = seed.getAsJsonObject("replies");
        JsonObject own = accounts.get(String.valueOf(tokens.get(String.valueOf(p.get("token")))));
        if (own != null && own.has("replies") && own.getAsJsonObject("replies").has(route)) replies = own.getAsJsonObject("replies");
        JsonObject data = replies.has(route)
                ? JsonParser.parseString(replies.get(route).toString().replace("${host}", base.replace("/app-api/", ""))).getAsJsonObject()
                : new JsonObject();
        if (data.has("resultList")) page(data, p);
        if (route.equals("score/v1/getScoAccountDetail") && p.get("direction") != null && !p.get("direction").isEmpty()) {
            JsonArray kept = new JsonArray();
            for (JsonElement detail : data.getAsJsonArray("scoreAccountDetails")) {
                if (detail.getAsJsonObject().get("direction").getAsString().equals(p.get("direction"))) kept.add(detail);
            }
            data.add("scoreAccountDetails", kept);
        }
        if (route.equals("office/v1/queryCltNoticeMagList")) {
            JsonArray kept = new JsonArray();
            for (JsonElement notice : data.getAsJsonArray("cltNoticeMagLists")) {
                if (notice.getAsJsonObject().get("noticeType").getAsString().equals(p.get("noticeType"))) kept.add(notice);
            }
            data.add("cltNoticeMagLists", kept);
        }
        return ok(data);
    }

    /** the app's reply protocol: 3DES key under app_pub in enck, the reply in encd, MD5 of its code/data/msg in sign */
    private JsonObject sign(JsonObject reply, boolean forged) throws Exception {
        String key = Long.toHexString(random.nextLong() | Long.MIN_VALUE) + Long.toHexString(random.nextLong() | Long.MIN_VALUE);
        String json = reply.toString();
        JsonObject signed = new JsonObject();
        signed.addProperty("sign", MD5Utils.md5Hex(MapUtils.formatResponse(json) + (forged ? " " : "")));
        signed.addProperty("enck", RSA.encrypt(key, appPublicKey));
        signed.addProperty("encd", EncryparamUtils.encrypt3DES(json, key));
        return signed;
    }

    /** an account's shipping addresses, kept on the account */
    private JsonArray addresses(JsonObject account) {
        if (!account.has("addresses")) account.add("addresses", new JsonArray());
        return account.getAsJsonArray("addresses");
    }

    private String areaName(String parent, String code) {
        JsonObject areas = seed.getAsJsonObject("areas");
        if (areas.has(parent)) for (JsonElement a : areas.getAsJsonArray(parent)) if (a.getAsJsonObject().get("code").getAsString().equals(code)) return a.getAsJsonObject().get("name").getAsString();
        return "";
    }

    /** the app's pay-password transform (each character but 8, 9, x, c XOR 3); it undoes itself */
    private static String maskPayPasswd(String password) {
        StringBuilder out = new StringBuilder();
        for (char c : password.toCharArray()) out.append("89xcXC".indexOf(c) >= 0 ? c : (char) (c ^ 3));
        return out.toString();
    }

    private JsonObject checkPassword(Map<String, String> p) {
        JsonObject account = accounts.get(String.valueOf(p.get("mobile")));
        return account != null && account.get("password").getAsString().equals(p.get("password")) ? account : null;
    }

    private JsonObject smsLogin(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (p.get("verifyCode") == null || !p.get("verifyCode").equals(smsCodes.get(mobile))) return null;
        smsCodes.remove(mobile);
        return accounts.get(mobile);
    }

    /** the accounts the office developed itself (direct) or anywhere below it (team) */
    private JsonArray partners(String officeCode, boolean direct) {
        JsonArray found = new JsonArray();
        for (JsonObject account : accounts.values()) {
            if (!officeCode.equals(account.get("developCode").getAsString())) continue;
            JsonObject item = new JsonObject();
            item.add("sonOfficeCode", account.get("officeCode"));
            item.add("sonOfficeName", account.get("officeName"));
            item.add("masterName", account.get("masterName"));
            item.add("mobile", account.get("mobile"));
            item.addProperty("officeBusStatus", "0");
            found.add(item);
            if (!direct) found.addAll(partners(account.get("officeCode").getAsString(), false));
        }
        return found;
    }

    private JsonObject inviter(String code) {
        for (JsonObject account : accounts.values()) {
            if (account.get("officeCode").getAsString().equals(code)) return account;
        }
        return null;
    }

    /** Cuts the seed list to the page the request asks for and says how many pages there are. */
    private void page(JsonObject data, Map<String, String> p) {
        JsonArray all = data.getAsJsonArray("resultList");
        int size = p.get("pageSize") == null ? 10 : Integer.parseInt(p.get("pageSize"));
        int index = p.get("pageIndex") == null ? 1 : Integer.parseInt(p.get("pageIndex"));
        JsonArray pageItems = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) pageItems.add(all.get(i));
        data.add("resultList", pageItems);
        data.addProperty("totalCount", all.size());
        data.addProperty("totalPage", Math.max(1, (all.size() + size - 1) / size));
    }

    private JsonObject ok(JsonObject data) {
        data.addProperty("code", "0000");
        data.addProperty("msg", "成功");
        return envelope("0000", "成功", data);
    }

    private JsonObject fail(String code, String msg) {
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("msg", msg);
        return envelope("0000", "成功", data);
    }

    private static JsonObject envelope(String code, String msg, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        if (data != null) reply.add("data", data);
        return reply;
    }

    private static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (raw == null || raw.isEmpty()) return form;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
