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
    final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    /** the uploads taken so far, numbering each upload's address */
    private final java.util.concurrent.atomic.AtomicInteger uploads = new java.util.concurrent.atomic.AtomicInteger();

    public BackendStandIn() throws IOException {
        Properties keys = new Properties();
        try (InputStream in = new FileInputStream(new File("stubs/server/keys.properties"))) {
            keys.load(in);
        }
        serverPrivateKey = keys.getProperty("server_pri");
        appPublicKey = keys.getProperty("app_pub");
        // Every account starts from seed.json and each change lives only in these maps in memory;
        // nothing is written back, so a new instance starts from the seed again, unlike a live
        // gateway's stored accounts.
        seed = JsonParser.parseString(new String(Files.readAllBytes(new File(DIR + "seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement account : seed.getAsJsonArray("accounts")) {
            accounts.put(account.getAsJsonObject().get("mobile").getAsString(), account.getAsJsonObject());
        }
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL the app takes as its APIHOST. */
    public String start() throws IOException {
        // Listens only on loopback, at a port the system picks, so the base URL differs on each
        // start. Every ${host} filled into replies follows it, unlike a gateway at a fixed
        // address.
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

    /** the requests taken in and not yet answered */
    public int inFlight() {
        return inFlight.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/static/")) {
            // Every /static/ path, uploaded photos and card logos included, gets a freshly drawn
            // one-colour 24x24 PNG from picture(). No file is stored or looked up, unlike a real
            // image host.
            send(exchange, 200, "image/png", picture(path));
            return;
        }
        if (path.startsWith("/h5/")) {
            send(exchange, 200, "text/html;charset=utf-8", h5(path, parseForm(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject reply;
        try {
            Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            // A multipart body, which is how files are uploaded, is read and then dropped: its
            // parameters must come from the query string, and the file bytes are never kept.
            if (type == null || !type.startsWith("multipart/")) {
                form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            Map<String, String> params = decode(form);
            String route = path.replaceFirst("^/app-api/(api/)?", "");
            lastRequests.put(route, params);
            try {
                reply = route(route, params);
            } finally {
                requested.add(route); // once answered, so a test that waits for it reads what it wrote
            }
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
            case "office/v1/realNameVerification": {
                if (me == null) break;
                // a new card needs the SMS code sent to its reserved phone; the card kept already is verified again without one
                JsonObject item = realName(me);
                String phone = String.valueOf(p.get("reservedMobile"));
                boolean keptCard = p.get("verifyCode") == null && item.has("accountNo") && item.get("accountNo").getAsString().equals(p.get("accountNo"));
                // Only the SMS code is checked. The name, ID number and card are stored as sent,
                // with no match against any identity or bank record, as a live real-name check
                // would make.
                if (!keptCard && (p.get("verifyCode") == null || !p.get("verifyCode").equals(smsCodes.get(phone)))) return fail("1004", "验证码错误");
                smsCodes.remove(phone);
                for (String f : new String[]{"realName", "certNo", "certStime", "certEtime", "openProvince", "openCity", "openCounty", "certFace", "certBack", "certBody", "bankImg"}) if (p.get(f) != null) item.addProperty(f, p.get(f));
                // the chosen region's names beside its codes, as the stand-in's areas name them
                for (String[] a : new String[][]{{"-1", "openProvince"}, {p.get("openProvince"), "openCity"}, {p.get("openCity"), "openCounty"}}) if (p.get(a[1]) != null) item.addProperty(a[1] + "Name", areaName(String.valueOf(a[0]), p.get(a[1])));
                settle(me, p, String.valueOf(p.get("bankName")));
                if (me.has("merchantStatus") && "0".equals(me.get("merchantStatus").getAsString())) me.addProperty("merchantStatus", "1");
                if ("0".equals(reply(me, "online/v1/getMerchantStatus").get("status").getAsString())) me.getAsJsonObject("replies").add("online/v1/getMerchantStatus", JsonParser.parseString("{\"status\": \"1\", \"busiImgStatus\": \"0\"}"));
                return fail("0000", "实名认证成功");
            }
            case "office/v1/updateRealAuth": {
                if (me == null) break;
                JsonObject item = realName(me);
                if (!item.has("certNo") || item.get("certNo").getAsString().isEmpty()) return fail("1105", "请先完成实名认证");
                for (String f : new String[]{"certStime", "certEtime", "certFace", "certBack", "certBody", "bankImg"}) if (p.get(f) != null && !p.get(f).isEmpty()) item.addProperty(f, p.get(f));
                me.getAsJsonObject("replies").add("office/v1/checkNeedUpdateRealAuthStat", JsonParser.parseString("{\"status\": \"0\", \"centerUid\": \"\"}"));
                return fail("0000", "资料更新成功");
            }
            case "office/v1/verifyCertificate":
            case "office/v1/safeVerifyCertificate": {
                if (me == null) break;
                // verifyStatus 1: the name and ID match the account's real name; 2: it has none yet and verifies in full
                JsonObject item = realName(me);
                JsonObject data = route.endsWith("safeVerifyCertificate") ? item.deepCopy() : new JsonObject();
                boolean none = !item.has("certNo") || item.get("certNo").getAsString().isEmpty();
                if (!none && !(item.get("certNo").getAsString().equalsIgnoreCase(p.get("certNo")) && item.has("realName") && item.get("realName").getAsString().equals(p.get("realName")))) return fail("1106", "姓名或身份证号与实名信息不一致");
                data.addProperty("verifyStatus", none ? "2" : "1");
                return ok(JsonParser.parseString(data.toString().replace("${host}", base.replace("/app-api/", ""))).getAsJsonObject());
            }
            case "office/v1/realNameAuth": {
                if (me == null) break;
                JsonObject item = realName(me);
                if (!item.has("certNo") || item.get("certNo").getAsString().isEmpty()) return fail("1107", "未实名认证");
                JsonObject data = new JsonObject();
                data.add("realName", item.get("realName"));
                data.add("certNo", item.get("certNo"));
                return ok(data);
            }
            case "office/v1/queryBingCard": {
                if (me == null) break;
                JsonObject bin = null;
                for (String b : seed.getAsJsonObject("cardBins").keySet()) if (String.valueOf(p.get("accountNo")).startsWith(b)) bin = seed.getAsJsonObject("cardBins").getAsJsonObject(b);
                // Only card numbers that start with one of the seed's cardBins prefixes are known
                // here. Any other card gets 1201, where a live card-BIN lookup would recognise its
                // issuer.
                if (bin == null || "1".equals(bin.get("bankCardType").getAsString())) return fail("1201", "暂不支持该银行卡");
                // the electronic-account form names the reserved phone: the code to confirm the binding goes there, answered
                // not 0000 with the transId (the app then counts down and sends the code to sprataOfficeBindcard); the
                // electronic account leaves the settlement card as it is. Without a phone it is the change-card screen's
                // lookup: the card's bank, and the change (sprataModifyOfficeBindcard) asks for an SMS code
                String phone = String.valueOf(p.get("reservedMobile"));
                if (phone.matches("1\\d{10}")) {
                    smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
                    System.out.println("[backend] SMS code for " + phone + ": " + smsCodes.get(phone));
                }
                JsonObject data = new JsonObject();
                data.addProperty("openStatus", "1");
                data.addProperty("bankName", bin.get("bankName").getAsString());
                data.addProperty("transId", "TR" + System.nanoTime());
                data.addProperty("code", phone.matches("1\\d{10}") ? "1200" : "0000");
                data.addProperty("msg", phone.matches("1\\d{10}") ? "验证码已发送" : "成功");
                return envelope("0000", "成功", data);
            }
            case "office/v1/sprataOfficeBindcard":
            case "online/v1/onlineBindCard": {
                if (me == null) break;
                String phone = String.valueOf(p.get("reservedMobile"));
                if (p.get("verifyCode") == null || !p.get("verifyCode").equals(smsCodes.get(phone))) return fail("1004", "验证码错误");
                if (route.endsWith("sprataOfficeBindcard")) {
                    // the electronic account, a withdrawal row of type 2
                    smsCodes.remove(phone);
                    JsonObject row = new JsonObject();
                    row.addProperty("type", "2");
                    row.addProperty("realName", p.get("realName"));
                    row.addProperty("accountNo", p.get("accountNo"));
                    row.addProperty("status", "0");
                    row.addProperty("name", "电子账户");
                    row.addProperty("bankName", p.get("bankName"));
                    row.addProperty("iconUrl", "");
                    me.add("eAccount", row);
                    return fail("0000", "电子账户绑定成功");
                }
                if (!me.has("cards")) me.add("cards", new JsonArray());
                JsonArray cards = me.getAsJsonArray("cards");
                for (JsonElement c : cards) if (c.getAsJsonObject().get("cardNumber").getAsString().equals(p.get("accountNo"))) return fail("2002", "该银行卡已添加");
                smsCodes.remove(phone);
                addCard(cards, p.get("realName"), p.get("accountNo"), p.get("bankName"), "2");
                return fail("0000", "绑卡成功");
            }
            case "office/v1/newUpdateCard": {
                if (me == null) break;
                String phone = String.valueOf(p.get("reservedMobile"));
                if (p.get("verifyCode") == null || !p.get("verifyCode").equals(smsCodes.get(phone))) return fail("1004", "验证码错误");
                if (p.get("merOfficeUid") != null) {
                    // the salesman changes one of his merchants' cards
                    JsonObject merchant = null;
                    if (me.has("replies") && me.getAsJsonObject("replies").has("saleman/v1/pageMerInfo")) for (JsonElement m : me.getAsJsonObject("replies").getAsJsonObject("saleman/v1/pageMerInfo").getAsJsonArray("resultList")) if (m.getAsJsonObject().get("merOfficeUid").getAsString().equals(p.get("merOfficeUid"))) merchant = m.getAsJsonObject();
                    if (merchant == null) return fail("4006", "商户不存在");
                    for (String f : new String[]{"accountNo", "bankName", "bankCode", "subName", "reservedMobile"}) merchant.addProperty(f, p.get(f));
                } else {
                    settle(me, p, String.valueOf(p.get("bankName")));
                }
                smsCodes.remove(phone);
                return fail("0000", "换卡成功");
            }
            case "office/v1/updateOfficeName": {
                if (me == null) break;
                if (p.get("officeName") == null || p.get("officeName").trim().isEmpty()) return fail("1108", "昵称不能为空");
                me.addProperty("officeName", p.get("officeName").trim());
                JsonObject data = new JsonObject();
                for (String field : new String[]{"officeCode", "officeName", "mobile"}) data.add(field, me.get(field));
                data.addProperty("code", "0000");
                data.addProperty("msg", "修改成功");
                return envelope("0000", "成功", data);
            }
            case "online/v1/openPayPasswd": {
                if (me == null) break;
                // status 0 turns the small-amount payment without password on (with the pay password), 1 off
                String status = String.valueOf(p.get("status"));
                if (!status.equals("0") && !status.equals("1")) return fail("2204", "参数错误");
                if (status.equals("0") && own(me, "payPasswd").getAsString().isEmpty()) return fail("2203", "请先设置支付密码");
                if (status.equals("0") && !own(me, "payPasswd").getAsString().equals(p.get("payPasswd"))) return fail("P0006", "支付密码错误");
                me.addProperty("passwdFlag", status);
                return ok(new JsonObject());
            }
            case "shop/v1/payConfirm":
            case "office/v1/memPayConfirm": {
                if (me == null) break;
                // the code that shop/v1/pay or office/v1/memOrderPay sent for the order (the SMS screen's ORDER confirms here at shop/v1/payConfirm, its TELLER at memPayConfirm)
                JsonObject order = route.startsWith("shop") ? payOrder(me, p.get("orderCode"), "shopOrders", "mallOrders") : payOrder(me, p.get("orderCode"), "memberOrders");
                if (order == null || order.has("payStatus") && !"0".equals(order.get("payStatus").getAsString())) return fail("4003", "订单不存在");
                if (p.get("verifyCode") == null || !p.get("verifyCode").equals(smsCodes.get(me.get("mobile").getAsString()))) return fail("1004", "验证码错误");
                if (order.has("payType") && "2".equals(order.get("payType").getAsString()) && payAmount(order).compareTo(balance(p)) > 0) return fail("4002", "余额不足");
                smsCodes.remove(me.get("mobile").getAsString());
                order.addProperty("payStatus", "1");
                order.addProperty("payTime", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                // a paid member order gives the account the level it buys
                if (order.has("mbrCode")) me.add("paidLevel", seed.getAsJsonObject("rgtLevels").getAsJsonObject(order.get("mbrCode").getAsString()).get("busRgtLevel"));
                return ok(new JsonObject());
            }
            case "mall/v1/updateOrderShipInfo": {
                if (me == null) break;
                JsonObject order = null;
                if (me.has("mallOrders")) for (JsonElement o : me.getAsJsonArray("mallOrders")) if (o.getAsJsonObject().get("orderCode").getAsString().equals(p.get("orderCode"))) order = o.getAsJsonObject();
                if (order == null) return fail("4003", "订单不存在");
                if (!"0".equals(order.get("orderStatus").getAsString()) || !"0".equals(order.get("shipStatus").getAsString())) return fail("4005", "订单已发货或已取消，不能修改收货地址");
                JsonObject address = null;
                for (JsonElement a : addresses(me)) if (a.getAsJsonObject().get("addrID").getAsString().equals(p.get("addrId"))) address = a.getAsJsonObject();
                if (address == null) return fail("4002", "收货地址不存在");
                for (String f : new String[]{"linkName", "linkPhone", "province", "city", "addr"}) order.add(f, address.get(f));
                order.add("county", address.get("country"));
                order.addProperty("addrId", p.get("addrId"));
                return fail("0000", "收货地址修改成功");
            }
            case "shop/v1/operCartOrder": {
                if (me == null) break;
                // the account's cart: operType 1 adds the product (to its line if there is one), 2 sets a line's count, 3 deletes the line
                JsonObject product = seed.getAsJsonObject("shopGoods").getAsJsonObject(String.valueOf(p.get("productCode")));
                if (product == null) return fail("4001", "商品不存在");
                if (!me.has("cart")) me.add("cart", new JsonArray());
                JsonArray cart = me.getAsJsonArray("cart");
                String type = String.valueOf(p.get("operType"));
                JsonObject line = null;
                for (JsonElement c : cart) if (c.getAsJsonObject().get("productCode").getAsString().equals(p.get("productCode")) && (type.equals("1") || c.getAsJsonObject().get("cartOrderCode").getAsString().equals(p.get("cartOrderCode")))) line = c.getAsJsonObject();
                if (line == null && !type.equals("1")) return fail("4011", "购物车中没有该商品");
                if (type.equals("3")) {
                    cart.remove(line);
                    return ok(new JsonObject());
                }
                if (!String.valueOf(p.get("buyCnt")).matches("[1-9]\\d{0,3}") || !type.equals("1") && !type.equals("2")) return fail("4010", "购买数量错误");
                int count = Integer.parseInt(p.get("buyCnt")) + (line != null && type.equals("1") ? line.get("buyCnt").getAsInt() : 0);
                if (count < product.get("buyMinCnt").getAsInt() || count > Math.min(product.get("buyMaxCnt").getAsInt(), product.get("productLeftCnt").getAsInt())) return fail("4010", "购买数量错误");
                String now = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                if (line == null) {
                    line = new JsonObject();
                    line.addProperty("cartOrderCode", "CO" + System.nanoTime());
                    for (String f : new String[]{"channelCode", "channelName", "productCode", "productName", "productType", "productNO", "unitAmt", "unitType", "buyMinCnt", "buyMaxCnt", "productLeftCnt", "productSaleCnt", "productDesc"}) line.add(f, product.get(f));
                    line.add("productListURL", product.getAsJsonArray("photoList").get(0));
                    line.addProperty("addTimes", now);
                    cart.add(line);
                }
                line.addProperty("buyCnt", String.valueOf(count));
                line.addProperty("totalAmt", new java.math.BigDecimal(product.get("unitAmt").getAsString()).multiply(new java.math.BigDecimal(count)).setScale(2).toPlainString());
                line.addProperty("updateTimes", now);
                return ok(new JsonObject());
            }
            case "shop/v1/getCartOrder": {
                if (me == null) break;
                JsonObject data = new JsonObject();
                data.add("resultList", JsonParser.parseString((me.has("cart") ? me.get("cart") : new JsonArray()).toString().replace("${host}", base.replace("/app-api/", ""))));
                return ok(data);
            }
            case "office/v1/readCltOfficeMsg":
            case "office/v1/getRedPointNum": {
                if (me == null) break;
                // the account's messages (its list and its pop-ups): msgStatus 1 unread, 0 read
                JsonArray messages = new JsonArray();
                for (String list : new String[]{"office/v1/pageCltOfficeMsg", "office/v1/getHomePopUpMsg"}) if (me.has("replies") && me.getAsJsonObject("replies").has(list)) messages.addAll(me.getAsJsonObject("replies").getAsJsonObject(list).getAsJsonArray("cltOfficeMsgList"));
                if (route.endsWith("getRedPointNum")) {
                    JsonObject data = seed.getAsJsonObject("replies").getAsJsonObject(route).deepCopy();
                    data.addProperty("unReardMsgNum", String.valueOf(messages.asList().stream().filter(m -> "1".equals(m.getAsJsonObject().get("msgStatus").getAsString())).count()));
                    return ok(data);
                }
                for (JsonElement m : messages) if (m.getAsJsonObject().get("id").getAsString().equals(p.get("msgId"))) {
                    m.getAsJsonObject().addProperty("msgStatus", "0");
                    return ok(new JsonObject());
                }
                return fail("4012", "消息不存在");
            }
            case "office/v1/reOfficedraw": {
                if (me == null) break;
                // only a failed withdrawal of the account is made again, from the balance
                JsonObject draw = null;
                for (JsonElement d : own(me, "draws").getAsJsonArray()) if (d.getAsJsonObject().get("orderCode").getAsString().equals(p.get("order"))) draw = d.getAsJsonObject();
                if (draw == null) return fail("4003", "提现订单不存在");
                if (!"出款失败".equals(draw.get("drawStatus").getAsString()) && !"审核失败".equals(draw.get("drawStatus").getAsString())) return fail("4004", "该提现订单不能重新提现");
                // the balance the 收益 tab shows; once 提现中 the draw counts against it again
                java.math.BigDecimal amount = new java.math.BigDecimal(draw.get("money").getAsString());
                java.math.BigDecimal balance = new java.math.BigDecimal(route("office/v1/officeAccount", p).getAsJsonObject("data").get("useAmount").getAsString());
                if (amount.compareTo(balance) > 0) return fail("4002", "可用余额不足");
                draw.addProperty("drawStatus", "提现中");
                return fail("0000", "重新提现已提交");
            }
            case "onlineOfficeBankcard/v1/queryOnlineOfficeBankcard": {
                if (me == null) break;
                JsonObject data = new JsonObject();
                data.add("resultList", JsonParser.parseString(own(me, "cards").toString().replace("${host}", base.replace("/app-api/", ""))));
                return ok(data);
            }
            case "onlineOfficeBankcard/v1/delOnlineOfficeBankcard": {
                if (me == null) break;
                JsonArray cards = own(me, "cards").getAsJsonArray();
                for (int i = 0; i < cards.size(); i++) {
                    if (cards.get(i).getAsJsonObject().get("cardNumber").getAsString().equals(p.get("cardNumber"))) {
                        cards.remove(i);
                        return ok(new JsonObject());
                    }
                }
                return fail("2001", "银行卡不存在");
            }
            case "onlineOfficeBankcard/v1/addOnlineOfficeBankcard": {
                if (me == null) break;
                String phone = String.valueOf(p.get("phoneNumber"));
                if (p.get("verifyCode") == null || !p.get("verifyCode").equals(smsCodes.get(phone))) return fail("1004", "验证码错误");
                smsCodes.remove(phone);
                JsonArray cards = own(me, "cards").getAsJsonArray();
                me.add("cards", cards);
                for (JsonElement c : cards) if (c.getAsJsonObject().get("cardNumber").getAsString().equals(p.get("cardNumber"))) return fail("2002", "该银行卡已添加");
                addCard(cards, p.get("accountName"), p.get("cardNumber"), p.get("bankName"), p.get("cardType"));
                return fail("0000", "银行卡添加成功");
            }
            case "onlineOfficeBankcard/v1/updateCardSort": {
                if (me == null) break;
                JsonArray cards = own(me, "cards").getAsJsonArray();
                JsonElement[] sorted = new JsonElement[cards.size()];
                for (String pair : String.valueOf(p.get("cardList")).split(",")) {
                    JsonObject card = card(me, pair.replaceFirst(":.*", ""));
                    int at = pair.matches(".+:\\d+") ? Integer.parseInt(pair.replaceFirst(".*:", "")) : -1;
                    if (card == null || at < 0 || at >= sorted.length || sorted[at] != null) return fail("2003", "银行卡排序错误");
                    sorted[at] = card;
                }
                for (int i = 0; i < sorted.length; i++) if (sorted[i] == null) return fail("2003", "银行卡排序错误");
                for (int i = 0; i < sorted.length; i++) cards.set(i, sorted[i]);
                return fail("0000", "排序已保存");
            }
            case "office/v1/XMofficeModifyAccount": {
                if (me == null) break;
                String phone = String.valueOf(p.get("reservedMobile"));
                if (!phone.matches("1\\d{10}")) return fail("1001", "手机号码格式错误");
                smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
                // the new withdrawal card and its photos wait under a transId, which the confirm sends back with the code
                JsonObject change = gson.toJsonTree(p).getAsJsonObject();
                change.addProperty("transId", "TR" + System.nanoTime());
                me.add("cardChange", change);
                JsonObject data = new JsonObject();
                data.add("transId", change.get("transId"));
                data.addProperty("code", "0000");
                data.addProperty("msg", "验证码已发送");
                return envelope("0000", "成功", data);
            }
            case "office/v1/sprataModifyOfficeBindcard": {
                if (me == null) break;
                String phone = String.valueOf(p.get("reservedMobile"));
                if (p.get("verifyCode") == null || !p.get("verifyCode").equals(smsCodes.get(phone))) return fail("1004", "验证码错误");
                // with the transId XMofficeModifyAccount answered it is that withdrawal card change (变更提现卡), its card and photos
                // sent with the code request; else the settlement card's change with them
                boolean withdraw = me.has("cardChange") && me.getAsJsonObject("cardChange").get("transId").getAsString().equals(p.get("transId"));
                Map<String, String> card = withdraw ? gson.fromJson(me.get("cardChange"), new TypeToken<HashMap<String, String>>() {}.getType()) : p;
                if (card.get("bankImg") == null || card.get("bankImg").isEmpty()) return fail("1301", "请上传银行卡正面照片");
                smsCodes.remove(phone);
                for (JsonElement c : own(me, "cards").getAsJsonArray()) c.getAsJsonObject().addProperty(withdraw ? "isWithdraw" : "isSettle", c.getAsJsonObject().get("cardNumber").getAsString().equals(card.get("accountNo")) ? "0" : "1");
                if (!withdraw) return fail("0000", "结算卡变更成功");
                me.remove("cardChange");
                JsonObject data = new JsonObject();
                data.addProperty("url", base.replace("/app-api/", "") + "/h5/sprata-card?officeCode=" + me.get("officeCode").getAsString());
                data.addProperty("code", "0000");
                data.addProperty("msg", "提现卡变更成功");
                return envelope("0000", "成功", data);
            }
            case "shop/v1/getShopDetail": {
                JsonObject goods = seed.getAsJsonObject("shopGoods");
                if (!goods.has(String.valueOf(p.get("productCode")))) return fail("4001", "商品不存在");
                return ok(JsonParser.parseString(goods.get(p.get("productCode")).toString().replace("${host}", base.replace("/app-api/", ""))).getAsJsonObject());
            }
            case "shop/v1/operOrder": {
                if (me == null) break;
                if ("0".equals(p.get("shipType")) && !hasAddress(me, p.get("addrID"))) return fail("4002", "收货地址不存在");
                java.math.BigDecimal total = java.math.BigDecimal.ZERO;
                int count = 0;
                for (String line : String.valueOf(p.get("productList")).split(";")) {
                    Map<String, String> item = new HashMap<>();
                    for (String pair : line.split(",")) if (pair.contains("=")) item.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                    JsonObject product = seed.getAsJsonObject("shopGoods").getAsJsonObject(String.valueOf(item.get("productCode")));
                    // a points product (orderSrc 2) costs its points
                    if ("2".equals(p.get("orderSrc"))) for (JsonElement e : seed.getAsJsonObject("replies").getAsJsonObject("score/v1/getAvailableScoreProduct").getAsJsonArray("scoreProducts")) if (e.getAsJsonObject().get("productUid").getAsString().equals(item.get("productCode"))) product = e.getAsJsonObject();
                    if (product == null || item.get("actualCnt") == null || !item.get("actualCnt").matches("[1-9]\\d{0,3}")) return fail("4001", "商品不存在");
                    count += Integer.parseInt(item.get("actualCnt"));
                    total = total.add(new java.math.BigDecimal(product.get(product.has("scoreCount") ? "scoreCount" : "unitAmt").getAsString()).multiply(new java.math.BigDecimal(item.get("actualCnt"))));
                    // a line ordered from the cart leaves it
                    if (me.has("cart")) me.getAsJsonArray("cart").asList().removeIf(c -> c.getAsJsonObject().get("cartOrderCode").getAsString().equals(item.get("cartOrderCode")));
                }
                java.time.LocalDateTime now = java.time.LocalDateTime.now();
                java.time.format.DateTimeFormatter time = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                JsonObject order = new JsonObject();
                order.addProperty("orderCode", "SO" + now.format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", random.nextInt(10000)));
                order.addProperty("totalAmt", total.setScale(2).toPlainString());
                order.addProperty("totalCnt", String.valueOf(count));
                order.addProperty("orderTime", now.format(time));
                order.addProperty("overdueDate", now.plusMinutes(30).format(time));
                order.addProperty("payStatus", "0");
                order.addProperty("payType", "");
                order.addProperty("shipType", p.get("shipType"));
                order.addProperty("orderSrc", p.get("orderSrc"));
                order.addProperty("addrID", p.get("addrID"));
                if (!me.has("shopOrders")) me.add("shopOrders", new JsonArray());
                me.getAsJsonArray("shopOrders").add(order);
                JsonObject data = new JsonObject();
                JsonArray created = new JsonArray();
                created.add(order.deepCopy());
                data.add("resultList", created);
                return ok(data);
            }
            case "shop/v1/getOrderList": {
                if (me == null) break;
                JsonArray kept = new JsonArray();
                if (me.has("shopOrders")) for (JsonElement o : me.getAsJsonArray("shopOrders")) if (p.get("payStatus") == null || o.getAsJsonObject().get("payStatus").getAsString().equals(p.get("payStatus"))) kept.add(o);
                JsonObject data = new JsonObject();
                data.add("resultList", kept.deepCopy());
                page(data, p);
                return ok(data);
            }
            case "shop/v1/deleteOrder":
            case "shop/v1/pay":
            case "shop/v1/queryPayOrder": {
                if (me == null) break;
                if (route.endsWith("pay") && "2".equals(p.get("payType"))) return balancePay(me, payOrder(me, p.get("orderCode"), "shopOrders", "mallOrders"), p);
                JsonArray orders = me.has("shopOrders") ? me.getAsJsonArray("shopOrders") : new JsonArray();
                int at = -1;
                for (int i = 0; i < orders.size(); i++) if (orders.get(i).getAsJsonObject().get("orderCode").getAsString().equals(p.get("orderCode"))) at = i;
                if (at < 0) return fail("4003", "订单不存在");
                JsonObject data = new JsonObject();
                if (route.endsWith("deleteOrder")) orders.remove(at);
                // the payer's side (Alipay, WeChat Pay, a bank transfer) is not here: an order stays unpaid
                if (route.endsWith("pay") && "6".equals(p.get("payType"))) {
                    String code = String.format("%06d", random.nextInt(1000000));
                    smsCodes.put(me.get("mobile").getAsString(), code);
                    System.out.println("[backend] SMS code for " + me.get("mobile").getAsString() + ": " + code);
                }
                if (route.endsWith("pay") && "5".equals(p.get("payType"))) {
                    // a WeChat Pay prepay order for the app to hand to WeChat
                    data.addProperty("appid", "wxstandin");
                    data.addProperty("partnerid", "1900000109");
                    data.addProperty("prepayid", "wx" + p.get("orderCode"));
                    data.addProperty("packageStr", "Sign=WXPay");
                    data.addProperty("nonceStr", Long.toHexString(random.nextLong()));
                    data.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                    data.addProperty("sign", Long.toHexString(random.nextLong()));
                }
                // body only looks like an Alipay order string. It carries no app id or sign, so
                // the Alipay SDK cannot pay it, and the order stays unpaid.
                if (route.endsWith("pay")) data.addProperty("body", "alipay_sdk=standin&out_trade_no=" + p.get("orderCode") + "&total_amount=" + orders.get(at).getAsJsonObject().get("totalAmt").getAsString());
                if (route.endsWith("queryPayOrder")) {
                    boolean paid = "1".equals(orders.get(at).getAsJsonObject().get("payStatus").getAsString());
                    data.addProperty("payResult", paid ? "0000" : "0001");
                    data.addProperty("code", "0000");
                    data.addProperty("msg", paid ? "订单已支付" : "订单未支付");
                    return envelope("0000", "成功", data);
                }
                return ok(data);
            }
            case "stock/v1/getStockDetail": {
                if (me == null) break;
                JsonArray kept = new JsonArray();
                for (JsonElement d : own(me, "devices").getAsJsonArray()) {
                    JsonObject device = d.getAsJsonObject();
                    // my terminals (merOpenStatus 2, the bound ones) are asked for without a product
                    if ((p.get("productCode") == null || device.get("productCode").getAsString().equals(p.get("productCode"))) && device.get("merOpenStatus").getAsString().equals(p.get("merOpenStatus"))) kept.add(device.deepCopy());
                }
                JsonObject data = new JsonObject();
                data.add("resultList", kept);
                page(data, p);
                return ok(data);
            }
            case "stock/v1/getStockInfo": {
                if (me == null) break;
                // each product the account stocks, counted from the devices it holds of it: all, those still in stock (not activated, merOpenStatus 1) and the others (activated)
                JsonArray rows = ownList(me, route);
                for (JsonElement row : rows) {
                    int total = 0, left = 0;
                    for (JsonElement d : own(me, "devices").getAsJsonArray()) {
                        if (!d.getAsJsonObject().get("productCode").equals(row.getAsJsonObject().get("productCode"))) continue;
                        total++;
                        if ("1".equals(d.getAsJsonObject().get("merOpenStatus").getAsString())) left++;
                    }
                    row.getAsJsonObject().addProperty("totalCnt", String.valueOf(total));
                    row.getAsJsonObject().addProperty("leftCnt", String.valueOf(left));
                    row.getAsJsonObject().addProperty("saleCnt", String.valueOf(total - left));
                }
                JsonObject data = new JsonObject();
                data.add("resultList", rows);
                page(data, p);
                return ok(data);
            }
            case "merchant/v1/GZJHZBindMerchant":
            case "merchant/v1/saveTermBd": {
                if (me == null) break;
                String sn = p.get("sn");
                if (sn == null || sn.isEmpty()) return fail("4004", "请先输入终端SN号");
                // the binding form names the merchant; the list's 新增绑定 sends the SN only and binds it to the account itself
                for (String f : new String[]{"merType", "merName", "merCode", "phone", "rateCode", "settleWay"}) {
                    if (p.containsKey(f) && (p.get(f) == null || p.get(f).isEmpty())) return fail("4006", "请完善绑定信息");
                }
                JsonObject device = null;
                for (JsonElement d : own(me, "devices").getAsJsonArray()) if (d.getAsJsonObject().get("productSN").getAsString().equals(sn)) device = d.getAsJsonObject();
                if (device == null) return fail("4005", "设备不存在或不属于您");
                boolean bound = "2".equals(device.get("merOpenStatus").getAsString());
                if (route.endsWith("saveTermBd")) {
                    if (!bound) return fail("4008", "该终端未绑定商户");
                    device.addProperty("merOpenStatus", "1");
                    for (String f : new String[]{"merName", "merCode", "merMobile", "merOpenDate"}) device.remove(f);
                    return fail("0000", "解绑成功");
                }
                if (bound) return fail("4007", "该终端已绑定商户");
                device.addProperty("merOpenStatus", "2");
                device.addProperty("merName", p.containsKey("merName") ? p.get("merName") : me.get("officeName").getAsString());
                device.addProperty("merCode", p.containsKey("merCode") ? p.get("merCode") : me.get("officeCode").getAsString());
                device.addProperty("merMobile", p.containsKey("phone") ? p.get("phone") : me.get("mobile").getAsString());
                device.addProperty("merOpenDate", java.time.LocalDate.now().toString());
                return fail("0000", "绑定成功");
            }
            case "merchant/v1/GZJHZMerchantOrder": {
                if (me == null) break;
                JsonObject device = null;
                for (JsonElement d : own(me, "devices").getAsJsonArray()) if (d.getAsJsonObject().get("productSN").getAsString().equals(p.get("posSn"))) device = d.getAsJsonObject();
                if (device == null || !"2".equals(device.get("merOpenStatus").getAsString())) return fail("4008", "该终端未绑定商户");
                // the trades of the terminal between the two days asked for, newest first as the seed lists them
                String from = String.valueOf(p.get("beginDate")).trim().substring(0, 10), to = String.valueOf(p.get("endDate")).trim().substring(0, 10);
                String today = java.time.LocalDate.now().toString();
                JsonArray kept = new JsonArray();
                if (me.has("terminalTrades")) for (JsonElement t : JsonParser.parseString(me.get("terminalTrades").toString().replace("${today}", today)).getAsJsonArray()) {
                    JsonObject trade = t.getAsJsonObject();
                    String day = trade.get("transTime").getAsString().substring(0, 10);
                    if (trade.get("posSn").getAsString().equals(p.get("posSn")) && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) kept.add(trade);
                }
                JsonObject data = new JsonObject();
                data.add("resultList", kept);
                Map<String, String> paging = new HashMap<>();
                paging.put("pageIndex", p.get("page"));
                paging.put("pageSize", p.get("size"));
                page(data, paging);
                data.add("mtransResponseList", data.remove("resultList"));
                return ok(data);
            }
            case "stock/v1/chgOfficeDevice": {
                if (me == null) break;
                JsonObject target = inviter(String.valueOf(p.get("toOfficeCode")));
                if (target == null || !me.get("officeCode").getAsString().equals(target.get("developCode").getAsString())) return fail("5101", "转让对象不是您的直属伙伴");
                JsonArray mine = me.has("devices") ? me.getAsJsonArray("devices") : new JsonArray();
                List<JsonObject> moving = new java.util.ArrayList<>();
                for (String sn : String.valueOf(p.get("productSN")).split(";")) {
                    JsonObject found = null;
                    for (JsonElement d : mine) if (d.getAsJsonObject().get("productSN").getAsString().equals(sn) && "1".equals(d.getAsJsonObject().get("merOpenStatus").getAsString()) && d.getAsJsonObject().get("productCode").getAsString().equals(p.get("productCode"))) found = d.getAsJsonObject();
                    if (found == null) return fail("5102", "机具" + sn + "不在未激活库存中");
                    moving.add(found);
                }
                if (!target.has("devices")) target.add("devices", new JsonArray());
                // one order of the batch: out (转让出库 21) for the sender, in (转让入库 12) for the receiver; the devices come in with it
                java.time.LocalDateTime now = java.time.LocalDateTime.now();
                JsonObject order = new JsonObject();
                order.addProperty("batchNo", "TR" + System.nanoTime());
                for (String f : new String[]{"productName", "channelName", "productType", "productNO"}) order.addProperty(f, "");
                for (JsonElement stock : ownList(me, "stock/v1/getStockInfo")) if (stock.getAsJsonObject().get("productCode").getAsString().equals(p.get("productCode"))) for (String f : new String[]{"productName", "channelName", "productType", "productNO"}) order.add(f, stock.getAsJsonObject().get(f));
                order.add("fromOfficeName", me.get("officeName"));
                order.add("toOfficeName", target.get("officeName"));
                order.addProperty("orderCode", "SO" + now.format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", random.nextInt(10000)));
                order.addProperty("actualDate", now.toLocalDate().toString());
                order.addProperty("actualTime", now.format(java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss")));
                order.addProperty("totalCnt", String.valueOf(moving.size()));
                for (JsonObject device : moving) {
                    mine.remove(device);
                    device.add("batchNo", order.get("batchNo"));
                    target.getAsJsonArray("devices").add(device);
                }
                String[][] sides = {{"1", "21"}, {"0", "12"}};
                JsonObject[] owners = {me, target};
                for (int i = 0; i < 2; i++) {
                    JsonObject copy = order.deepCopy();
                    copy.addProperty("actualType", sides[i][0]);
                    copy.addProperty("operType", sides[i][1]);
                    if (!owners[i].has("stockOrders")) owners[i].add("stockOrders", new JsonArray());
                    owners[i].getAsJsonArray("stockOrders").asList().add(0, copy);
                }
                return ok(new JsonObject());
            }
            case "mall/v1/pageProductList": {
                if (me == null) break;
                JsonArray kept = new JsonArray();
                for (JsonElement g : seed.getAsJsonArray("mallGoods")) {
                    JsonObject goods = g.getAsJsonObject();
                    if (p.get("productTypeUid") != null && !p.get("productTypeUid").isEmpty() && !goods.get("productTypeUid").getAsString().equals(p.get("productTypeUid"))) continue;
                    if (p.get("productName") != null && !goods.get("productName").getAsString().contains(p.get("productName"))) continue;
                    JsonObject item = goods.deepCopy();
                    item.addProperty("changeText", String.valueOf(p.get("productName") == null ? "" : p.get("productName")));
                    kept.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("resultList", JsonParser.parseString(kept.toString().replace("${host}", base.replace("/app-api/", ""))));
                page(data, p);
                return ok(data);
            }
            case "mall/v1/getProductDetail": {
                if (me == null) break;
                JsonObject goods = mallGoods(p.get("productUid"));
                if (goods == null) return fail("4001", "商品不存在");
                return ok(JsonParser.parseString(goods.toString().replace("${host}", base.replace("/app-api/", ""))).getAsJsonObject());
            }
            case "mall/v1/operOrder": {
                if (me == null) break;
                if ("0".equals(p.get("shipType")) && !hasAddress(me, p.get("addrId"))) return fail("4002", "收货地址不存在");
                JsonObject order = new JsonObject();
                JsonArray details = new JsonArray();
                java.math.BigDecimal total = java.math.BigDecimal.ZERO;
                int count = 0;
                for (String line : String.valueOf(p.get("productList")).split(";")) {
                    Map<String, String> item = new HashMap<>();
                    for (String pair : line.split(",")) if (pair.contains("=")) item.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                    JsonObject goods = mallGoods(item.get("productCode"));
                    if (goods == null || item.get("actualCnt") == null || !item.get("actualCnt").matches("[1-9]\\d{0,3}")) return fail("4001", "商品不存在");
                    java.math.BigDecimal amount = new java.math.BigDecimal(goods.get("unitAmt").getAsString()).multiply(new java.math.BigDecimal(item.get("actualCnt")));
                    count += Integer.parseInt(item.get("actualCnt"));
                    total = total.add(amount);
                    JsonObject detail = new JsonObject();
                    detail.add("productCode", goods.get("productUid"));
                    detail.add("productName", goods.get("productName"));
                    detail.add("unitAmt", goods.get("unitAmt"));
                    detail.addProperty("buyCnt", item.get("actualCnt"));
                    detail.addProperty("totalAmt", amount.setScale(2).toPlainString());
                    detail.add("channelCode", goods.get("channelUid"));
                    detail.add("channelName", goods.get("channelName"));
                    detail.add("productListUrl", goods.get("coverPhoto"));
                    for (String f : new String[]{"disAmt", "productNo", "productType", "stockOrderCode", "unitType"}) detail.addProperty(f, "");
                    details.add(detail);
                }
                order.addProperty("orderCode", "MA" + System.nanoTime());
                order.addProperty("orderTime", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                order.addProperty("totalAmt", total.setScale(2).toPlainString());
                order.addProperty("payStatus", "0");
                order.addProperty("shipType", p.get("shipType"));
                order.addProperty("addrId", p.get("addrId"));
                order.addProperty("orderStatus", "0");
                order.addProperty("shipStatus", "0");
                order.addProperty("totalCnt", String.valueOf(count));
                for (String f : new String[]{"payType", "payTime", "shipTime", "disAmt", "linkName", "linkPhone", "province", "city", "county", "addr"}) order.addProperty(f, "");
                for (JsonElement a : addresses(me)) if (a.getAsJsonObject().get("addrID").getAsString().equals(p.get("addrId"))) {
                    for (String f : new String[]{"linkName", "linkPhone", "province", "city", "addr"}) order.add(f, a.getAsJsonObject().get(f));
                    order.add("county", a.getAsJsonObject().get("country"));
                }
                order.add("shipInfoList", new JsonArray());
                order.add("detailList", details);
                if (!me.has("mallOrders")) me.add("mallOrders", new JsonArray());
                me.getAsJsonArray("mallOrders").add(order);
                return ok(order.deepCopy());
            }
            case "mall/v1/pageOrderList": {
                if (me == null) break;
                // the list's tabs: 4 all, 0 to pay, 1 to ship, 2 shipped, 3 cancelled
                String tab = String.valueOf(p.get("orderStatus"));
                JsonArray kept = new JsonArray();
                if (me.has("mallOrders")) for (JsonElement o : me.getAsJsonArray("mallOrders")) {
                    JsonObject order = o.getAsJsonObject();
                    boolean open = "0".equals(order.get("orderStatus").getAsString()), paid = "1".equals(order.get("payStatus").getAsString()), shipped = !"0".equals(order.get("shipStatus").getAsString());
                    if (tab.equals("4") || tab.equals("0") && open && !paid || tab.equals("1") && open && paid && !shipped || tab.equals("2") && open && paid && shipped || tab.equals("3") && !open) kept.add(order);
                }
                JsonObject data = new JsonObject();
                data.add("resultList", JsonParser.parseString(kept.toString().replace("${host}", base.replace("/app-api/", ""))));
                page(data, p);
                return ok(data);
            }
            case "mall/v1/cancelOrder": {
                if (me == null) break;
                if (me.has("mallOrders")) for (JsonElement o : me.getAsJsonArray("mallOrders")) {
                    JsonObject order = o.getAsJsonObject();
                    if (!order.get("orderCode").getAsString().equals(p.get("orderCode"))) continue;
                    if (!"0".equals(order.get("orderStatus").getAsString()) || "1".equals(order.get("payStatus").getAsString())) return fail("4004", "订单不可取消");
                    order.addProperty("orderStatus", "1");
                    return fail("0000", "订单已取消");
                }
                return fail("4003", "订单不存在");
            }
            case "mall/v1/pay": {
                if (me == null) break;
                if (me.has("mallOrders")) for (JsonElement o : me.getAsJsonArray("mallOrders")) {
                    // the payer's side is not here: the mall order stays unpaid
                    if (!o.getAsJsonObject().get("orderCode").getAsString().equals(p.get("orderCode"))) continue;
                    JsonObject data = new JsonObject();
                    data.addProperty("body", "alipay_sdk=standin&out_trade_no=" + p.get("orderCode") + "&total_amount=" + o.getAsJsonObject().get("totalAmt").getAsString());
                    return ok(data);
                }
                return fail("4003", "订单不存在");
            }
            case "score/v1/getScoreAccount":
            case "score/v1/getScorePayCashierDesk": {
                if (me == null) break;
                JsonObject data = seed.getAsJsonObject("replies").getAsJsonObject("score/v1/getScoreAccount").deepCopy();
                if (me.has("scoreAvail")) data.add("availAmt", me.get("scoreAvail"));
                if (route.endsWith("getScoreAccount")) return ok(data);
                JsonObject pay = new JsonObject();
                pay.add("amount", data.get("availAmt"));
                pay.addProperty("payCode", "6");
                pay.addProperty("payName", "积分支付");
                pay.addProperty("status", "0");
                pay.addProperty("payPhotoURL", base.replace("/app-api/", "") + "/static/score.png");
                JsonArray types = new JsonArray();
                types.add(pay);
                data = new JsonObject();
                data.add("resultList", types);
                return ok(data);
            }
            case "shop/v1/getProductOrderList": {
                if (me == null || !me.has("scoreAvail")) break;
                JsonArray kept = new JsonArray();
                if (me.has("shopOrders")) for (JsonElement o : me.getAsJsonArray("shopOrders")) {
                    if (!o.getAsJsonObject().get("payStatus").getAsString().equals(p.get("payStatus"))) continue;
                    JsonObject item = o.getAsJsonObject().deepCopy();
                    item.add("amount", item.get("totalAmt"));
                    kept.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("resultList", kept);
                page(data, p);
                data.add("shopOrderList", data.remove("resultList"));
                return ok(data);
            }
            case "score/v1/payConfirm": {
                if (me == null) break;
                JsonObject order = null;
                if (me.has("shopOrders")) for (JsonElement o : me.getAsJsonArray("shopOrders")) if (o.getAsJsonObject().get("orderCode").getAsString().equals(p.get("orderCode"))) order = o.getAsJsonObject();
                if (order == null || !"0".equals(order.get("payStatus").getAsString())) return fail("4003", "订单不存在");
                if (p.get("verifyCode") == null || !p.get("verifyCode").equals(smsCodes.get(me.get("mobile").getAsString()))) return fail("1004", "验证码错误");
                java.math.BigDecimal left = new java.math.BigDecimal(route("score/v1/getScoreAccount", p).getAsJsonObject("data").get("availAmt").getAsString()).subtract(new java.math.BigDecimal(order.get("totalAmt").getAsString()));
                if (left.signum() < 0) return fail("7001", "积分不足");
                smsCodes.remove(me.get("mobile").getAsString());
                me.addProperty("scoreAvail", left.stripTrailingZeros().toPlainString());
                order.addProperty("payStatus", "1");
                return ok(new JsonObject());
            }
            case "office/v1/getRgtLevelDetail":
            case "office/v1/BuyMemberOrderDetail": {
                if (me == null) break;
                String code = String.valueOf(route.endsWith("getRgtLevelDetail") ? p.get("rgtUid") : p.get("mbrCode"));
                if (!seed.getAsJsonObject("rgtLevels").has(code)) return fail("6001", "权益等级不存在");
                JsonObject level = seed.getAsJsonObject("rgtLevels").getAsJsonObject(code);
                if (route.endsWith("getRgtLevelDetail")) {
                    // its 直推伙伴 conditions with the account's own direct partners done
                    JsonObject detail = JsonParser.parseString(level.toString().replace("${host}", base.replace("/app-api/", ""))).getAsJsonObject();
                    String directPartners = String.valueOf(partners(me.get("officeCode").getAsString(), true).size());
                    for (JsonElement r : detail.getAsJsonArray("rgtRuleLevelList")) r.getAsJsonObject().addProperty("completed", directPartners);
                    return ok(detail);
                }
                JsonObject order = new JsonObject();
                order.addProperty("orderCode", "MO" + System.nanoTime());
                order.addProperty("mbrAmt", level.get("openAmt").getAsString());
                order.addProperty("mbrCode", code);
                order.addProperty("orderDate", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                if (!me.has("memberOrders")) me.add("memberOrders", new JsonArray());
                me.getAsJsonArray("memberOrders").add(order);
                return ok(order.deepCopy());
            }
            case "office/v1/memOrderPay": {
                if (me == null) break;
                // an order for a level the account holds already (or one below it) is not paid
                JsonObject memberOrder = payOrder(me, p.get("orderCode"), "memberOrders");
                if (memberOrder != null && seed.getAsJsonObject("rgtLevels").getAsJsonObject(memberOrder.get("mbrCode").getAsString()).get("busRgtLevel").getAsInt() <= memberLevel(me)) return fail("6002", "您已达到该等级");
                if ("2".equals(p.get("payType"))) return balancePay(me, memberOrder, p);
                if (me.has("memberOrders")) for (JsonElement o : me.getAsJsonArray("memberOrders")) {
                    // the payer's side is not here: the member order stays unpaid
                    if (!o.getAsJsonObject().get("orderCode").getAsString().equals(p.get("orderCode"))) continue;
                    if ("6".equals(p.get("payType"))) {
                        smsCodes.put(me.get("mobile").getAsString(), String.format("%06d", random.nextInt(1000000)));
                        System.out.println("[backend] SMS code for " + me.get("mobile").getAsString() + ": " + smsCodes.get(me.get("mobile").getAsString()));
                    }
                    JsonObject data = new JsonObject();
                    data.addProperty("body", "alipay_sdk=standin&out_trade_no=" + p.get("orderCode") + "&total_amount=" + o.getAsJsonObject().get("mbrAmt").getAsString());
                    return ok(data);
                }
                return fail("4003", "订单不存在");
            }
            case "shop/v1/getPayCashierDesk":
            case "shop/v1/getPayType":
            case "mall/v1/getPayCashierDesk": {
                if (me == null) break;
                // the seed's pay types; 余额支付 (payCode 2) offers the account's own balance
                JsonObject data = reply(me, route);
                for (JsonElement t : data.getAsJsonArray("resultList")) if ("2".equals(t.getAsJsonObject().get("payCode").getAsString())) t.getAsJsonObject().addProperty("amount", balance(p).toPlainString());
                return ok(data);
            }
            case "active/v1/pageCpnOffice": {
                if (me == null) break;
                JsonArray kept = new JsonArray();
                for (JsonElement c : coupons(me)) if (c.getAsJsonObject().get("cpnStatus").getAsString().equals(p.get("cpnStatus"))) kept.add(c);
                JsonObject data = new JsonObject();
                data.add("resultList", JsonParser.parseString(kept.toString().replace("${host}", base.replace("/app-api/", ""))));
                page(data, p);
                return ok(data);
            }
            case "active/v1/getCpnDetail": {
                if (me == null) break;
                for (JsonElement c : coupons(me)) {
                    if (!c.getAsJsonObject().get("uid").getAsString().equals(p.get("cpnUid"))) continue;
                    JsonObject data = new JsonObject();
                    data.add("resultList", c.getAsJsonObject().has("uses") ? c.getAsJsonObject().get("uses").deepCopy() : new JsonArray());
                    return ok(data);
                }
                return fail("5001", "红包不存在");
            }
            case "active/v1/pageTradeOrderCpn": {
                if (me == null) break;
                // the account's opened red envelopes of the status asked, in the fields a payment screen reads (endDate in milliseconds); the screen puts the ones its amount reaches first
                JsonArray kept = new JsonArray();
                for (JsonElement e : coupons(me)) {
                    JsonObject c = e.getAsJsonObject(), item = new JsonObject();
                    if (!c.get("cpnStatus").getAsString().equals(p.get("cpnStatus")) || !"1".equals(c.get("isOpened").getAsString())) continue;
                    for (String f : new String[]{"uid", "cpnName", "cpnAmt", "leftAmt", "reachAmt", "getDate", "isOpened"}) item.add(f, c.get(f));
                    item.add("cpnUid", c.get("uid"));
                    item.add("channelCode", c.get("channelCodeName"));
                    item.add("remarks", c.get("cpnRemarks"));
                    item.add("status", c.get("cpnStatus"));
                    item.addProperty("endDate", String.valueOf(java.time.LocalDate.parse(c.get("endDate").getAsString()).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()));
                    item.add("officeUid", me.get("officeCode"));
                    item.addProperty("orderCode", p.get("orderCode") == null ? "" : p.get("orderCode"));
                    for (String f : new String[]{"createDate", "updateDate"}) item.add(f, c.get("getDate"));
                    item.addProperty("delFlag", "0");
                    item.addProperty("oemUid", "");
                    kept.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("officeCode", me.get("officeCode"));
                data.add("officeName", me.get("officeName"));
                data.add("isFaceAuth", me.get("isFaceAuth"));
                data.add("resultList", kept);
                page(data, p);
                return ok(data);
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
                if (me == null) break;
                // an account with no pay password of its own has none set (1)
                JsonObject data = seed.getAsJsonObject("replies").getAsJsonObject(route).deepCopy();
                data.addProperty("payPasswdStatus", own(me, "payPasswd").getAsString().isEmpty() ? "1" : "0");
                data.addProperty("passwdFlag", me.has("passwdFlag") ? me.get("passwdFlag").getAsString() : "1");
                data.addProperty("checkAmount", "1000");
                return ok(data);
            }
            case "online/v1/modifyPayPasswd": {
                if (me == null) break;
                if (own(me, "payPasswd").getAsString().isEmpty()) return fail("2203", "请先设置支付密码");
                if (!me.get("payPasswd").getAsString().equals(p.get("oldPayPasswd"))) return fail("2201", "原支付密码错误");
                String plain = String.valueOf(p.get("payPasswd"));
                JsonObject data = new JsonObject();
                boolean weak = plain.matches("(\\d)\\1{5}") || "0123456789".contains(plain) || "9876543210".contains(plain);
                data.addProperty("passwdStatus", weak ? "1" : "0");
                if (!weak) me.addProperty("payPasswd", plain);
                return ok(data);
            }
            case "online/v1/setPayPasswd":
            case "online/v1/forgetPayPasswd": {
                if (me == null) break;
                String phone = me.get("mobile").getAsString();
                if (p.get("verifyCode") == null || !p.get("verifyCode").equals(smsCodes.get(phone))) return fail("1004", "验证码错误");
                if (route.endsWith("setPayPasswd") && !own(me, "payPasswd").getAsString().isEmpty()) return fail("2202", "支付密码已设置");
                smsCodes.remove(phone);
                String plain = String.valueOf(p.get("payPasswd"));
                boolean weak = plain.matches("(\\d)\\1{5}") || "0123456789".contains(plain) || "9876543210".contains(plain);
                JsonObject data = new JsonObject();
                data.addProperty("passwdStatus", weak ? "1" : "0");
                if (!weak) me.addProperty("payPasswd", plain);
                return ok(data);
            }
            case "office/v1/XMofficedraw": {
                if (me == null) break;
                // from the balance the 收益 tab shows; the withdrawal kept among the account's draws lowers it
                JsonObject account = route("office/v1/officeAccount", p).getAsJsonObject("data");
                java.math.BigDecimal amount = new java.math.BigDecimal(String.valueOf(p.get("drawAmount")).matches("\\d+(\\.\\d{1,2})?") ? p.get("drawAmount") : "0");
                java.math.BigDecimal balance = new java.math.BigDecimal(account.get("useAmount").getAsString());
                if (amount.signum() <= 0 || account.has("singleLowest") && amount.compareTo(new java.math.BigDecimal(account.get("singleLowest").getAsString())) < 0) return fail("4001", "提现金额错误");
                if (amount.compareTo(balance) > 0) return fail("4002", "可用余额不足");
                if (!me.has("draws")) me.add("draws", new JsonArray());
                JsonObject draw = new JsonObject();
                draw.addProperty("orderCode", "D" + System.nanoTime());
                draw.addProperty("drawDate", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                draw.addProperty("withdrawType", p.get("settAccType"));
                draw.addProperty("money", amount.setScale(2).toPlainString());
                draw.addProperty("drawStatus", "提现中");
                me.getAsJsonArray("draws").add(draw);
                return ok(new JsonObject());
            }
            case "office/v1/officeEarnDetail": {
                if (me == null) break;
                // the account's income records, by type and pay day (yyyy-MM-dd, both ends counted)
                JsonArray kept = new JsonArray();
                java.math.BigDecimal total = java.math.BigDecimal.ZERO;
                for (JsonElement e : JsonParser.parseString(own(me, "earns").toString().replace("${today}", java.time.LocalDate.now().toString())).getAsJsonArray()) {
                    JsonObject earn = e.getAsJsonObject();
                    String day = earn.get("payDate").getAsString().substring(0, 10);
                    if (p.get("earnType") != null && !p.get("earnType").isEmpty() && !earn.get("earnType").getAsString().equals(p.get("earnType"))) continue;
                    if (p.get("startDate") != null && !p.get("startDate").isEmpty() && day.compareTo(p.get("startDate")) < 0) continue;
                    if (p.get("endDate") != null && !p.get("endDate").isEmpty() && day.compareTo(p.get("endDate")) > 0) continue;
                    kept.add(earn);
                    total = total.add(new java.math.BigDecimal(earn.get("profitAmt").getAsString()));
                }
                JsonObject data = new JsonObject();
                data.add("resultList", kept);
                data.addProperty("totalAmt", total.setScale(2).toPlainString());
                page(data, p);
                return ok(data);
            }
            case "office/v1/bindAliPay": {
                if (me == null) break;
                String phone = me.get("mobile").getAsString();
                if (p.get("verifyCode") == null || !p.get("verifyCode").equals(smsCodes.get(phone))) return fail("1004", "验证码错误");
                smsCodes.remove(phone);
                JsonObject ali = new JsonObject();
                ali.addProperty("type", "3");
                ali.addProperty("realName", p.get("name"));
                ali.addProperty("accountNo", p.get("alipayAccount"));
                ali.addProperty("status", "0");
                ali.addProperty("name", "支付宝");
                ali.addProperty("bankName", "");
                ali.addProperty("iconUrl", "");
                me.add("aliPay", ali);
                JsonObject data = new JsonObject();
                data.add("officeCode", me.get("officeCode"));
                data.addProperty("code", "0000");
                data.addProperty("msg", "支付宝绑定成功");
                return envelope("0000", "成功", data);
            }
            case "office/v1/getOfficeSprataBindCard": {
                if (me == null) break;
                // the account's withdrawal accounts, with those it bound (Alipay 3, settlement card 1, electronic account 2) in place of their rows;
                // without rows of its own a real-named account withdraws to the settlement card of its real name; an account not real-named has none it bound;
                // without a card the bank-card way (type 1) stands unbound (status 2), its bind prompt asking for the real name
                JsonObject own = me.has("replies") ? me.getAsJsonObject("replies") : new JsonObject();
                JsonArray rows = own.has(route) ? own.getAsJsonObject(route).getAsJsonArray("resultList").deepCopy() : new JsonArray();
                JsonObject named = reply(me, "online/v1/getMerchantInfo");
                if (!own.has(route) && named.has("certNo") && !named.get("certNo").getAsString().isEmpty() && named.has("accountNo")) rows.add(cardRow(me, named));
                for (String kept : new String[]{"settleCard", "eAccount", "aliPay"}) {
                    if (!me.has(kept) || !realNamed(me)) continue;
                    String type = me.getAsJsonObject(kept).get("type").getAsString();
                    rows.asList().removeIf(row -> type.equals(row.getAsJsonObject().get("type").getAsString()));
                    rows.add(me.get(kept).deepCopy());
                }
                if (rows.asList().stream().noneMatch(row -> "1".equals(row.getAsJsonObject().get("type").getAsString())))
                    rows.add(JsonParser.parseString("{\"type\": \"1\", \"name\": \"银行卡\", \"status\": \"2\", \"accountNo\": \"\", \"bankName\": \"\", \"realName\": \"\", \"iconUrl\": \"\"}"));
                JsonObject data = new JsonObject();
                data.add("resultList", rows);
                return ok(data);
            }
            case "office/v1/officeInfo": {
                if (me == null) break;
                // the channels of the account's member level, with the level's name and number (我的 and 我的权益 read the same level)
                JsonObject data = reply(me, route), level = ownLevel(me);
                JsonArray channels = new JsonArray();
                if (level != null) for (JsonElement c : level.getAsJsonArray("rgt11CostList")) {
                    JsonObject channel = new JsonObject();
                    channel.add("channelCode", c.getAsJsonObject().get("channelUid"));
                    channel.add("channelName", c.getAsJsonObject().get("channelName"));
                    channel.add("mbrName", level.get("busRgtName"));
                    channel.add("mbrLevel", level.get("busRgtLevel"));
                    channels.add(channel);
                }
                data.add("channelList", channels);
                if (me.has("replies") && me.getAsJsonObject("replies").has(route)) return ok(data);
                // the profile of the account logged in; its inviter's name as fatherName, its inviter's office as fatherOfficeName
                for (String field : new String[]{"officeName", "mobile", "masterName", "developCode"}) data.add(field, me.get(field));
                // the holder and ID number of its real-name record; none without one
                JsonObject item = reply(me, "online/v1/getMerchantInfo");
                for (String field : new String[]{"realName", "certNo"}) data.addProperty(field, item.has(field) ? item.get(field).getAsString() : "");
                JsonObject father = inviter(me.get("developCode").getAsString());
                data.addProperty("fatherName", father == null ? "" : father.get("masterName").getAsString());
                data.addProperty("fatherOfficeName", father == null ? "" : father.get("officeName").getAsString());
                return ok(data);
            }
            case "office/v1/officeDrawDetail": {
                if (me == null) break;
                JsonArray newestFirst = new JsonArray();
                JsonArray draws = own(me, "draws").getAsJsonArray();
                for (int i = draws.size() - 1; i >= 0; i--) newestFirst.add(draws.get(i).deepCopy());
                JsonObject data = new JsonObject();
                data.add("resultList", newestFirst);
                page(data, p);
                return ok(data);
            }
            case "trade/onlinePay": {
                if (me == null) break;
                if (p.get("amount") == null || !p.get("amount").matches("\\d{1,5}(\\.\\d{1,2})?") || Double.parseDouble(p.get("amount")) <= 0) return fail("3002", "收款金额错误");
                if ("FACE_PAY_CONFIRM".equals(p.get("tradeType"))) {
                    // the face pay order after the face check: its state (the payer's side is not here, so 1, 处理中)
                    JsonObject order = trades.get(String.valueOf(p.get("tradeNum")));
                    if (order == null || !order.get("officeCode").equals(me.get("officeCode"))) return fail("3001", "交易不存在");
                    JsonObject data = order.deepCopy();
                    if (!data.has("tranStatus")) data.addProperty("tranStatus", "1");
                    return ok(data);
                }
                String tradeNum = "T" + System.nanoTime();
                JsonObject trade = new JsonObject();
                trade.addProperty("tradeNum", tradeNum);
                trade.addProperty("amount", p.get("amount"));
                trade.addProperty("tradeType", p.get("tradeType"));
                trade.addProperty("officeCode", me.get("officeCode").getAsString());
                if (p.get("redPacket") != null && !p.get("redPacket").isEmpty()) {
                    // the red envelope the payment uses: one of the account's unused, opened ones that the amount reaches
                    boolean usable = false;
                    for (JsonElement e : coupons(me)) {
                        JsonObject c = e.getAsJsonObject();
                        usable |= c.get("uid").getAsString().equals(p.get("redPacket")) && "0".equals(c.get("cpnStatus").getAsString()) && "1".equals(c.get("isOpened").getAsString())
                                && Double.parseDouble(c.get("reachAmt").getAsString()) <= Double.parseDouble(p.get("amount"));
                    }
                    if (!usable) return fail("3003", "红包不可用");
                    trade.addProperty("redPacket", p.get("redPacket"));
                }
                trades.put(tradeNum, trade);
                JsonObject data = new JsonObject();
                data.addProperty("tradeNum", tradeNum);
                data.addProperty("unionUrl", base.replace("/app-api/", "") + "/qr/" + tradeNum + "?amount=" + p.get("amount"));
                data.addProperty("url", base.replace("/app-api/", "") + "/h5/pay?tradeNum=" + tradeNum); // the gateway's pay page (quick pay opens it)
                return ok(data);
            }
            case "online/v1/countOnlineTradeAmt": {
                if (me == null) break;
                // the summary of the account's trades with the status and the channel asked for
                JsonObject own = me.has("replies") ? me.getAsJsonObject("replies") : new JsonObject();
                JsonArray all = own.has("online/v1/onlineTradeList") ? own.getAsJsonObject("online/v1/onlineTradeList").getAsJsonArray("resultList") : new JsonArray();
                String channel = channelName(p.get("busChannelUid"));
                int count = 0;
                java.math.BigDecimal total = java.math.BigDecimal.ZERO;
                for (JsonElement t : all) {
                    JsonObject trade = t.getAsJsonObject();
                    if (p.get("status") != null && !trade.get("status").getAsString().equals(p.get("status"))) continue;
                    if (channel != null && !trade.get("channelName").getAsString().equals(channel)) continue;
                    count++;
                    total = total.add(new java.math.BigDecimal(trade.get("amount").getAsString()));
                }
                JsonObject data = new JsonObject();
                data.addProperty("orderNumber", String.valueOf(count));
                data.addProperty("totalAmt", total.setScale(2).toPlainString());
                return ok(data);
            }
            case "trade/aliSignJoin": {
                if (me == null) break;
                JsonObject data = new JsonObject();
                // urlMessage holds the authorisation parameters with no sign or sign_type, which
                // Alipay's account authorisation requires. target_id is the office code with the
                // current nanosecond count appended.
                data.addProperty("urlMessage", "apiname=com.alipay.account.auth&auth_type=AUTHACCOUNT&biz_type=openservice&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id="
                        + me.get("officeCode").getAsString() + System.nanoTime());
                return ok(data);
            }
            case "trade/onlineQuery": {
                if (me == null) break;
                JsonObject trade = trades.get(String.valueOf(p.get("tradeNum")));
                if (trade == null) return fail("3001", "交易不存在");
                JsonObject data = trade.deepCopy();
                if (!data.has("tranStatus")) data.addProperty("tranStatus", "1");
                data.remove("payPasswd");
                data.addProperty("code", "0000");
                data.addProperty("msg", data.get("tranStatus").getAsString().equals("0") ? "支付成功" : "支付处理中");
                return envelope("0000", "成功", data);
            }
            case "v1/payment/queryUnion": {
                if (me == null) break;
                String url = String.valueOf(p.get("qrCodeUrl"));
                JsonObject payee = accounts.get(url.replaceFirst(".*/qr/[FH]", ""));
                JsonObject order = trades.get(url.replaceFirst(".*/qr/", "").replaceFirst("\\?.*", ""));
                if (payee == null && order != null) payee = inviter(order.get("officeCode").getAsString());
                if (payee == null) return fail("3101", "无法识别的收款码");
                JsonObject trade = new JsonObject();
                String tradeNum = "S" + System.nanoTime();
                trade.addProperty("tradeNum", tradeNum);
                trade.addProperty("merchantName", payee.get("officeName").getAsString());
                trade.addProperty("amount", order == null ? "0.0" : order.get("amount").getAsString());
                trade.addProperty("pinFree", "200");
                // a merchant's H5 code (/qr/H<phone>) is paid on the gateway's H5 page
                boolean h5 = url.matches(".*/qr/H\\d+");
                trade.addProperty("needRedirectUrl", h5 ? "1" : "0");
                if (h5) trade.addProperty("redirectUrl", base.replace("/app-api/", "") + "/h5/pay?code=" + url.replaceFirst(".*/qr/H", ""));
                trade.addProperty("isFaceAuth", "0");
                trades.put(tradeNum, trade);
                return ok(trade.deepCopy());
            }
            case "v1/payment/scan": {
                if (me == null) break;
                JsonObject trade = trades.get(String.valueOf(p.get("tradeNum")));
                if (trade == null) return fail("3001", "交易不存在");
                if (p.get("amount") == null || !p.get("amount").matches("\\d{1,5}(\\.\\d{1,2})?") || Double.parseDouble(p.get("amount")) <= 0) return fail("3002", "付款金额错误");
                if (p.get("payPassword") == null && Double.parseDouble(p.get("amount")) > trade.get("pinFree").getAsDouble()) return fail("P0005", "请输入支付密码");
                if (p.get("payPassword") != null && !p.get("payPassword").equals(me.has("payPasswd") ? me.get("payPasswd").getAsString() : null)) return fail("P0006", "支付密码错误");
                JsonObject card = card(me, p.get("bindUid"));
                if (card == null) return fail("2001", "银行卡不存在");
                trade.addProperty("amount", p.get("amount"));
                trade.addProperty("bankName", card.get("bankName").getAsString());
                trade.addProperty("cardNo", card.get("cardNumber").getAsString().replaceFirst("^(\\d{4})\\d+(\\d{4})$", "$1****$2"));
                JsonObject data = trade.deepCopy();
                data.addProperty("tranStatus", "1");
                return ok(data);
            }
            case "v1/payment/code": {
                if (me == null) break;
                JsonObject card = card(me, p.get("bindUid"));
                if (card == null) return fail("2001", "银行卡不存在");
                String tradeNum = "P" + System.nanoTime();
                JsonObject trade = new JsonObject();
                trade.addProperty("tradeNum", tradeNum);
                trade.addProperty("paymentCode", "28" + String.format("%016d", Math.abs(random.nextLong()) % 10000000000000000L));
                trade.addProperty("bankName", card.get("bankName").getAsString());
                trade.addProperty("cardNo", card.get("cardNumber").getAsString().replaceFirst("^(\\d{4})\\d+(\\d{4})$", "$1****$2"));
                trade.addProperty("payPasswd", me.has("payPasswd") ? me.get("payPasswd").getAsString() : "");
                trades.put(tradeNum, trade);
                JsonObject data = trade.deepCopy();
                data.remove("payPasswd");
                data.addProperty("isFaceAuth", "0");
                data.addProperty("needSignUp", false);
                return ok(data);
            }
            case "online/v1/queryCriterionQrCodeInfo": {
                if (me == null) break;
                String sn = p.get("qrCodeSn") != null ? p.get("qrCodeSn") : String.valueOf(p.get("qrCodeUrl")).replaceFirst(".*/plate/", "");
                if (!sn.matches("QR\\d{6}")) return fail("4001", "无效的码牌");
                JsonObject owner = plateOwner(sn);
                if (owner != null && owner != me) return fail("4002", "该码牌已被其他商户绑定");
                JsonObject data = new JsonObject();
                data.addProperty("merOpenStatus", owner == me ? "0" : "1");
                data.addProperty("sn", sn);
                data.addProperty("productName", "收款码牌");
                data.addProperty("productImg", base.replace("/app-api/", "") + "/static/plate.png");
                return ok(data);
            }
            case "online/v1/bindCriterionQrCodeUrl": {
                if (me == null) break;
                String sn = String.valueOf(p.get("qrCodeSn"));
                if (!sn.matches("QR\\d{6}")) return fail("4001", "无效的码牌");
                if (plateOwner(sn) != null) return fail("4002", "该码牌已被其他商户绑定");
                if (!me.has("plates")) me.add("plates", new JsonArray());
                me.getAsJsonArray("plates").add(sn);
                JsonObject data = new JsonObject();
                data.addProperty("merOpenTime", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                data.addProperty("modelType", "1");
                data.addProperty("productNo", "MP01");
                data.addProperty("productType", "码牌");
                data.addProperty("sn", sn);
                data.addProperty("uid", "U" + sn);
                return ok(data);
            }
            case "v1/fixed_device/deviceInfo":
            case "v1/fixed_device/deviceInlineInfo": {
                if (me == null) break;
                JsonArray found = new JsonArray();
                for (JsonElement d : own(me, "fixedDevices").getAsJsonArray()) {
                    String inline = d.getAsJsonObject().has("inline") ? d.getAsJsonObject().get("inline").getAsString() : null;
                    boolean onPlate = inline != null && (inline.equals(p.get("sn")) || plateOwner(String.valueOf(p.get("sn"))) != me);
                    if (route.endsWith("InlineInfo") ? !onPlate : inline != null) continue;
                    found.add(d);
                }
                JsonObject data = new JsonObject();
                data.add("resultList", found);
                page(data, p);
                data.add("fixedCodeDeviceInfo", data.remove("resultList"));
                return ok(data);
            }
            case "v1/fixed_device/deviceInline":
            case "v1/fixed_device/deviceUnInline": {
                if (me == null) break;
                // the merchant's own plate, or (for a salesman) a device of the merchant he names
                boolean merchants = false;
                if (me.has("merDevices")) for (JsonElement d : merchantDevices(me, String.valueOf(p.get("merOfficeUid")))) merchants |= d.getAsJsonObject().get("sn").getAsString().equals(p.get("sn"));
                if (route.endsWith("/deviceInline") && plateOwner(String.valueOf(p.get("sn"))) != me && !merchants) return fail("4003", "码牌不属于当前商户");
                int count = 0;
                for (String uid : String.valueOf(p.get("uidList")).split(",\\s*")) {
                    for (JsonElement d : own(me, "fixedDevices").getAsJsonArray()) {
                        if (!d.getAsJsonObject().get("uid").getAsString().equals(uid)) continue;
                        if (route.endsWith("UnInline") && !d.getAsJsonObject().has("inline")) continue;
                        if (route.endsWith("UnInline")) d.getAsJsonObject().remove("inline");
                        else d.getAsJsonObject().addProperty("inline", p.get("sn"));
                        count++;
                    }
                }
                if (count == 0) return fail("4004", "请选择设备");
                JsonObject data = new JsonObject();
                data.addProperty("count", String.valueOf(count));
                data.addProperty("inlineTime", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                return ok(data);
            }
            case "saleman/v1/pageMerDevice": {
                if (me == null || !me.has("merDevices")) break;
                JsonObject data = new JsonObject();
                JsonObject byMerchant = me.getAsJsonObject("merDevices");
                data.add("resultList", byMerchant.has(String.valueOf(p.get("merOfficeUid"))) ? byMerchant.getAsJsonArray(p.get("merOfficeUid")).deepCopy() : new JsonArray());
                page(data, p);
                data.add("deviceInfoVoList", data.remove("resultList"));
                return ok(data);
            }
            case "saleman/v1/queryCriterionQrCodeInfo":
            case "saleman/v1/bindCriterionQrCodeUrl": {
                if (me == null) break;
                String sn = p.get("qrCodeSn") != null ? p.get("qrCodeSn") : String.valueOf(p.get("qrCodeUrl")).replaceFirst(".*/", "");
                JsonObject device = null;
                for (JsonElement d : own(me, "freeTerminals").getAsJsonArray()) if (d.getAsJsonObject().get("sn").getAsString().equals(sn)) device = d.getAsJsonObject();
                if (device == null) return fail("4005", "设备不存在或不属于您");
                if (!own(me, "merDevices").getAsJsonObject().has(String.valueOf(p.get("merOfficeUid")))) return fail("4006", "商户不存在");
                JsonObject data = device.deepCopy();
                if (route.endsWith("queryCriterionQrCodeInfo")) {
                    data.addProperty("merOpenStatus", "1");
                    data.addProperty("productName", device.get("productType").getAsString());
                    return ok(data);
                }
                me.getAsJsonArray("freeTerminals").remove(device);
                device.addProperty("merOpenDate", java.time.LocalDate.now().toString());
                me.getAsJsonObject("merDevices").getAsJsonArray(p.get("merOfficeUid")).add(device);
                data.addProperty("merOpenTime", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                return ok(data);
            }
            case "saleman/v1/getSalemanInfo": {
                if (me == null) break;
                // the salesman's own record; 归属服务商 is the office that developed him
                JsonObject office = inviter(me.get("developCode").getAsString());
                JsonObject data = new JsonObject();
                data.add("salemanName", me.get("officeName"));
                data.add("salemanRealName", me.get("masterName"));
                data.addProperty("salemanPhoneEnc", me.get("mobile").getAsString().replaceFirst("(\\d{3})\\d{4}", "$1****"));
                data.add("isFaceAuth", me.get("isFaceAuth"));
                data.add("servicePhone", me.has("servicePhone") ? me.get("servicePhone") : seed.getAsJsonObject("replies").getAsJsonObject("office/v1/officeAccount").get("servicePhone"));
                data.addProperty("officeName", office == null ? "" : office.get("officeName").getAsString());
                data.addProperty("officePhone", office == null ? "" : office.get("mobile").getAsString());
                data.addProperty("officePhoneEnc", office == null ? "" : office.get("mobile").getAsString().replaceFirst("(\\d{3})\\d{4}", "$1****"));
                return ok(data);
            }
            case "online/v1/switchoverMerFeeTemp": {
                if (me == null) break;
                boolean known = false;
                for (JsonElement t : reply(me, "online/v1/queryOnlineMerchantTempList").getAsJsonArray("onlineMerchantTempLists")) known |= t.getAsJsonObject().get("merchantTempUid").getAsString().equals(p.get("tempUid"));
                if (!known) return fail("4007", "费率模板不存在");
                for (JsonElement m : ownReply(me, "saleman/v1/pageMerInfo").getAsJsonArray("resultList")) {
                    if (m.getAsJsonObject().get("merOfficeUid").getAsString().equals(p.get("merOfficeUid"))) {
                        m.getAsJsonObject().addProperty("tempUid", p.get("tempUid"));
                        return fail("0000", "修改成功");
                    }
                }
                return fail("4006", "商户不存在");
            }
            case "school/v1/getClasssroomInfo": {
                if (me == null) break;
                // the courses the school's home shows, paged
                JsonObject data = new JsonObject();
                data.add("resultList", reply(me, "school/v1/getHomePageInfo").getAsJsonObject("classroomInfoRes").getAsJsonArray("resultList"));
                page(data, p);
                return ok(data);
            }
            case "business/v1/pageBusOrderList": {
                if (me == null) break;
                // startType is the status tab: 0 all, 1 ordered, 2 passed, 3 refused, 4 expired
                JsonArray kept = new JsonArray();
                for (JsonElement o : reply(me, route).getAsJsonArray("orders")) {
                    JsonObject order = o.getAsJsonObject();
                    if (order.get("busCode").getAsString().equals(p.get("busCode")) && ("0".equals(p.get("startType")) || order.get("status").getAsString().equals(p.get("startType")))) kept.add(order.get("desc"));
                }
                JsonObject data = new JsonObject();
                data.add("resultList", kept);
                page(data, p);
                return ok(data);
            }
            case "online/v1/checkPayPasswd": {
                if (me == null) break;
                JsonObject trade = trades.get(String.valueOf(p.get("orderCode")));
                if (trade == null || !"4".equals(trade.has("tranStatus") ? trade.get("tranStatus").getAsString() : null)) return fail("3001", "交易不存在");
                if (!trade.get("payPasswd").getAsString().equals(p.get("payPasswd"))) return fail("P0006", "支付密码错误");
                trade.addProperty("tranStatus", "0");
                return ok(new JsonObject());
            }
            case "message/v1/sendSms": {
                if (mobile == null) mobile = p.get("phone");
                if (mobile == null || !mobile.matches("1\\d{10}")) return fail("1001", "手机号码格式错误");
                String code = String.format("%06d", random.nextInt(1000000));
                // No SMS leaves this server. The six-digit code is only kept by phone number and
                // printed to standard output, and smsCode() returns it to whoever asks.
                smsCodes.put(mobile, code);
                System.out.println("[backend] SMS code for " + mobile + ": " + code);
                return ok(new JsonObject());
            }
            case "userBase/v1/register": {
                // The account is made at once from the seed's newAccount, with its password kept
                // as sent, in memory only.
                if (accounts.containsKey(mobile)) return fail("1003", "该手机号已注册");
                if (p.get("verifyCode") == null || !p.get("verifyCode").equals(smsCodes.get(mobile))) return fail("1004", "验证码错误");
                if (inviter(p.get("commendCode")) == null) return fail("1005", "邀请码不存在");
                smsCodes.remove(mobile);
                JsonObject account = seed.getAsJsonObject("newAccount").deepCopy();
                account.addProperty("mobile", mobile);
                account.addProperty("password", p.get("password"));
                account.addProperty("officeCode", "A" + mobile);
                account.addProperty("developCode", p.get("commendCode"));
                account.addProperty("developDate", java.time.LocalDate.now().toString());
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
            case "userBase/v1/logOff": {
                if (me == null) break;
                accounts.remove(me.get("mobile").getAsString());
                tokens.values().removeIf(me.get("mobile").getAsString()::equals);
                return fail("0000", "注销成功");
            }
            case "trade/payInfo":
            case "online/v1/getMerchantStatus": {
                if (me == null || !me.has("reportStatus")) break;
                JsonObject data = new JsonObject();
                if (route.equals("online/v1/getMerchantStatus")) {
                    data.add("status", me.get("merchantStatus"));
                    data.addProperty("busiImgStatus", "0");
                    return ok(data);
                }
                JsonObject collect = new JsonObject();
                collect.addProperty("channelBusCode", "80060040");
                collect.addProperty("status", "0");
                collect.add("reportStatus", me.get("reportStatus"));
                JsonArray fees = new JsonArray();
                fees.add(collect);
                data.add("onlineOfficeBusFeeInfos", fees);
                return ok(data);
            }
            case "trade/onlinePos": {
                if (me == null) break;
                // the mobile POS business's report status, as the account's pay info lists it; not reported where it is not listed
                JsonObject data = new JsonObject();
                data.addProperty("reportStatus", "2");
                JsonObject own = me.has("replies") ? me.getAsJsonObject("replies") : new JsonObject();
                if (own.has("trade/payInfo")) for (JsonElement fee : own.getAsJsonObject("trade/payInfo").getAsJsonArray("onlineOfficeBusFeeInfos")) {
                    if (fee.getAsJsonObject().get("channelBusCode").getAsString().equals(p.get("channelBusCode"))) data.add("reportStatus", fee.getAsJsonObject().get("reportStatus"));
                }
                data.addProperty("channelMerchantNo", data.get("reportStatus").getAsString().equals("0") ? "M" + me.get("officeCode").getAsString() : "");
                data.addProperty("code", "0000");
                data.addProperty("msg", data.get("reportStatus").getAsString().equals("3") ? "商户资料审核未通过" : "成功");
                return envelope("0000", "成功", data);
            }
            case "online/v1/queryWechatMerchantRealAuth": {
                if (me == null) break;
                JsonObject data = new JsonObject();
                data.addProperty("wechatRealAuthUrl", base.replace("/app-api/", "") + "/static/wxauth/" + me.get("officeCode").getAsString() + ".png");
                return ok(data);
            }
            case "common/v1/fileUploadAli": {
                if (me == null) break;
                JsonObject data = new JsonObject();
                // each upload an address of its own, though the app names every photo alike
                data.addProperty("filePath", base.replace("/app-api/", "") + "/static/up/" + uploads.incrementAndGet() + "/" + p.get("filaname"));
                return ok(data);
            }
            case "common/v1/getBankList": {
                // a head office (bankLevel 1) comes from the seed's list; a branch picker asks for one bank's branches in a city
                if (!"2".equals(p.get("bankLevel"))) break;
                if (me == null) break;
                JsonObject banks = seed.getAsJsonObject("bankBranches");
                JsonArray kept = new JsonArray();
                JsonObject cities = banks.has(String.valueOf(p.get("bankCode"))) ? banks.getAsJsonObject(p.get("bankCode")) : new JsonObject();
                if (cities.has(String.valueOf(p.get("cityCode")))) for (JsonElement b : cities.getAsJsonArray(p.get("cityCode"))) {
                    if (p.get("subBankName") == null || b.getAsJsonObject().get("bankName").getAsString().contains(p.get("subBankName"))) kept.add(b.deepCopy());
                }
                JsonObject data = new JsonObject();
                data.add("resultList", kept);
                return ok(data);
            }
            case "common/v1/queryCardType": {
                if (me == null) break;
                JsonObject bins = seed.getAsJsonObject("cardBins");
                for (String bin : bins.keySet()) if (String.valueOf(p.get("bankCardNo")).startsWith(bin)) return ok(bins.getAsJsonObject(bin).deepCopy());
                return fail("1201", "暂不支持该银行卡");
            }
            case "merchant/v1/queryBrandChannelProductType":
            case "merchant/v1/policyCfg": {
                if (me == null) break;
                return ok(seed.getAsJsonObject("replies").getAsJsonObject(route).deepCopy());
            }
            case "merchant/v1/queryMerFeeCfg":
            case "merchant/v1/getSettleWayList":
            case "merchant/v1/queryMerFeeCfgList":
            case "merchant/v1/queryMerMccType": {
                if (me == null) break;
                // the profit types of a terminal type, the dictionary of a type, the rates of a terminal type and settlement way, the industries of a category
                String list;
                String[][] keys;
                switch (route) {
                    case "merchant/v1/queryMerFeeCfg": list = "merFeeCfg"; keys = new String[][]{{"productType", "productType"}}; break;
                    case "merchant/v1/getSettleWayList": list = "sysDict"; keys = new String[][]{{"type", "type"}}; break;
                    case "merchant/v1/queryMerMccType": list = "merMccInfo"; keys = new String[][]{{"customCode", "customCode"}}; break;
                    default: list = "merFeeCfgList"; keys = new String[][]{{"productType", "productType"}, {"settleType", "settleWay"}};
                }
                JsonArray kept = new JsonArray();
                for (JsonElement e : seed.getAsJsonObject("replies").getAsJsonObject(route).getAsJsonArray(list)) {
                    boolean match = true;
                    for (String[] key : keys) match &= e.getAsJsonObject().get(key[0]).getAsString().equals(p.get(key[1]));
                    if (match) kept.add(e.deepCopy());
                }
                JsonObject data = new JsonObject();
                data.add(list, kept);
                return ok(data);
            }
            case "merchant/v1/addPerMercIncome":
            case "merchant/v1/addBusMercIncome":
            case "merchant/v1/updateBusMercIncome": {
                if (me == null) break;
                // a POS merchant report: the terminal it names must be the account's own and not reported yet
                String sn = String.valueOf(p.get(route.endsWith("addPerMercIncome") ? "terminalNo" : "terminalSeqNum"));
                JsonObject device = null;
                for (JsonObject holder : team(me)) for (JsonElement d : own(holder, "devices").getAsJsonArray()) if (device == null && d.getAsJsonObject().get("productSN").getAsString().equals(sn)) device = d.getAsJsonObject();
                if (device == null) return fail("4005", "终端" + sn + "不存在或不属于您");
                if (!route.endsWith("updateBusMercIncome") && "2".equals(device.get("merOpenStatus").getAsString())) return fail("4007", "终端" + sn + "已报件");
                if (!me.has("reports")) me.add("reports", new JsonArray());
                me.getAsJsonArray("reports").add(gson.toJsonTree(p));
                device.addProperty("merOpenStatus", "2");
                device.addProperty("merName", String.valueOf(p.get("mercName")));
                device.addProperty("merCode", "M" + sn);
                device.addProperty("merOpenDate", java.time.LocalDate.now().toString());
                return ok(new JsonObject());
            }
            case "merchant/v1/getMerInFoToApp": {
                if (me == null) break;
                JsonObject merchant = null;
                for (JsonObject holder : team(me)) if (merchant == null) merchant = own(holder, "hkMerchants").getAsJsonObject().getAsJsonObject(String.valueOf(p.get("merCodeHK")));
                if (merchant == null) return fail("4009", "商户不存在");
                JsonObject data = new JsonObject();
                data.add("busMercIncomeRequest", JsonParser.parseString(merchant.toString().replace("${host}", base.replace("/app-api/", ""))));
                return ok(data);
            }
            case "online/v1/addRealAuth": {
                if (me == null) break;
                if (me.has("reportStatus") && "1".equals(me.get("reportStatus").getAsString())) return fail("1101", "商户资料审核中，请勿重复提交");
                if (!"012".contains(String.valueOf(p.get("merType"))) || String.valueOf(p.get("merType")).length() != 1) return fail("1102", "商户类型错误");
                if ("1".equals(me.get("userType").getAsString())) {
                    // a salesman's new merchant, first in his merchant list, under review (the list's merType counts from 1 for 小微)
                    for (String[] f : new String[][]{{"merName", "请填写商户名称"}, {"realName", "请输入姓名"}, {"certNo", "请输入身份证号"}, {"accountNo", "请输入银行卡号"}}) if (p.get(f[0]) == null || p.get(f[0]).trim().isEmpty()) return fail("1103", f[1]);
                    JsonObject merchant = new JsonObject();
                    String[][] row = {{"createDate", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))}, {"failReason", ""}, {"master", p.get("realName")}, {"merCode", ""},
                            {"merName", p.get("merName")}, {"merStatus", "2"}, {"merType", String.valueOf(Integer.parseInt(p.get("merType")) + 1)}, {"certNbr", p.get("certNo")}, {"settleType", "0"},
                            {"merOfficeUid", "MO" + System.nanoTime()}, {"centerUid", ""}, {"tempUid", ""}, {"phone", p.get("phone") == null ? "" : p.get("phone")}};
                    for (String[] f : row) merchant.addProperty(f[0], f[1]);
                    ownReply(me, "saleman/v1/pageMerInfo").getAsJsonArray("resultList").asList().add(0, merchant);
                    JsonObject data = new JsonObject();
                    data.addProperty("resDesc", "资料已提交，预计1个工作日内审核完成");
                    data.add("merOfficeUid", merchant.get("merOfficeUid"));
                    return ok(data);
                }
                me.add("merchant", gson.toJsonTree(p));
                // its real-name item answers the merchant's name, type (1 小微, 2 个体, 3 企业) and settlement (1 对公, 2 对私: 小微 and 个体 settle to their own card)
                JsonObject named = realName(me);
                named.addProperty("busiName", p.get("merName"));
                named.addProperty("merType", String.valueOf(Integer.parseInt(p.get("merType")) + 1));
                named.addProperty("accountType", "1".equals(p.get("accountType")) ? "1" : "2");
                // the card a 企业 submits (its bank, number and branch) is its settlement card; 小微 and 个体 name no bank and keep their real-name card
                if (p.get("bankName") != null && !p.get("bankName").isEmpty()) settle(me, p, p.get("bankName"));
                me.addProperty("merchantStatus", String.valueOf(Integer.parseInt(p.get("merType")) + 2));
                // reportStatus is set only here and nothing moves it past 1, so a report stays
                // under review for good. Any later addRealAuth from the account gets 1101 at the
                // check above.
                me.addProperty("reportStatus", "1");
                JsonObject data = new JsonObject();
                data.addProperty("resDesc", "资料已提交，预计1个工作日内审核完成");
                return ok(data);
            }
            case "userBase/v1/login": {
                JsonObject account = "1".equals(p.get("loginType")) ? smsLogin(p) : checkPassword(p);
                if (account == null) return fail("1002", "1".equals(p.get("loginType")) ? "验证码错误" : "账号或密码错误");
                // Sessions live only in memory. A token lasts until loginOut, logOff,
                // expireLogins() or a restart, whatever expiredTime the login reply carries.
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
            case "userBase/v1/loginOut":
                // logging out ends the session of the token sent, if one is
                tokens.remove(String.valueOf(p.get("token")));
                return ok(new JsonObject());
            case "office/v1/checkFaceAuth":
            case "userBase/v1/logincheckFaceAuth": {
                if (me == null) break;
                // Any non-empty faceToken passes, and no face comparison is made, unlike a live
                // face check.
                if (p.get("faceToken") == null || p.get("faceToken").isEmpty()) return fail("1301", "人脸认证失败");
                return ok(new JsonObject());
            }
            case "office/v1/getExpenditureRecord": {
                if (me == null) break;
                // the account's withdrawals as spending records, by type (3 提现) and day (yyyy-MM-dd, both ends counted)
                JsonArray kept = new JsonArray();
                java.math.BigDecimal total = java.math.BigDecimal.ZERO;
                if (me.has("draws")) for (JsonElement d : me.getAsJsonArray("draws")) {
                    JsonObject draw = d.getAsJsonObject();
                    String day = draw.get("drawDate").getAsString().substring(0, 10);
                    if (p.get("earnType") != null && !p.get("earnType").isEmpty() && !"3".equals(p.get("earnType"))) continue;
                    if (p.get("startDate") != null && !p.get("startDate").isEmpty() && day.compareTo(p.get("startDate")) < 0) continue;
                    if (p.get("endDate") != null && !p.get("endDate").isEmpty() && day.compareTo(p.get("endDate")) > 0) continue;
                    JsonObject record = new JsonObject();
                    record.addProperty("revenueName", "提现");
                    record.add("actualDate", draw.get("drawDate"));
                    record.add("revenue", draw.get("money"));
                    kept.add(record);
                    total = total.add(new java.math.BigDecimal(draw.get("money").getAsString()));
                }
                JsonObject data = new JsonObject();
                data.add("resultList", kept);
                data.addProperty("accumulatedRevenue", total.setScale(2).toPlainString());
                page(data, p);
                data.add("revenueList", data.remove("resultList"));
                return ok(data);
            }
            case "office/v1/getOfficeAccountInfo": {
                if (me == null) break;
                // the Alipay account and the bank card the account withdraws to, as its withdrawal accounts list them
                JsonObject item = new JsonObject();
                item.addProperty("aliAccount", "");
                item.addProperty("accountNo", "");
                for (JsonElement r : route("office/v1/getOfficeSprataBindCard", p).getAsJsonObject("data").getAsJsonArray("resultList")) {
                    JsonObject row = r.getAsJsonObject();
                    if ("3".equals(row.get("type").getAsString())) item.add("aliAccount", row.get("accountNo"));
                    if ("1".equals(row.get("type").getAsString())) item.add("accountNo", row.get("accountNo"));
                }
                JsonArray list = new JsonArray();
                if (!(item.get("aliAccount").getAsString() + item.get("accountNo").getAsString()).isEmpty()) list.add(item);
                JsonObject data = new JsonObject();
                data.add("accountlList", list);
                data.add("realName", me.get("masterName"));
                return ok(data);
            }
            case "office/v1/updateSprataPhone": {
                if (me == null) break;
                JsonObject data = new JsonObject();
                data.addProperty("url", base.replace("/app-api/", "") + "/h5/sprata-phone?officeCode=" + me.get("officeCode").getAsString());
                return ok(data);
            }
            case "online/v1/getMerchantChannelList": {
                if (me == null) break;
                // the account's payment businesses as its pay info lists them, with their rates; the settle card; the merchant type (status 1 实名 is type 0)
                JsonArray channels = new JsonArray();
                for (JsonElement f : route("trade/payInfo", p).getAsJsonObject("data").getAsJsonArray("onlineOfficeBusFeeInfos")) {
                    JsonObject fee = f.getAsJsonObject();
                    String report = fee.get("reportStatus").getAsString();
                    JsonObject channel = new JsonObject();
                    channel.add("channelCode", fee.get("channelBusCode"));
                    channel.add("channelName", fee.has("channelName") ? fee.get("channelName") : fee.get("channelBusCode"));
                    // reportStatus 0 reported, 1 under review, 3 refused, else not opened
                    channel.addProperty("payChannelStatus", report.equals("0") ? "0" : report.equals("1") ? "2" : report.equals("3") ? "3" : "1");
                    channel.addProperty("failCause", report.equals("3") ? "商户资料审核未通过" : "");
                    JsonObject fees = seed.getAsJsonObject("channelFees");
                    channel.add("feeCostList", fees.has(channel.get("channelCode").getAsString()) ? fees.get(channel.get("channelCode").getAsString()).deepCopy() : new JsonArray());
                    channels.add(channel);
                }
                JsonObject data = new JsonObject();
                data.add("channelList", channels);
                data.addProperty("settBankName", "");
                data.addProperty("settBankNbr", "");
                JsonObject info = reply(me, "online/v1/getMerchantInfo");
                if (info.has("accountNo")) {
                    data.add("settBankName", info.get("bankName"));
                    data.add("settBankNbr", info.get("accountNo"));
                }
                if (me.has("cards")) for (JsonElement c : me.getAsJsonArray("cards")) if ("0".equals(c.getAsJsonObject().get("isSettle").getAsString())) {
                    data.add("settBankName", c.getAsJsonObject().get("bankName"));
                    data.add("settBankNbr", c.getAsJsonObject().get("cardNumber"));
                }
                int status = Integer.parseInt(route("online/v1/getMerchantStatus", p).getAsJsonObject("data").get("status").getAsString());
                data.addProperty("merType", status > 0 ? String.valueOf(status - 1) : "");
                return ok(data);
            }
            case "online/v1/getChannelExplain": {
                if (me == null) break;
                JsonObject explains = seed.getAsJsonObject("channelExplains");
                if (!explains.has(String.valueOf(p.get("channelCode")))) return fail("3201", "通道不存在");
                return ok(JsonParser.parseString(explains.get(p.get("channelCode")).toString().replace("${host}", base.replace("/app-api/", ""))).getAsJsonObject());
            }
            case "common/v1/queryJumpInfo": {
                if (me == null) break;
                // the functions offered for the scene asked (the receive code's menu)
                JsonObject scenes = seed.getAsJsonObject("jumpInfos");
                JsonObject data = new JsonObject();
                data.add("jumpInfoList", scenes.has(String.valueOf(p.get("sceneType"))) ? JsonParser.parseString(scenes.get(p.get("sceneType")).toString().replace("${host}", base.replace("/app-api/", ""))) : new JsonArray());
                return ok(data);
            }
            case "online/v1/countAmount": {
                if (me == null) break;
                // the account's paid trades (status 0) in all, today, yesterday, this month and last month
                String[][] periods = {{"totalAmount", "0"}, {"todayAmount", "2"}, {"yesterdayAmount", "1"}, {"monthAmount", "4"}, {"lastMonthAmount", "3"}};
                JsonObject data = new JsonObject();
                for (String[] period : periods) data.addProperty(period[0], figure(me, "online/v1/onlineTradeList", period[1]).setScale(2).toPlainString());
                return ok(data);
            }
            case "statistics/v1/dealStatistics":
            case "statistics/v1/merStatistics":
            case "statistics/v1/productStatistics":
            case "statistics/v1/busOrderStatistics": {
                if (me == null) break;
                // an office's own figure for the period asked (timeType), its direct partners' and its team's (its own and everyone's below it)
                JsonObject office = inviter(String.valueOf(p.get("officeCode")));
                for (JsonObject up = office; up != me; up = up == null ? null : inviter(up.get("developCode").getAsString())) if (up == null) { office = me; break; }
                boolean bus = route.endsWith("busOrderStatistics"), amount = route.endsWith("dealStatistics") || bus && "8006".equals(p.get("busCode"));
                String source = route.endsWith("dealStatistics") ? "merchant/v1/getMerchantTrade" : route.endsWith("merStatistics") ? "merchant/v1/getMerchantList"
                        : route.endsWith("productStatistics") ? "devices" : amount ? "online/v1/onlineTradeList" : "business/v1/pageBusOrderList#" + p.get("busCode");
                java.math.BigDecimal mine = figure(office, source, p.get("timeType")), son = java.math.BigDecimal.ZERO, team = mine;
                for (JsonElement partner : partners(office.get("officeCode").getAsString(), true)) son = son.add(figure(accounts.get(partner.getAsJsonObject().get("mobile").getAsString()), source, p.get("timeType")));
                for (JsonElement partner : partners(office.get("officeCode").getAsString(), false)) team = team.add(figure(accounts.get(partner.getAsJsonObject().get("mobile").getAsString()), source, p.get("timeType")));
                String[] shown = new String[3];
                java.math.BigDecimal[] figures = {mine, son, team};
                for (int i = 0; i < 3; i++) shown[i] = amount ? figures[i].setScale(2).toPlainString() : figures[i].toPlainString();
                JsonObject data = new JsonObject();
                if (bus) {
                    JsonObject row = new JsonObject();
                    row.addProperty("timeType", p.get("timeType"));
                    row.addProperty("mySelfOrder", shown[0]);
                    row.addProperty("sonOrder", shown[1]);
                    row.addProperty("teamOrder", shown[2]);
                    row.addProperty("totalOrder", shown[2]);
                    JsonObject busInfo = new JsonObject();
                    busInfo.addProperty("busCode", p.get("busCode"));
                    busInfo.addProperty("myOrderKey", amount ? "我的交易" : "我的订单");
                    busInfo.addProperty("teamOrderKey", amount ? "团队交易" : "团队订单");
                    busInfo.addProperty("unitName", amount ? "元" : "笔");
                    row.add("busInfo", busInfo);
                    JsonArray rows = new JsonArray();
                    rows.add(row);
                    data.add("resultList", rows);
                    return ok(data);
                }
                String[] names = route.endsWith("dealStatistics") ? new String[]{"mySelfDeal", "sonDeal", "teamDeal"}
                        : route.endsWith("merStatistics") ? new String[]{"myMerCount", "sonMerCount", "teamMerCount"} : new String[]{"mySelfProduct", "sonProduct", "teamProduct"};
                JsonObject counts = route.endsWith("merStatistics") ? new JsonObject() : data;
                for (int i = 0; i < 3; i++) counts.addProperty(names[i], shown[i]);
                if (counts != data) data.add("countRes", counts);
                return ok(data);
            }
            case "office/v1/officeAccount": {
                if (me == null) break;
                // the balance is the account's income that has arrived less its withdrawals (a failed one gives its money back); income not yet arrived waits apart
                JsonObject data = reply(me, route);
                // the account's own name, its inviter (by its developCode) and its real-name state
                data.add("officeName", me.get("officeName"));
                data.add("realName", me.get("masterName"));
                JsonObject father = inviter(me.get("developCode").getAsString());
                data.addProperty("parentName", father == null ? "" : father.get("masterName").getAsString());
                data.addProperty("parentPhone", father == null ? "" : father.get("mobile").getAsString());
                data.addProperty("authStatus", realNamed(me) ? "1" : "0");
                // its member level (none: "0", which hides 我的's badge)
                JsonObject level = ownLevel(me);
                data.addProperty("rgtLevel", level == null ? "0" : level.get("busRgtLevel").getAsString());
                data.addProperty("rgtName", level == null ? "" : level.get("busRgtName").getAsString());
                java.math.BigDecimal earned = total(me, "earns", day -> true, status -> status.equals("0")), drawn = total(me, "draws", day -> true, status -> true);
                data.addProperty("earnAmount", earned.setScale(2).toPlainString());
                data.addProperty("notArrive", total(me, "earns", day -> true, status -> !status.equals("0")).setScale(2).toPlainString());
                data.addProperty("drawAmount", drawn.setScale(2).toPlainString());
                for (String f : new String[]{"totalAmount", "availableAmount", "useAmount"}) data.addProperty(f, earned.subtract(drawn).subtract(balancePaid(me, day -> true)).setScale(2).toPlainString());
                return ok(data);
            }
            case "office/v1/getAccountChangeCount": {
                if (me == null) break;
                // the income and the withdrawals of the month asked (type 0 this month, 1 the month before, ...)
                String month = java.time.LocalDate.now().minusMonths(String.valueOf(p.get("type")).matches("[0-3]") ? Integer.parseInt(p.get("type")) : 0).toString().substring(0, 7);
                JsonObject data = new JsonObject();
                data.addProperty("revenue", total(me, "earns", day -> day.startsWith(month), status -> true).setScale(2).toPlainString());
                data.addProperty("expend", total(me, "draws", day -> day.startsWith(month), status -> true).add(balancePaid(me, day -> day.startsWith(month))).setScale(2).toPlainString());
                return ok(data);
            }
            case "statistics/v1/statisticsForServiceOffice": {
                if (me == null) break;
                // for the period asked (timeType): the provider's income, and the paid merchant trades of its team (itself and everyone below), its direct partners and everyone below
                String period = p.get("timeType");
                java.math.BigDecimal direct = java.math.BigDecimal.ZERO, below = java.math.BigDecimal.ZERO;
                for (JsonElement partner : partners(me.get("officeCode").getAsString(), true)) direct = direct.add(figure(accounts.get(partner.getAsJsonObject().get("mobile").getAsString()), "merchant/v1/getMerchantTrade", period));
                for (JsonElement partner : partners(me.get("officeCode").getAsString(), false)) below = below.add(figure(accounts.get(partner.getAsJsonObject().get("mobile").getAsString()), "merchant/v1/getMerchantTrade", period));
                JsonObject data = new JsonObject();
                data.addProperty("earnAmount", total(me, "earns", day -> inPeriod(day, period), status -> true).setScale(2).toPlainString());
                data.addProperty("teamTradeAmount", figure(me, "merchant/v1/getMerchantTrade", period).add(below).setScale(2).toPlainString());
                data.addProperty("directServiceAmount", direct.setScale(2).toPlainString());
                data.addProperty("teamServiceAmount", below.setScale(2).toPlainString());
                return ok(data);
            }
            case "stock/v1/getStockOrder": {
                if (me == null) break;
                // the account's stock orders in the direction asked (actualType 0 in, 1 out): its transfers, newest first, then its other orders
                JsonArray all = me.has("stockOrders") ? me.getAsJsonArray("stockOrders").deepCopy() : new JsonArray(), kept = new JsonArray();
                all.addAll(reply(me, route).getAsJsonArray("resultList"));
                for (JsonElement order : all) if (order.getAsJsonObject().get("actualType").getAsString().equals(p.get("actualType"))) kept.add(order);
                JsonObject data = new JsonObject();
                data.add("resultList", kept);
                page(data, p);
                return ok(data);
            }
            case "statistics/v1/statisticsForSaleman": {
                if (me == null) break;
                // the salesman's merchants (new today and this month) and their paid trades today, this week and this month
                java.time.LocalDate today = java.time.LocalDate.now();
                String day = today.toString(), monday = today.with(java.time.DayOfWeek.MONDAY).toString(), month = day.substring(0, 7);
                JsonArray merchants = JsonParser.parseString(reply(me, "saleman/v1/pageMerInfo").get("resultList").toString().replace("${today}", day)).getAsJsonArray();
                int todayMer = 0, monthMer = 0;
                for (JsonElement m : merchants) {
                    String joined = m.getAsJsonObject().get("createDate").getAsString();
                    if (joined.startsWith(day)) todayMer++;
                    if (joined.startsWith(month)) monthMer++;
                }
                int[] counts = new int[3];
                java.math.BigDecimal[] sums = {java.math.BigDecimal.ZERO, java.math.BigDecimal.ZERO, java.math.BigDecimal.ZERO};
                for (JsonElement t : ownList(me, "merchant/v1/getMerchantTrade")) {
                    JsonObject trade = t.getAsJsonObject();
                    String paid = trade.get("txpDate").getAsString().substring(0, 10);
                    if (!"0".equals(trade.get("status").getAsString())) continue;
                    boolean[] in = {paid.equals(day), paid.compareTo(monday) >= 0 && paid.compareTo(day) <= 0, paid.startsWith(month)};
                    for (int i = 0; i < 3; i++) if (in[i]) {
                        counts[i]++;
                        sums[i] = sums[i].add(new java.math.BigDecimal(trade.get("txnAmt").getAsString()));
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("totalAmount", sums[2].setScale(2).toPlainString());
                data.addProperty("merNum", String.valueOf(merchants.size()));
                data.addProperty("todayMerNum", String.valueOf(todayMer));
                data.addProperty("currMonthMerNum", String.valueOf(monthMer));
                String[] periods = {"today", "currWeek", "currMonth"};
                for (int i = 0; i < 3; i++) {
                    data.addProperty(periods[i] + "OrderNum", String.valueOf(counts[i]));
                    data.addProperty(periods[i] + "OrderAmt", sums[i].setScale(2).toPlainString());
                }
                return ok(data);
            }
            case "office/v1/getMemberInfo":
            case "office/v1/queryCrmOemRgtCfg": {
                if (me == null) break;
                JsonObject data = new JsonObject();
                // rights 2.0 (the partner list's 未认证 tab) where the account has a member level of its own; none hides the tabs
                if (route.endsWith("queryCrmOemRgtCfg")) {
                    data.addProperty("showStatus", me.has("paidLevel") || me.has("replies") && me.getAsJsonObject("replies").has("office/v1/getBusRgtLevelsByBusUid") ? "0" : "2");
                    return ok(data);
                }
                // each channel of the account's own level with its costs (none of its own: the lowest level's), and the conditions and code of the level above it
                JsonArray channels = new JsonArray();
                JsonObject next = null, own = ownLevel(me);
                String directPartners = String.valueOf(partners(me.get("officeCode").getAsString(), true).size());
                for (JsonElement l : seed.getAsJsonObject("rgtLevels").asMap().values()) {
                    int level = l.getAsJsonObject().get("busRgtLevel").getAsInt();
                    if (level > memberLevel(me) && (next == null || level < next.get("busRgtLevel").getAsInt())) next = l.getAsJsonObject();
                }
                if (next == null) next = own;
                if (next != null) for (JsonElement c : (own == null ? next : own).getAsJsonArray("rgt11CostList")) {
                    JsonObject cost = c.getAsJsonObject(), channel = new JsonObject(), rule = new JsonObject();
                    channel.add("channelName", cost.get("channelName"));
                    channel.add("channelCode", cost.get("channelUid"));
                    channel.add("mbrCode", next.get("busRgtCode"));
                    rule.add("costRuleName", cost.get("channelName"));
                    rule.add("costValue", cost.get("costValue"));
                    rule.addProperty("unitType", "");
                    JsonArray costs = new JsonArray();
                    costs.add(rule);
                    channel.add("rgtRuleCostList", costs);
                    JsonArray conditions = new JsonArray();
                    for (JsonElement r : next.getAsJsonArray("rgtRuleLevelList")) {
                        JsonObject condition = new JsonObject();
                        for (String f : new String[]{"cfgValue", "unitName"}) condition.add(f, r.getAsJsonObject().get(f));
                        // the condition is 直推伙伴: the account's own direct partners, as its 伙伴 tab counts them
                        condition.addProperty("completed", directPartners);
                        conditions.add(condition);
                    }
                    channel.add("rgtRuleLevelList", conditions);
                    channels.add(channel);
                }
                data.add("channelList", channels);
                return ok(data);
            }
            case "office/v1/getBusRgtLevelsByBusUid": {
                if (me == null) break;
                // the seed's levels, lowest first, and the account's own
                JsonObject data = reply(me, route);
                JsonArray levels = new JsonArray();
                for (JsonElement l : seed.getAsJsonObject("rgtLevels").asMap().values()) {
                    JsonObject level = new JsonObject();
                    for (String f : new String[]{"busRgtCode", "busRgtLevel", "busRgtName"}) level.add(f, l.getAsJsonObject().get(f));
                    levels.add(level);
                }
                levels.asList().sort(java.util.Comparator.comparingInt(l -> l.getAsJsonObject().get("busRgtLevel").getAsInt()));
                data.add("busRgtList", levels);
                data.addProperty("currentLevel", String.valueOf(memberLevel(me)));
                return ok(data);
            }
            case "office/v1/buyMember":
            case "office/v1/getMemberProfCfg": {
                if (me == null) break;
                String code = String.valueOf(p.get("mbrCode"));
                if (!seed.getAsJsonObject("rgtLevels").has(code)) return fail("6001", "权益等级不存在");
                JsonObject level = seed.getAsJsonObject("rgtLevels").getAsJsonObject(code);
                if (route.endsWith("getMemberProfCfg")) return ok(new JsonObject());
                if (level.get("busRgtLevel").getAsInt() <= memberLevel(me)) return fail("6002", "您已达到该等级");
                // a member order for the level; the payer's side is not here, so it stays unpaid
                JsonObject order = new JsonObject();
                order.addProperty("orderCode", "MO" + System.nanoTime());
                order.addProperty("mbrAmt", level.get("openAmt").getAsString());
                order.addProperty("mbrCode", code);
                order.addProperty("orderDate", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                if (!me.has("memberOrders")) me.add("memberOrders", new JsonArray());
                me.getAsJsonArray("memberOrders").add(order);
                JsonObject data = new JsonObject();
                data.add("orderCode", order.get("orderCode"));
                data.addProperty("body", "alipay_sdk=standin&out_trade_no=" + order.get("orderCode").getAsString() + "&total_amount=" + order.get("mbrAmt").getAsString());
                return ok(data);
            }
            case "office/v1/getMemberOrder": {
                if (me == null) break;
                // the account's member orders, newest first, with the level each buys
                JsonArray kept = new JsonArray();
                JsonArray orders = me.has("memberOrders") ? me.getAsJsonArray("memberOrders") : new JsonArray();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    JsonObject order = orders.get(i).getAsJsonObject(), item = new JsonObject();
                    JsonObject level = seed.getAsJsonObject("rgtLevels").getAsJsonObject(order.get("mbrCode").getAsString());
                    item.addProperty("orderDate", order.has("orderDate") ? order.get("orderDate").getAsString() : "");
                    item.add("orderCode", order.get("orderCode"));
                    item.add("mbrName", level.get("busRgtName"));
                    item.add("mbrLevel", level.get("busRgtLevel"));
                    item.add("openAmt", order.get("mbrAmt"));
                    kept.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("resultList", kept);
                page(data, p);
                return ok(data);
            }
            case "active/v1/pageMallOrderCpn": {
                if (me == null) break;
                // the red envelopes an order of the account brought (none are given here)
                boolean known = false;
                for (String list : new String[]{"shopOrders", "mallOrders"}) if (me.has(list)) for (JsonElement o : me.getAsJsonArray(list)) known |= o.getAsJsonObject().get("orderCode").getAsString().equals(p.get("orderCode"));
                if (!known) return fail("4003", "订单不存在");
                JsonObject data = new JsonObject();
                data.add("officeCode", me.get("officeCode"));
                data.add("officeName", me.get("officeName"));
                data.add("isFaceAuth", me.get("isFaceAuth"));
                data.add("resultList", new JsonArray());
                page(data, p);
                return ok(data);
            }
            case "trade/localQuery":
                if (me == null) break;
                return route("trade/onlineQuery", p);
            case "v1/version": {
                if (me == null) break;
                // the version the upgrade check offers this account
                JsonObject pkg = reply(me, "gray/v1/checkAppPackage");
                JsonObject data = new JsonObject();
                data.addProperty("versionCode", pkg.get("version").getAsString().replace(".", ""));
                data.addProperty("updateTitle", "V" + pkg.get("version").getAsString());
                data.add("updateContent", pkg.get("desc"));
                data.add("updateType", pkg.get("updType"));
                data.add("download", pkg.get("packageUrl"));
                return ok(data);
            }
            case "common/v1/saveOcrResult": {
                if (me == null) break;
                JsonObject data = new JsonObject();
                for (String f : new String[]{"ocrChannel", "ocrType", "ocrResult", "status"}) if (p.containsKey(f)) data.addProperty(f, p.get(f));
                return ok(data);
            }
            case "office/v1/saveCltClientOfferInfo":
            case "onlineOfficeBankcard/v1/saveLastUseCard":
            case "userBase/v1/saveOfficeCid": {
                if (me == null) break;
                // the app does not read these replies
                return ok(new JsonObject());
            }
            case "v1/getdevelopCodeUrl": {
                if (me == null || me.has("replies") && me.getAsJsonObject("replies").has(route)) break;
                // the account's invite link: the register page with its office code
                JsonObject data = new JsonObject();
                data.addProperty("developCodeUrl", base.replace("/app-api/", "") + "/h5/register?code=" + me.get("officeCode").getAsString());
                return ok(data);
            }
            case "online/v1/queryDefaultQrCodeUrl": {
                if (me == null || me.has("replies") && me.getAsJsonObject("replies").has(route)) break;
                // the account's fixed code: its merchant code by phone (/qr/F<phone>), on the code's background
                String host = base.replace("/app-api/", "");
                JsonObject data = JsonParser.parseString("{\"backgroundUrlList\": [{\"sort\": \"1\", \"url\": \"" + host + "/static/fixedcode.png\"}]}").getAsJsonObject();
                data.addProperty("qrCodeUrl", host + "/qr/F" + me.get("mobile").getAsString());
                return ok(data);
            }
            case "online/v1/queryMerLimitStatus": {
                // an account's own limit is its 小微 (merType 0) type's; 个体 and 企业 answer the seed's
                if (me == null || "0".equals(p.get("merType"))) break;
                return ok(seed.getAsJsonObject("replies").getAsJsonObject(route).deepCopy());
            }
            case "trade/onlineUnion": {
                if (me == null || me.has("replies") && me.getAsJsonObject("replies").has(route)) break;
                // the fixed-code business's report status, as the account's pay info lists it; not reported (2) where it is not listed
                JsonObject data = new JsonObject();
                data.addProperty("reportStatus", "2");
                data.addProperty("url", "");
                for (JsonElement fee : route("trade/payInfo", p).getAsJsonObject("data").getAsJsonArray("onlineOfficeBusFeeInfos")) {
                    if (fee.getAsJsonObject().get("channelBusCode").getAsString().equals(p.get("channelBusCode"))) data.add("reportStatus", fee.getAsJsonObject().get("reportStatus"));
                }
                data.addProperty("code", "0000");
                data.addProperty("msg", data.get("reportStatus").getAsString().equals("3") ? "商户资料审核未通过" : "成功");
                return envelope("0000", "成功", data);
            }
            case "office/v1/getOfficeDrawTypeList": {
                if (me == null || me.has("replies") && me.getAsJsonObject("replies").has(route)) break;
                // the ways to withdraw are the account's withdrawal accounts, bound or not
                return route("office/v1/getOfficeSprataBindCard", p);
            }
            case "office/v1/getOfficeSprataBindCarDetail": {
                if (me == null || me.has("replies") && me.getAsJsonObject("replies").has(route)) break;
                // the holder, ID and settlement card of the account's real name; none before it is verified
                JsonObject item = realName(me);
                if (!item.has("certNo") || item.get("certNo").getAsString().isEmpty()) return fail("1105", "请先完成实名认证");
                JsonObject data = new JsonObject();
                String[][] fields = {{"name", "realName"}, {"certNbr", "certNo"}, {"accountNo", "accountNo"}, {"openBankName", "bankName"}, {"provinceName", "openProvinceName"}, {"cityName", "openCityName"},
                        {"reservedMobile", "reservedMobile"}, {"certStime", "certStime"}, {"certEtime", "certEtime"}, {"certFace", "certFace"}, {"certBack", "certBack"}, {"bankImg", "bankImg"}};
                for (String[] f : fields) if (item.has(f[1])) data.add(f[0], item.get(f[1]));
                return ok(JsonParser.parseString(data.toString().replace("${host}", base.replace("/app-api/", ""))).getAsJsonObject());
            }
            case "stock/v1/getStockOrderDetail": {
                if (me == null || me.has("replies") && me.getAsJsonObject("replies").has(route)) break;
                // the account's terminals that came in with the batch
                JsonArray kept = new JsonArray();
                if (me.has("devices")) for (JsonElement d : me.getAsJsonArray("devices")) {
                    JsonObject device = d.getAsJsonObject(), item = new JsonObject();
                    if (!device.has("batchNo") || !device.get("batchNo").getAsString().equals(p.get("batchNo"))) continue;
                    item.add("batchNo", device.get("batchNo"));
                    item.add("productCode", device.get("productSN"));
                    kept.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("resultList", kept);
                page(data, p);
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
            String office = p.get("officeCode") != null && !p.get("officeCode").isEmpty() ? p.get("officeCode") : accounts.get(tokens.get(p.get("token"))).get("officeCode").getAsString();
            JsonArray found = partners(office, "1".equals(p.get("developType")));
            if (p.get("phone") != null && !p.get("phone").isEmpty()) found.asList().removeIf(item -> !item.getAsJsonObject().get("mobile").getAsString().equals(p.get("phone")));
            // the 未认证 tab (officeBusStatus 1) answers and counts only the partners not real-named (2)
            if ("1".equals(p.get("officeBusStatus"))) found.asList().removeIf(item -> !"2".equals(item.getAsJsonObject().get("officeBusStatus").getAsString()));
            data.add("resultList", found);
            page(data, p);
            return ok(data);
        }
        JsonObject replies = seed.getAsJsonObject("replies");
        JsonObject own = accounts.get(String.valueOf(tokens.get(String.valueOf(p.get("token")))));
        if (own != null && own.has("replies") && own.getAsJsonObject("replies").has(route)) replies = own.getAsJsonObject("replies");
        if (!replies.has(route)) return fail("9404", "接口无应答: " + route);
        JsonObject data = JsonParser.parseString(replies.get(route).toString().replace("${host}", base.replace("/app-api/", "")).replace("${today}", java.time.LocalDate.now().toString())).getAsJsonObject();
        if (route.equals("online/v1/onlineTradeList") && data.has("resultList") && channelName(p.get("busChannelUid")) != null) {
            data.getAsJsonArray("resultList").asList().removeIf(trade -> !trade.getAsJsonObject().get("channelName").getAsString().equals(channelName(p.get("busChannelUid"))));
        }
        if (route.equals("stock/v1/getStockOrderDetail") && data.has("resultList")) {
            JsonArray kept = new JsonArray();
            for (JsonElement device : data.getAsJsonArray("resultList")) if (device.getAsJsonObject().get("batchNo").getAsString().equals(p.get("batchNo"))) kept.add(device);
            data.add("resultList", kept);
        }
        if (route.equals("merchant/v1/getMerchantList") && "2".equals(p.get("developType"))) {
            // 团队商户: the merchants of the offices below the account, each from its own list
            JsonArray team = new JsonArray();
            for (JsonElement partner : partners(own.get("officeCode").getAsString(), false)) team.addAll(ownList(accounts.get(partner.getAsJsonObject().get("mobile").getAsString()), route));
            data.add("resultList", team);
        }
        if (route.equals("merchant/v1/getMerchantList") && data.has("resultList")) {
            JsonArray kept = new JsonArray();
            for (JsonElement merchant : data.getAsJsonArray("resultList")) {
                JsonObject m = merchant.getAsJsonObject();
                if (p.get("merName") != null && !m.get("mbrName").getAsString().contains(p.get("merName"))) continue;
                if (mobile != null && !mobile.isEmpty() && !m.get("mobile").getAsString().equals(mobile)) continue;
                if (p.get("productSN") != null && !p.get("productSN").isEmpty() && !m.get("deviceList").toString().contains("\"" + p.get("productSN") + "\"")) continue;
                // the days it joined between, both ends counted (an end of 00000000 is 长期)
                if (p.get("developDateBeg") != null && !p.get("developDateBeg").isEmpty() && m.get("developDate").getAsString().compareTo(p.get("developDateBeg")) < 0) continue;
                if (p.get("developDateEnd") != null && !p.get("developDateEnd").matches("0*") && m.get("developDate").getAsString().substring(0, 10).compareTo(p.get("developDateEnd")) > 0) continue;
                // a merchant reported (or reported again) since is under review (status 0)
                if (reported(m)) m.addProperty("status", "0");
                kept.add(merchant);
            }
            data.add("resultList", kept);
        }
        if (route.equals("saleman/v1/pageMerInfo") && data.has("resultList")) {
            JsonArray kept = new JsonArray();
            for (JsonElement mer : data.getAsJsonArray("resultList")) {
                JsonObject m = mer.getAsJsonObject();
                // merCode is the 终端号 typed: a terminal of the merchant; the days it joined between
                if (p.get("merCode") != null && !p.get("merCode").isEmpty() && !merchantDevices(own, m.get("merOfficeUid").getAsString()).toString().contains("\"" + p.get("merCode") + "\"")) continue;
                if (p.get("startDate") != null && !p.get("startDate").isEmpty() && m.get("createDate").getAsString().compareTo(p.get("startDate")) < 0) continue;
                if (p.get("endDate") != null && !p.get("endDate").matches("0*") && m.get("createDate").getAsString().substring(0, 10).compareTo(p.get("endDate")) > 0) continue;
                if ((p.get("merName") == null || m.get("merName").getAsString().contains(p.get("merName"))) && (p.get("phone") == null || p.get("phone").isEmpty() || m.get("phone").getAsString().equals(p.get("phone")))) kept.add(mer);
            }
            data.add("resultList", kept);
        }
        if (data.has("resultList")) page(data, p);
        if (route.equals("common/v1/queryCltPhotoOfficial") && p.get("officialTypeUid") != null && !p.get("officialTypeUid").isEmpty()) {
            JsonArray kept = new JsonArray();
            for (JsonElement copy : data.getAsJsonArray("imgList")) if (copy.getAsJsonObject().get("officialTypeUid").getAsString().equals(p.get("officialTypeUid"))) kept.add(copy);
            data.add("imgList", kept);
            data.addProperty("totalCount", kept.size());
        }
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

    /** the other side of a trade (by number, or a payment code a merchant scanned, with the merchant's amount); a payment code above 200 waits for the pay password */
    public void pay(String tradeNumOrCode, String merchantName, String amount) {
        JsonObject trade = trades.get(tradeNumOrCode);
        for (JsonObject t : trades.values()) if (t.has("paymentCode") && t.get("paymentCode").getAsString().equals(tradeNumOrCode)) trade = t;
        if (merchantName != null) trade.addProperty("merchantName", merchantName);
        if (amount != null) trade.addProperty("amount", amount);
        trade.addProperty("tranStatus", trade.has("paymentCode") && trade.get("amount").getAsDouble() > 200 ? "4" : "0");
    }

    /** the trades an account has started (copies, as kept), for the tests */
    public List<JsonObject> trades(String officeCode) {
        List<JsonObject> kept = new java.util.ArrayList<>();
        for (JsonObject t : trades.values()) if (t.has("officeCode") && t.get("officeCode").getAsString().equals(officeCode)) kept.add(t.deepCopy());
        return kept;
    }

    /** the account's own reply for the route where it has one, else the seed's, with the host filled in */
    private JsonObject reply(JsonObject account, String route) {
        JsonObject replies = account.has("replies") && account.getAsJsonObject("replies").has(route) ? account.getAsJsonObject("replies") : seed.getAsJsonObject("replies");
        return JsonParser.parseString(replies.get(route).toString().replace("${host}", base.replace("/app-api/", ""))).getAsJsonObject();
    }

    /** the list in an account's own reply of the route (none: empty), with today's date filled in */
    private static JsonArray ownList(JsonObject account, String route) {
        if (account == null || !account.has("replies") || !account.getAsJsonObject("replies").has(route)) return new JsonArray();
        return JsonParser.parseString(account.getAsJsonObject("replies").getAsJsonObject(route).get("resultList").toString().replace("${today}", java.time.LocalDate.now().toString())).getAsJsonArray();
    }

    /** whether a day (yyyy-MM-dd ...) is in a statistics period: timeType 1 yesterday, 2 today, 3 last month, 4 this month, else all */
    private static boolean inPeriod(String date, String timeType) {
        java.time.LocalDate today = java.time.LocalDate.now();
        switch (String.valueOf(timeType)) {
            case "1": return date.startsWith(today.minusDays(1).toString());
            case "2": return date.startsWith(today.toString());
            case "3": return date.startsWith(today.minusMonths(1).toString().substring(0, 7));
            case "4": return date.startsWith(today.toString().substring(0, 7));
            default: return true;
        }
    }

    /** an account's own figure in a period: its terminals (by stock-in day), merchants (by join day), paid merchant or online trades (sum), or orders of a business */
    private java.math.BigDecimal figure(JsonObject account, String source, String timeType) {
        java.math.BigDecimal figure = java.math.BigDecimal.ZERO;
        if (account == null) return figure;
        if (source.startsWith("business/v1/pageBusOrderList#")) {
            for (JsonElement o : reply(account, "business/v1/pageBusOrderList").getAsJsonArray("orders")) if (source.endsWith("#" + o.getAsJsonObject().get("busCode").getAsString())) figure = figure.add(java.math.BigDecimal.ONE);
            return figure;
        }
        JsonArray items = source.equals("devices") ? JsonParser.parseString(account.has("devices") ? account.get("devices").toString().replace("${today}", java.time.LocalDate.now().toString()) : "[]").getAsJsonArray() : ownList(account, source);
        String date = source.equals("devices") ? "stockInputDate" : source.endsWith("getMerchantList") ? "developDate" : source.endsWith("getMerchantTrade") ? "txpDate" : "txnTime";
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (!inPeriod(item.has(date) ? item.get(date).getAsString() : "", timeType)) continue;
            if (source.equals("devices") || source.endsWith("getMerchantList")) figure = figure.add(java.math.BigDecimal.ONE);
            else if ("0".equals(item.get("status").getAsString())) figure = figure.add(new java.math.BigDecimal(item.get(source.endsWith("getMerchantTrade") ? "txnAmt" : "amount").getAsString()));
        }
        return figure;
    }

    /** the sum of an account's income (earns: profitAmt on its payDate) or its withdrawals (draws: money on its drawDate, a failed one counting nothing) on the days and in the statuses kept; none counts as 0 */
    private static java.math.BigDecimal total(JsonObject account, String list, java.util.function.Predicate<String> day, java.util.function.Predicate<String> status) {
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        boolean earns = list.equals("earns");
        if (account.has(list)) for (JsonElement e : JsonParser.parseString(account.get(list).toString().replace("${today}", java.time.LocalDate.now().toString())).getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String state = item.get(earns ? "status" : "drawStatus").getAsString();
            if (!day.test(item.get(earns ? "payDate" : "drawDate").getAsString()) || !status.test(state) || !earns && (state.endsWith("失败") || state.equals("审核拒绝"))) continue;
            total = total.add(new java.math.BigDecimal(item.get(earns ? "profitAmt" : "money").getAsString()));
        }
        return total;
    }

    /** a salesman's merchant's terminals, as the merchant's device list shows them */
    private JsonArray merchantDevices(JsonObject salesman, String merOfficeUid) {
        if (!salesman.has("merDevices")) return reply(salesman, "saleman/v1/pageMerDevice").getAsJsonArray("deviceInfoVoList");
        JsonObject byMerchant = salesman.getAsJsonObject("merDevices");
        return byMerchant.has(merOfficeUid) ? byMerchant.getAsJsonArray(merOfficeUid) : new JsonArray();
    }

    /** the member level an account holds (the last one it paid for, else its own); one with no level of its own has the lowest of the seed's levels */
    private int memberLevel(JsonObject account) {
        if (account.has("paidLevel")) return account.get("paidLevel").getAsInt();
        JsonObject own = account.has("replies") ? account.getAsJsonObject("replies") : new JsonObject();
        if (own.has("office/v1/getBusRgtLevelsByBusUid")) return own.getAsJsonObject("office/v1/getBusRgtLevelsByBusUid").get("currentLevel").getAsInt();
        return seed.getAsJsonObject("rgtLevels").asMap().values().stream().mapToInt(l -> l.getAsJsonObject().get("busRgtLevel").getAsInt()).min().orElse(0);
    }

    /** the seed's level an account holds (memberLevel), or null */
    private JsonObject ownLevel(JsonObject account) {
        for (JsonElement l : seed.getAsJsonObject("rgtLevels").asMap().values()) if (l.getAsJsonObject().get("busRgtLevel").getAsInt() == memberLevel(account)) return l.getAsJsonObject();
        return null;
    }

    /** 余额支付 (payType 2): an order the balance holds gets a code sent to the account's phone; its confirm takes the amount from the balance */
    private JsonObject balancePay(JsonObject me, JsonObject order, Map<String, String> p) {
        if (order == null || order.has("payStatus") && !"0".equals(order.get("payStatus").getAsString())) return fail("4003", "订单不存在");
        if (payAmount(order).compareTo(balance(p)) > 0) return fail("4002", "余额不足");
        smsCodes.put(me.get("mobile").getAsString(), String.format("%06d", random.nextInt(1000000)));
        System.out.println("[backend] SMS code for " + me.get("mobile").getAsString() + ": " + smsCodes.get(me.get("mobile").getAsString()));
        order.addProperty("payType", "2");
        return fail("0000", "验证码已发送");
    }

    /** the balance the 收益 tab shows (office/v1/officeAccount's useAmount) */
    private java.math.BigDecimal balance(Map<String, String> p) {
        return new java.math.BigDecimal(route("office/v1/officeAccount", p).getAsJsonObject("data").get("useAmount").getAsString());
    }

    /** the account's order of the code in the lists named, or null */
    private static JsonObject payOrder(JsonObject account, String code, String... lists) {
        for (String list : lists) if (account.has(list)) for (JsonElement o : account.getAsJsonArray(list)) if (o.getAsJsonObject().get("orderCode").getAsString().equals(code)) return o.getAsJsonObject();
        return null;
    }

    /** an order's amount: a member order's mbrAmt, a shop or mall order's totalAmt */
    private static java.math.BigDecimal payAmount(JsonObject order) {
        return new java.math.BigDecimal(order.get(order.has("mbrAmt") ? "mbrAmt" : "totalAmt").getAsString());
    }

    /** what the account paid from its balance (余额支付) on the days asked (payTime yyyy-MM-dd ...) */
    private static java.math.BigDecimal balancePaid(JsonObject account, java.util.function.Predicate<String> day) {
        java.math.BigDecimal paid = java.math.BigDecimal.ZERO;
        for (String list : new String[]{"shopOrders", "mallOrders", "memberOrders"}) if (account.has(list)) for (JsonElement o : account.getAsJsonArray(list)) {
            JsonObject order = o.getAsJsonObject();
            if (order.has("payType") && "2".equals(order.get("payType").getAsString()) && order.has("payStatus") && "1".equals(order.get("payStatus").getAsString()) && day.test(order.get("payTime").getAsString())) paid = paid.add(payAmount(order));
        }
        return paid;
    }

    /** the name of a payment channel of the seed's channel list, or null for none or "all" */
    private String channelName(String uid) {
        for (JsonElement c : seed.getAsJsonObject("replies").getAsJsonObject("online/v1/getOfficeBusChannelList").getAsJsonArray("brandChannelVoList")) {
            if (c.getAsJsonObject().get("uid").getAsString().equals(uid)) return c.getAsJsonObject().get("channelName").getAsString();
        }
        return null;
    }

    private JsonObject plateOwner(String sn) {
        for (JsonObject account : accounts.values()) {
            if (account.has("plates")) for (JsonElement plate : account.getAsJsonArray("plates")) if (plate.getAsString().equals(sn)) return account;
        }
        return null;
    }

    private static JsonObject card(JsonObject account, String id) {
        if (account.has("cards")) for (JsonElement c : account.getAsJsonArray("cards")) if (c.getAsJsonObject().get("id").getAsString().equals(id)) return c.getAsJsonObject();
        return null;
    }

    /** whether the account is real-named: its merchant status (online/v1/getMerchantStatus) is not 0 */
    private boolean realNamed(JsonObject account) {
        return !"0".equals(account.has("reportStatus") ? account.get("merchantStatus").getAsString() : reply(account, "online/v1/getMerchantStatus").get("status").getAsString());
    }

    /** whether a POS merchant report kept on any account names the merchant: its merCodeHK or a terminal of its deviceList */
    private boolean reported(JsonObject merchant) {
        for (JsonObject account : accounts.values()) for (JsonElement r : own(account, "reports").getAsJsonArray()) {
            JsonObject report = r.getAsJsonObject();
            if (report.has("merCodeHK") && !report.get("merCodeHK").getAsString().isEmpty() && report.get("merCodeHK").getAsString().equals(merchant.get("merCodeHK").getAsString())) return true;
            for (String sn : new String[]{"terminalSeqNum", "terminalNo"}) if (report.has(sn) && merchant.get("deviceList").toString().contains("\"" + report.get(sn).getAsString() + "\"")) return true;
        }
        return false;
    }

    /** the account's real-name item, as online/v1/getMerchantInfo answers it, kept on the account */
    private JsonObject realName(JsonObject account) {
        return ownReply(account, "online/v1/getMerchantInfo");
    }

    /** the account's own reply of a route, the seed's copied onto the account the first time, for the jobs to change */
    private JsonObject ownReply(JsonObject account, String route) {
        if (!account.has("replies")) account.add("replies", new JsonObject());
        JsonObject own = account.getAsJsonObject("replies");
        if (!own.has(route)) own.add(route, seed.getAsJsonObject("replies").getAsJsonObject(route).deepCopy());
        return own.getAsJsonObject(route);
    }

    /** what a field an account lacks reads as: no pay password, no merchants; any other field no items */
    private static final JsonObject NONE = JsonParser.parseString("{\"payPasswd\": \"\", \"hkMerchants\": {}, \"merDevices\": {}}").getAsJsonObject();

    /** the account's own field (its cards, terminals, records ...), or the empty one where it has none */
    private static JsonElement own(JsonObject account, String field) {
        return account.has(field) ? account.get(field) : NONE.has(field) ? NONE.get(field).deepCopy() : new JsonArray();
    }

    /** the account's red envelopes: its own where the seed gives it some, else the ones every account holds */
    private JsonArray coupons(JsonObject account) {
        return account.has("coupons") ? account.getAsJsonArray("coupons") : seed.getAsJsonArray("coupons");
    }

    /** the account's new settlement card: on its real-name item, as its withdrawal row of type 1, and marked among its cards */
    private void settle(JsonObject account, Map<String, String> p, String bankName) {
        JsonObject item = realName(account);
        for (String f : new String[]{"accountNo", "bankCode", "subCode", "subName", "reservedMobile"}) if (p.get(f) != null) item.addProperty(f, p.get(f));
        item.addProperty("bankName", bankName);
        account.add("settleCard", cardRow(account, item));
        if (account.has("cards")) for (JsonElement c : account.getAsJsonArray("cards")) c.getAsJsonObject().addProperty("isSettle", c.getAsJsonObject().get("cardNumber").getAsString().equals(p.get("accountNo")) ? "0" : "1");
    }

    /** the withdrawal row (type 1, bound) of the settlement card on the account's real-name item */
    private static JsonObject cardRow(JsonObject account, JsonObject item) {
        JsonObject row = new JsonObject();
        row.addProperty("type", "1");
        row.add("realName", item.has("realName") ? item.get("realName") : account.get("masterName"));
        row.add("accountNo", item.get("accountNo"));
        row.addProperty("status", "0");
        row.addProperty("name", "银行卡");
        row.add("bankName", item.get("bankName"));
        row.addProperty("iconUrl", "");
        return row;
    }

    /** an account's shipping addresses, kept on the account */
    /** a card added to the account's card wallet */
    private static void addCard(JsonArray cards, String accountName, String cardNumber, String bankName, String cardType) {
        JsonObject card = new JsonObject();
        card.addProperty("id", "C" + (cards.size() + 1));
        card.addProperty("accountName", accountName);
        card.addProperty("cardNumber", cardNumber);
        card.addProperty("bankName", bankName);
        card.addProperty("cardType", cardType);
        card.addProperty("isWithdraw", "1");
        card.addProperty("isSettle", "1");
        card.addProperty("logoImageUrl", "${host}/static/card.png");
        card.addProperty("backGroundImageUrl", "${host}/static/card_bg.png");
        cards.add(card);
    }

    private JsonArray addresses(JsonObject account) {
        if (!account.has("addresses")) account.add("addresses", new JsonArray());
        return account.getAsJsonArray("addresses");
    }

    private JsonObject mallGoods(String productUid) {
        for (JsonElement g : seed.getAsJsonArray("mallGoods")) if (g.getAsJsonObject().get("productUid").getAsString().equals(productUid)) return g.getAsJsonObject();
        return null;
    }

    private boolean hasAddress(JsonObject account, String addrID) {
        for (JsonElement a : addresses(account)) if (a.getAsJsonObject().get("addrID").getAsString().equals(addrID)) return true;
        return false;
    }

    private String areaName(String parent, String code) {
        JsonObject areas = seed.getAsJsonObject("areas");
        if (areas.has(parent)) for (JsonElement a : areas.getAsJsonArray(parent)) if (a.getAsJsonObject().get("code").getAsString().equals(code)) return a.getAsJsonObject().get("name").getAsString();
        return "";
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

    /** the gateway's and the office's H5 pages, plain: the order to pay and its state, the merchant paid, the card change, a mall product's activity; any other names its path */
    private String h5(String path, Map<String, String> q) {
        JsonObject order = trades.get(String.valueOf(q.get("tradeNum"))), payee = accounts.get(String.valueOf(q.get("code")));
        JsonObject office = inviter(String.valueOf(q.get("officeCode")));
        String text = path.substring(4);
        if (path.equals("/h5/pay")) text = order != null ? "订单 " + q.get("tradeNum") + "，金额 " + order.get("amount").getAsString() + " 元，" + ("0".equals(order.has("tranStatus") ? order.get("tranStatus").getAsString() : null) ? "已支付" : "未支付")
                : payee != null ? "向 " + payee.get("officeName").getAsString() + " 付款" : "订单不存在";
        if (path.equals("/h5/sprata-card") && office != null) {
            text = office.get("officeName").getAsString() + " 提现卡已变更";
            for (JsonElement c : own(office, "cards").getAsJsonArray()) if ("0".equals(c.getAsJsonObject().get("isWithdraw").getAsString())) text += "为 " + c.getAsJsonObject().get("bankName").getAsString() + " 尾号 " + c.getAsJsonObject().get("cardNumber").getAsString().replaceFirst(".*(.{4})$", "$1");
        }
        if (path.equals("/h5/mall-active")) {
            text = "活动不存在";
            for (JsonElement g : seed.getAsJsonArray("mallGoods")) for (JsonElement a : g.getAsJsonObject().getAsJsonArray("activeList")) {
                JsonObject active = a.getAsJsonObject();
                if (active.get("activeUid").getAsString().equals(q.get("activeUid"))) text = g.getAsJsonObject().get("productName").getAsString() + " · " + active.get("activeName").getAsString() + "：" + active.get("activeDesc").getAsString()
                        + "（" + active.get("beginDate").getAsString() + " 至 " + active.get("endDate").getAsString() + "）";
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>";
    }

    /** the account and the offices below it: a 团队商户's record and terminal are held by the office whose list has it */
    private List<JsonObject> team(JsonObject me) {
        List<JsonObject> team = new java.util.ArrayList<>(java.util.Collections.singletonList(me));
        for (JsonElement partner : partners(me.get("officeCode").getAsString(), false)) team.add(accounts.get(partner.getAsJsonObject().get("mobile").getAsString()));
        return team;
    }

    /** the accounts the office developed itself (direct) or anywhere below it (team) */
    private JsonArray partners(String officeCode, boolean direct) {
        JsonArray found = new JsonArray();
        for (JsonObject account : new java.util.TreeMap<>(accounts).values()) {
            if (!officeCode.equals(account.get("developCode").getAsString())) continue;
            JsonObject item = new JsonObject();
            item.add("sonOfficeCode", account.get("officeCode"));
            item.add("sonOfficeName", account.get("officeName"));
            item.add("masterName", account.get("masterName"));
            item.add("mobile", account.get("mobile"));
            item.add("phone", account.get("mobile"));
            // the day it joined and its state: 已认证 (3) once it is real-named, as its own merchant status says, else 未认证 (2)
            item.add("developDate", account.get("developDate"));
            boolean named = realNamed(account);
            item.addProperty("officeBusStatus", named ? "3" : "2");
            item.addProperty("officeBusStatusValue", named ? "已认证" : "未认证");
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

    /** a /static/ path's own plain 24x24 picture: one colour, its hue taken from the path */
    public static byte[] picture(String path) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(24, 24, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int colour = java.awt.Color.HSBtoRGB((path.hashCode() & 0x7fffffff) % 360 / 360f, 0.6f, 0.85f);
        for (int x = 0; x < 24; x++) for (int y = 0; y < 24; y++) image.setRGB(x, y, colour);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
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
