// Backend stand-in: a small HTTP server (JDK com.sun.net.httpserver, 127.0.0.1) that replaces the
// unreachable backend of utils/HttpClient. Every answer is built from the in-memory state, loaded from
// stubs/server/seed.json at start and reset, and from the request.
package com.dordenia.baichuanim.backend;

import com.alibaba.mobileim.IMServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer implements HttpHandler {

    static final String SEED = "stubs/server/seed.json";
    static final String NEED_LOGIN = "请先登录";
    /** Endpoints that take access_token and refuse a missing or unknown one. */
    static final List<String> TOKEN_PATHS = Arrays.asList("/logout", "/users/modifypwd", "/users/modify",
            "/users/realname", "/users/realname/company", "/users/realname/get", "/product/hotlist",
            "/product/list", "/product/detail", "/product/investors", "/myorder/p2p/list",
            "/myorder/security/list", "/myorder/security/hilist", "/myorder/fund/list", "/myorder/other/list",
            "/users/stream/list", "/useraccount/total", "/users/withdraw", "/users/bank/get", "/users/bank/bind",
            "/order/broadcast/list");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService executor;

    // State, guarded by this.
    private JsonObject db;
    private final Map<String, String> tokens = new HashMap<String, String>();     // access_token -> user id
    private final Map<String, String> codes = new HashMap<String, String>();      // "register:"/"forgetpwd:" + mobile -> code
    private final Map<String, String> lastCodes = new HashMap<String, String>();  // mobile -> last code sent
    private final Map<String, StoredFile> files = new HashMap<String, StoredFile>();
    private final Map<String, JsonObject> devices = new HashMap<String, JsonObject>();

    static class StoredFile {
        final String type;
        final byte[] bytes;

        StoredFile(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this);
    }

    /** Binds 127.0.0.1 on the port (0 = any free port), loads the seed and starts serving. */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.reset();
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start", e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** How many devices have registered since the last reset. */
    public synchronized int deviceCount() {
        return devices.size();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Reloads the seed, clears tokens, codes, devices and uploads, and seeds the IM stand-in. */
    public synchronized void reset() {
        String text;
        try {
            text = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED, e);
        }
        db = JsonParser.parseString(text.replace("{base}", baseUrl())).getAsJsonObject();
        tokens.clear();
        codes.clear();
        lastCodes.clear();
        devices.clear();
        files.clear();
        JsonObject seedFiles = obj(db, "files");
        for (Map.Entry<String, JsonElement> e : seedFiles.entrySet()) {
            JsonObject f = e.getValue().getAsJsonObject();
            byte[] bytes = f.has("base64") ? Base64.getDecoder().decode(str(f, "base64"))
                    : str(f, "text").getBytes(StandardCharsets.UTF_8);
            files.put(e.getKey(), new StoredFile(str(f, "type"), bytes));
        }
        IMServer.reset();
        for (JsonElement u : arr(db, "users")) {
            JsonObject user = u.getAsJsonObject();
            for (JsonElement b : arr(user, "bills")) {
                JsonObject bill = b.getAsJsonObject();
                bill.addProperty("groupYearMonth", yearMonth(bill.get("createTime").getAsLong()));
            }
            IMServer.addUser(str(user, "id"));
        }
        for (JsonElement t : arr(db, "tribes")) {
            JsonObject tribe = t.getAsJsonObject();
            JsonArray m = arr(tribe, "members");
            String[] members = new String[m.size()];
            for (int i = 0; i < members.length; i++) {
                members[i] = m.get(i).getAsString();
            }
            IMServer.createTribe(tribe.get("id").getAsLong(), str(tribe, "name"), members);
        }
    }

    // ---------------------------------------------------------------- transport

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/files/")) {
                StoredFile f;
                synchronized (this) {
                    f = files.get(path.substring("/files/".length()));
                }
                if (f == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, f.type, f.bytes);
                }
                return;
            }
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = new HashMap<String, String>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if (!"GET".equals(ex.getRequestMethod()) && contentType != null
                    && contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.ISO_8859_1), params);
            }
            JsonObject answer;
            synchronized (this) {
                if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
                    answer = upload(path, contentType, body);
                } else {
                    answer = dispatch(path, params);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject err = fail(0, "服务器错误");
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(err).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---------------------------------------------------------------- routing

    private JsonObject dispatch(String path, Map<String, String> p) {
        switch (path) {
            case "/users/exist": return userExist(p);
            case "/sms/register": return sendCode(p, "register");
            case "/sms/forgetpwd": return sendCode(p, "forgetpwd");
            case "/users/create": return createUser(p);
            case "/login": return login(p);
            case "/users/forgetpwd": return forgetPwd(p);
            case "/master/bank/list": return ok(obj(db, "banks"), null);
            case "/master/province/list": return provinces();
            case "/master/city/list": return cities(p);
            case "/master/company/account": return ok(obj(db, "companyAccount"), null);
            case "/master/notice/list": return ok(arr(db, "notices"), null);
            case "/app/device/register": return deviceRegister(p);
            default:
                break;
        }
        if (!TOKEN_PATHS.contains(path)) {
            return fail(0, "接口不存在");
        }
        JsonObject user = userByToken(p.get("access_token"));
        if (user == null) {
            return fail(0, NEED_LOGIN);
        }
        switch (path) {
            case "/logout": tokens.remove(p.get("access_token")); return ok(null, "已退出");
            case "/users/modifypwd": return modifyPwd(user, p);
            case "/users/modify": return modifyUser(user, p);
            case "/users/realname": return realName(user, p);
            case "/users/realname/company": return realNameCompany(user, p);
            case "/users/realname/get": return realNameGet(user);
            case "/product/hotlist": return hotList();
            case "/product/list": return ok(page(arr(db, "products"), p), null);
            case "/product/detail": return productDetail(p);
            case "/product/investors": return investors(p);
            case "/myorder/p2p/list": return ok(page(orders(user, "p2p"), p), null);
            case "/myorder/security/list": return ok(page(orders(user, "security"), p), null);
            case "/myorder/security/hilist": return ok(page(orders(user, "securityHistory"), p), null);
            case "/myorder/fund/list": return ok(page(orders(user, "fund"), p), null);
            case "/myorder/other/list": return ok(page(orders(user, "other"), p), null);
            case "/users/stream/list": return ok(page(bills(user), p), null);
            case "/useraccount/total": return ok(accountTotal(user), null);
            case "/users/withdraw": return withdraw(user, p);
            case "/users/bank/get": return bankGet(user);
            case "/users/bank/bind": return bankBind(user, p);
            case "/order/broadcast/list": return ok(arr(db, "broadcasts"), null);
            default: return fail(0, "接口不存在");
        }
    }

    // ---------------------------------------------------------------- users and account

    private JsonObject userExist(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (!isMobile(mobile)) {
            return fail(0, "手机号格式错误");
        }
        return userByMobile(mobile) == null ? ok(null, "手机号可以注册") : fail(0, "该手机号已注册");
    }

    private JsonObject sendCode(Map<String, String> p, String kind) {
        String mobile = p.get("mobile");
        if (!isMobile(mobile)) {
            return fail(0, "手机号格式错误");
        }
        boolean exists = userByMobile(mobile) != null;
        if ("register".equals(kind) && exists) {
            return fail(0, "该手机号已注册");
        }
        if ("forgetpwd".equals(kind) && !exists) {
            return fail(0, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(kind + ":" + mobile, code);
        lastCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return ok(null, "验证码已发送");
    }

    /** Checks and consumes the last code of that kind sent to the mobile. */
    private boolean takeCode(String kind, String mobile, String code) {
        String key = kind + ":" + mobile;
        if (code == null || code.isEmpty() || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private JsonObject createUser(Map<String, String> p) {
        String mobile = p.get("mobile");
        String password = p.get("password");
        if (!isMobile(mobile)) {
            return fail(0, "手机号格式错误");
        }
        if (userByMobile(mobile) != null) {
            return fail(0, "该手机号已注册");
        }
        if (password == null || password.length() < 6 || password.length() > 18) {
            return fail(0, "密码长度应为6-18位");
        }
        if (!takeCode("register", mobile, p.get("code"))) {
            return fail(0, "验证码错误");
        }
        long maxId = 10000;
        for (JsonElement u : arr(db, "users")) {
            maxId = Math.max(maxId, Long.parseLong(str(u.getAsJsonObject(), "id")));
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(maxId + 1));
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("nickname", "用户" + mobile.substring(mobile.length() - 4));
        user.addProperty("photoUrl", "");
        user.addProperty("authStatus", 0);
        user.addProperty("type", 0);
        user.addProperty("tribe_id", db.get("defaultTribe").getAsLong());
        user.addProperty("balance", 0);
        user.addProperty("introducer", p.get("introducer") == null ? "" : p.get("introducer"));
        arr(db, "users").add(user);
        IMServer.addUser(str(user, "id"));
        return ok(null, "注册成功");
    }

    private JsonObject login(Map<String, String> p) {
        JsonObject user = userByMobile(p.get("uid"));
        if (user == null || !str(user, "password").equals(p.get("pwd"))) {
            return fail(0, "账号或密码错误");
        }
        if (user.has("locked") && user.get("locked").getAsBoolean()) {
            return fail(9, "账号已被锁定");
        }
        String token = newToken();
        tokens.put(token, str(user, "id"));
        JsonObject data = new JsonObject();
        data.addProperty("id", str(user, "id"));
        data.addProperty("nickname", str(user, "nickname"));
        data.add("authStatus", user.get("authStatus"));
        data.add("type", user.get("type"));
        data.add("tribe_id", user.get("tribe_id"));
        data.addProperty("access_token", token);
        data.addProperty("refresh_token", newToken());
        data.addProperty("photoUrl", str(user, "photoUrl"));
        return ok(data, "登录成功");
    }

    private JsonObject forgetPwd(Map<String, String> p) {
        String mobile = p.get("mobile");
        String password = p.get("password");
        JsonObject user = userByMobile(mobile);
        if (user == null) {
            return fail(0, "该手机号未注册");
        }
        if (password == null || password.length() < 6 || password.length() > 18) {
            return fail(0, "密码长度应为6-18位");
        }
        if (!takeCode("forgetpwd", mobile, p.get("code"))) {
            return fail(0, "验证码错误");
        }
        user.addProperty("password", password);
        return ok(null, "密码已重置");
    }

    private JsonObject modifyPwd(JsonObject user, Map<String, String> p) {
        String password = p.get("password");
        if (!str(user, "password").equals(p.get("oldPassword"))) {
            return fail(0, "原密码错误");
        }
        if (password == null || password.length() < 6 || password.length() > 18) {
            return fail(0, "密码长度应为6-18位");
        }
        user.addProperty("password", password);
        return ok(null, "密码修改成功");
    }

    private JsonObject modifyUser(JsonObject user, Map<String, String> p) {
        String nickname = p.get("nickname");
        if (nickname != null && nickname.trim().isEmpty()) {
            return fail(0, "昵称不能为空");
        }
        if (nickname != null) {
            user.addProperty("nickname", nickname.trim());
        }
        if (p.get("photoUrl") != null) {
            user.addProperty("photoUrl", p.get("photoUrl"));
        }
        return ok(null, "修改成功");
    }

    private JsonObject realName(JsonObject user, Map<String, String> p) {
        String name = p.get("realname") == null ? "" : p.get("realname").trim();
        String idcard = p.get("idcard") == null ? "" : p.get("idcard").trim().toUpperCase();
        if (name.isEmpty()) {
            return fail(0, "请输入真实姓名");
        }
        if (!isIdCard(idcard)) {
            return fail(0, "身份证号格式错误");
        }
        JsonObject rn = new JsonObject();
        rn.addProperty("type", 1);
        rn.addProperty("realname", name);
        rn.addProperty("idcard", idcard);
        rn.addProperty("status", 9);
        user.add("realname", rn);
        user.addProperty("authStatus", 9);
        user.addProperty("type", 1);
        return ok(null, "实名认证成功");
    }

    private JsonObject realNameCompany(JsonObject user, Map<String, String> p) {
        String pic = p.get("picUrl");
        if (pic == null || pic.isEmpty()) {
            return fail(0, "请上传营业执照");
        }
        JsonObject rn = new JsonObject();
        rn.addProperty("type", 2);
        rn.addProperty("realname", "");
        rn.addProperty("idcard", "");
        rn.addProperty("status", 2);
        rn.addProperty("picUrl", pic);
        user.add("realname", rn);
        user.addProperty("authStatus", 2);
        user.addProperty("type", 2);
        return ok(null, "资料已提交，请等待审核");
    }

    private JsonObject realNameGet(JsonObject user) {
        if (!user.has("realname")) {
            return fail(2, "未实名认证");
        }
        JsonObject rn = user.getAsJsonObject("realname");
        JsonObject data = new JsonObject();
        data.add("type", rn.get("type"));
        data.add("realname", rn.get("realname"));
        data.add("idcard", rn.get("idcard"));
        data.add("status", rn.get("status"));
        data.add("picUrl", rn.get("picUrl"));
        return ok(data, null);
    }

    /** 18 characters: 17 digits and a digit or X matching the ISO 7064 MOD 11-2 check. */
    static boolean isIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private JsonObject deviceRegister(Map<String, String> p) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"did", "type", "appnm", "sysv", "appv"}) {
            d.addProperty(k, p.get(k) == null ? "" : p.get(k));
        }
        devices.put(str(d, "did"), d);
        return ok(null, "设备已登记");
    }

    private JsonObject accountTotal(JsonObject user) {
        BigDecimal p2pAmount = BigDecimal.ZERO, p2pEarned = BigDecimal.ZERO, p2pDai = BigDecimal.ZERO;
        for (JsonElement e : orders(user, "p2p")) {
            JsonObject o = e.getAsJsonObject();
            p2pAmount = p2pAmount.add(num(o, "amount"));
            p2pEarned = p2pEarned.add(num(o, "profit"));
            BigDecimal pending = num(o, "userInterest").subtract(num(o, "profit"));
            p2pDai = p2pDai.add(pending.signum() > 0 ? pending : BigDecimal.ZERO);
        }
        BigDecimal p2pProfit = p2pEarned.add(p2pDai);
        BigDecimal[] fund = sums(orders(user, "fund"), "amount", "profit");
        BigDecimal[] other = sums(orders(user, "other"), "amount", "profit");
        BigDecimal[] stock = sums(orders(user, "security"), "nowAmount", "diff");
        BigDecimal balance = num(user, "balance");
        JsonObject t = new JsonObject();
        t.addProperty("totalAmount", money(balance.add(p2pAmount).add(fund[0]).add(other[0]).add(stock[0])));
        t.addProperty("userableAmount", money(balance));
        t.addProperty("profit", money(p2pProfit.add(fund[1]).add(other[1]).add(stock[1])));
        t.addProperty("totalP2pAmount", money(p2pAmount.add(p2pProfit)));
        t.addProperty("p2pAmount", money(p2pAmount));
        t.addProperty("p2pDaiProfit", money(p2pDai));
        t.addProperty("p2pProfit", money(p2pProfit));
        t.addProperty("p2pCnt", orders(user, "p2p").size());
        t.addProperty("fundAmount", money(fund[0]));
        t.addProperty("fundProfit", money(fund[1]));
        t.addProperty("fundCnt", orders(user, "fund").size());
        t.addProperty("totalFundAmount", money(fund[0].add(fund[1])));
        t.addProperty("otherAmount", money(other[0]));
        t.addProperty("otherProfit", money(other[1]));
        t.addProperty("otherCnt", orders(user, "other").size());
        t.addProperty("totalOtherAmount", money(other[0].add(other[1])));
        t.addProperty("stockAmount", money(stock[0]));
        t.addProperty("stockProfit", money(stock[1]));
        t.addProperty("stockCnt", orders(user, "security").size());
        return t;
    }

    /** Plain decimal without trailing zeros, so it serialises as e.g. 9987.5, never 1E+4. */
    private static BigDecimal money(BigDecimal v) {
        return new BigDecimal(v.stripTrailingZeros().toPlainString());
    }

    private static BigDecimal[] sums(JsonArray items, String amountKey, String profitKey) {
        BigDecimal[] s = {BigDecimal.ZERO, BigDecimal.ZERO};
        for (JsonElement e : items) {
            s[0] = s[0].add(num(e.getAsJsonObject(), amountKey));
            s[1] = s[1].add(num(e.getAsJsonObject(), profitKey));
        }
        return s;
    }

    private JsonObject withdraw(JsonObject user, Map<String, String> p) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(p.get("amount").trim());
        } catch (RuntimeException e) {
            return fail(0, "请输入正确的金额");
        }
        BigDecimal balance = num(user, "balance");
        if (amount.signum() <= 0) {
            return fail(0, "提现金额必须大于0");
        }
        if (amount.compareTo(balance) > 0) {
            return fail(0, "可用余额不足");
        }
        user.addProperty("balance", money(balance.subtract(amount)));
        long now = System.currentTimeMillis() / 1000;
        JsonObject bill = new JsonObject();
        bill.addProperty("name", "提现");
        bill.addProperty("groupYearMonth", yearMonth(now));
        bill.addProperty("status", 2);
        bill.addProperty("statusName", "处理中");
        bill.addProperty("createTime", now);
        bill.addProperty("type", 4);
        bill.addProperty("amount", money(amount.negate()));
        if (!user.has("bills")) {
            user.add("bills", new JsonArray());
        }
        arr(user, "bills").add(bill);
        return ok(null, "提现申请已提交");
    }

    // ---------------------------------------------------------------- banks and areas

    private JsonObject bankGet(JsonObject user) {
        if (!user.has("bank")) {
            return fail(2, "未绑定银行卡");
        }
        JsonObject bank = user.getAsJsonObject("bank");
        String card = str(bank, "cardNo");
        JsonObject data = new JsonObject();
        data.addProperty("bankName", str(bank, "bankName"));
        data.addProperty("bankLogo", str(bank, "bankLogo"));
        data.addProperty("cardNo", card.substring(0, 4) + " **** **** " + card.substring(card.length() - 4));
        data.addProperty("branchName", str(bank, "branchName"));
        return ok(data, null);
    }

    private JsonObject bankBind(JsonObject user, Map<String, String> p) {
        String bankName = p.get("bankName");
        JsonObject bankOfList = null;
        for (Map.Entry<String, JsonElement> e : obj(db, "banks").entrySet()) {
            if (str(e.getValue().getAsJsonObject(), "bankName").equals(bankName)) {
                bankOfList = e.getValue().getAsJsonObject();
            }
        }
        if (bankOfList == null) {
            return fail(0, "不支持该银行");
        }
        JsonObject city = city(p.get("province"), p.get("city"));
        if (city == null) {
            return fail(0, "请选择开户地区");
        }
        String branch = p.get("branchName") == null ? "" : p.get("branchName").trim();
        if (branch.isEmpty()) {
            return fail(0, "请输入开户支行");
        }
        String cardNo = p.get("cardNo") == null ? "" : p.get("cardNo").replace(" ", "");
        if (!cardNo.matches("\\d{12,19}")) {
            return fail(0, "银行卡号格式错误");
        }
        JsonObject bank = new JsonObject();
        bank.addProperty("bankName", bankName);
        bank.addProperty("bankLogo", str(bankOfList, "normalLogo"));
        bank.addProperty("cardNo", cardNo);
        bank.addProperty("branchName", branch);
        bank.addProperty("province", p.get("province"));
        bank.addProperty("city", p.get("city"));
        user.add("bank", bank);
        return ok(null, "银行卡绑定成功");
    }

    private JsonObject provinces() {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(db, "provinces")) {
            list.add(idName(e.getAsJsonObject()));
        }
        return ok(list, null);
    }

    private JsonObject cities(Map<String, String> p) {
        for (JsonElement e : arr(db, "provinces")) {
            if (str(e.getAsJsonObject(), "id").equals(p.get("province"))) {
                JsonArray list = new JsonArray();
                for (JsonElement c : arr(e.getAsJsonObject(), "cities")) {
                    list.add(idName(c.getAsJsonObject()));
                }
                return ok(list, null);
            }
        }
        return fail(0, "省份不存在");
    }

    private JsonObject city(String provinceId, String cityId) {
        for (JsonElement e : arr(db, "provinces")) {
            if (str(e.getAsJsonObject(), "id").equals(provinceId)) {
                for (JsonElement c : arr(e.getAsJsonObject(), "cities")) {
                    if (str(c.getAsJsonObject(), "id").equals(cityId)) {
                        return c.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject idName(JsonObject o) {
        JsonObject r = new JsonObject();
        r.add("id", o.get("id"));
        r.add("name", o.get("name"));
        return r;
    }

    // ---------------------------------------------------------------- products

    private JsonObject hotList() {
        JsonArray list = new JsonArray();
        for (JsonElement id : arr(db, "hot")) {
            JsonObject product = product(id.getAsString());
            if (product != null) {
                list.add(product);
            }
        }
        return ok(list, null);
    }

    private JsonObject productDetail(Map<String, String> p) {
        JsonObject product = product(p.get("id"));
        return product == null ? fail(0, "产品不存在") : ok(product, null);
    }

    private JsonObject investors(Map<String, String> p) {
        if (product(p.get("id")) == null) {
            return fail(0, "产品不存在");
        }
        JsonArray list = arr(obj(db, "investors"), p.get("id"));
        return ok(page(list, p), null);
    }

    private JsonObject product(String id) {
        for (JsonElement e : arr(db, "products")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- lists and paging

    private static JsonArray orders(JsonObject user, String group) {
        return arr(obj(user, "orders"), group);
    }

    /** The user's bills, newest first. */
    private static JsonArray bills(JsonObject user) {
        List<JsonElement> list = new ArrayList<JsonElement>();
        for (JsonElement e : arr(user, "bills")) {
            list.add(e);
        }
        Collections.sort(list, new Comparator<JsonElement>() {
            @Override
            public int compare(JsonElement a, JsonElement b) {
                return Long.compare(b.getAsJsonObject().get("createTime").getAsLong(),
                        a.getAsJsonObject().get("createTime").getAsLong());
            }
        });
        JsonArray sorted = new JsonArray();
        for (JsonElement e : list) {
            sorted.add(e);
        }
        return sorted;
    }

    /**
     * One page of items: {"list":[…],"page":{"current_page":index,"total_page":n}}, index 1-based
     * (default 1), pageSize default 10; total_page is at least 1, and a page with no rows (past the
     * end, or of an empty list) has no "list".
     */
    static JsonObject page(JsonArray items, Map<String, String> p) {
        int index = Math.max(1, intParam(p.get("index"), 1));
        int size = Math.max(1, intParam(p.get("pageSize"), 10));
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(items.size(), index * size); i++) {
            list.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("current_page", index);
        page.addProperty("total_page", Math.max(1, (items.size() + size - 1) / size));
        JsonObject data = new JsonObject();
        if (list.size() > 0) {
            data.add("list", list);
        }
        data.add("page", page);
        return data;
    }

    private static int intParam(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---------------------------------------------------------------- uploads

    private JsonObject upload(String path, String contentType, byte[] body) {
        boolean isPublic = "/qiniu/public".equals(path);
        if (!isPublic && !"/qiniu/private".equals(path)) {
            return fail(0, "接口不存在");
        }
        String[] part = filePart(contentType, body);
        if (part == null || part[2].isEmpty()) {
            JsonObject r = new JsonObject();
            r.addProperty("status", 0);
            r.addProperty("message", "上传失败：没有文件");
            return r;
        }
        String ext = "";
        String filename = part[0];
        int dot = filename.lastIndexOf('.');
        if (dot >= 0 && filename.substring(dot).matches("\\.[A-Za-z0-9]{1,5}")) {
            ext = filename.substring(dot).toLowerCase();
        }
        String type = part[1];
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(filename);
        }
        String name = (isPublic ? "pub_" : "pri_") + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + ext;
        files.put(name, new StoredFile(type == null ? "application/octet-stream" : type,
                part[2].getBytes(StandardCharsets.ISO_8859_1)));
        String url = baseUrl() + "/files/" + name;
        JsonObject r = new JsonObject();
        r.addProperty("status", 1);
        if (isPublic) {
            r.addProperty("data", url);
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("url", url);
            r.add("data", data);
        }
        return r;
    }

    /**
     * Finds the multipart part named "file": {filename, content type or null, content as ISO-8859-1
     * text (one char per byte)}, or null.
     */
    static String[] filePart(String contentType, byte[] body) {
        int b = contentType.toLowerCase().indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = text.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (text.startsWith("--", start)) {
                return null;
            }
            int next = text.indexOf("\r\n" + delim, start);
            int headersEnd = text.indexOf("\r\n\r\n", start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                return null;
            }
            String headers = new String(text.substring(start, headersEnd).getBytes(StandardCharsets.ISO_8859_1),
                    StandardCharsets.UTF_8);
            String disposition = null;
            String type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    disposition = line;
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            if (disposition != null && "file".equals(headerParam(disposition, "name"))) {
                String filename = headerParam(disposition, "filename");
                return new String[]{filename == null ? "" : filename, type, text.substring(headersEnd + 4, next)};
            }
            pos = next + 2;
        }
        return null;
    }

    private static String headerParam(String header, String key) {
        for (String piece : header.split(";")) {
            String s = piece.trim();
            if (s.startsWith(key + "=")) {
                String v = s.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private String newToken() {
        return String.format("%016x%016x", random.nextLong(), random.nextLong());
    }

    private JsonObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        if (id == null) {
            return null;
        }
        for (JsonElement u : arr(db, "users")) {
            if (str(u.getAsJsonObject(), "id").equals(id)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject userByMobile(String mobile) {
        for (JsonElement u : arr(db, "users")) {
            if (str(u.getAsJsonObject(), "mobile").equals(mobile)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static String yearMonth(long seconds) {
        return new SimpleDateFormat("yyyy年M月").format(new Date(seconds * 1000L));
    }

    private static JsonObject ok(JsonElement data, String info) {
        JsonObject r = new JsonObject();
        r.addProperty("status", 1);
        r.addProperty("info", info == null ? "成功" : info);
        if (data != null) {
            r.add("data", data);
        }
        return r;
    }

    private static JsonObject fail(int status, String info) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("info", info);
        return r;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static BigDecimal num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? BigDecimal.ZERO : e.getAsBigDecimal();
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
