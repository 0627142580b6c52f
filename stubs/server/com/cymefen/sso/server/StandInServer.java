// Stand-in for the app's own server (it can't be had here): see the class comment.
package com.cymefen.sso.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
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
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Stand-in for the app's own server, which can't be had here: a small working replacement written from the
 * app's calls (JDK HttpServer and fastjson). It keeps its data in memory, seeded from seed.json, and does what
 * each call asks. Replies are {"code":0,"message":..,"data":..}; a failure has another code and the message
 * (the login's 9000/1001/1000 messages begin with "code##", the form the app parses).
 * SMS codes are made per request and printed (a stand-in SMS gateway); {@link #smsCode} gives them to tests.
 */
public class StandInServer {

    private static final String PASSWORD_RULE = "密码为6-20位，须包含字母或特殊字符";
    private static final String IM_TOKEN_PREFIX = "sso-im:";

    private final HttpServer http;
    private final JSONObject db;
    private final Map<String, Function<Req, Object>> routes = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> smsValidated = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Set<String>> trustedDevices = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    /** One request: its path and every parameter from the query, a form, a multipart body or a JSON body. */
    static class Req {
        String path;
        final Map<String, String> p = new HashMap<>();
        JSONObject json = new JSONObject();
        final Map<String, byte[]> files = new HashMap<>();

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }
    }

    public StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/seed.json")) {
            db = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        db.put("ticks", new JSONObject());
        db.put("noticeStates", new JSONObject());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        routes();
    }

    /** Starts a server on a free loopback port. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer(0);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        server.http.start();
        System.out.println("stand-in server on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to a phone (what the SMS gateway would have delivered). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized JSONObject data() {
        return db;
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] f;
                synchronized (this) {
                    f = files.get(path.substring(7));
                }
                if (f == null) {
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                    return;
                }
                out = f;
                type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
            } else {
                Req req = parse(ex);
                Object reply;
                synchronized (this) {
                    Function<Req, Object> route = route(req.path);
                    if (route == null && !req.files.isEmpty()) {
                        route = routes.get("web/upload/uploadImg");
                    }
                    reply = route == null ? fail(404, "接口不存在: " + req.path) : route.apply(req);
                }
                out = (reply instanceof String ? (String) reply : JSON.toJSONString(reply)).getBytes(StandardCharsets.UTF_8);
                type = reply instanceof String && ((String) reply).startsWith("<") ? "text/html; charset=utf-8" : type;
                System.out.println("[stand-in server] " + req.path + " " + req.p.keySet() + " -> "
                        + new String(out, 0, Math.min(out.length, 160), StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = JSON.toJSONString(fail(500, "系统异常")).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Function<Req, Object> route(String path) {
        String best = null;
        for (String key : routes.keySet()) {
            if ((path.endsWith("/" + key) || path.equals(key)) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : routes.get(best);
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        form(ex.getRequestURI().getRawQuery(), req.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (ct != null && ct.startsWith("multipart/")) {
            multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), req);
        } else if (text.startsWith("{")) {
            req.json = JSON.parseObject(text);
            for (Map.Entry<String, Object> e : req.json.entrySet()) {
                if (e.getValue() != null) {
                    req.p.put(e.getKey(), e.getValue() instanceof String ? (String) e.getValue() : JSON.toJSONString(e.getValue()));
                }
            }
        } else if (text.startsWith("\"")) {
            req.p.put("body", JSON.parseObject(text, String.class));
        } else {
            form(text, req.p);
        }
        return req;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req req) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (filename != null) {
                req.files.put(filename.isEmpty() ? name : filename, bytes);
            } else if (name != null) {
                req.p.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(key + "=\"");
        return i < 0 ? null : head.substring(i + key.length() + 2, head.indexOf('"', i + key.length() + 2));
    }

    // ---- replies and data helpers ----

    static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        o.put("message", "成功");
        o.put("data", data);
        return o;
    }

    static JSONObject okMsg(String message, Object data) {
        JSONObject o = ok(data);
        o.put("message", message);
        return o;
    }

    static JSONObject fail(int code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        return o;
    }

    static JSONObject list(String key, Object list) {
        JSONObject o = ok(null);
        o.remove("data");
        o.put(key, list);
        return o;
    }

    private JSONArray arr(String key) {
        JSONArray a = db.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            db.put(key, a);
        }
        return a;
    }

    private static JSONObject find(JSONArray a, String field, String value) {
        for (int i = 0; i < a.size(); i++) {
            JSONObject o = a.getJSONObject(i);
            if (value != null && value.equals(o.getString(field))) {
                return o;
            }
        }
        return null;
    }

    private static JSONArray filter(JSONArray a, String field, String value) {
        JSONArray r = new JSONArray();
        for (int i = 0; i < a.size(); i++) {
            if (value.equals(a.getJSONObject(i).getString(field))) {
                r.add(a.getJSONObject(i));
            }
        }
        return r;
    }

    private static JSONArray page(JSONArray a, int offset, int limit) {
        JSONArray r = new JSONArray();
        for (int i = Math.max(offset, 0); i < a.size() && (limit <= 0 || r.size() < limit); i++) {
            r.add(a.get(i));
        }
        return r;
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private String newId(String prefix) {
        return prefix + (System.currentTimeMillis() % 100000) + "" + (nextId++);
    }

    private JSONObject account(String idOrLogin) {
        if (idOrLogin == null || idOrLogin.isEmpty()) {
            return null;
        }
        JSONObject a = find(arr("accounts"), "ssouserid", idOrLogin);
        if (a == null) {
            a = find(arr("accounts"), "ssouserLogin", idOrLogin);
        }
        return a == null ? find(arr("accounts"), "mobile", idOrLogin) : a;
    }

    private void sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[stand-in SMS] to " + phone + ": 验证码 " + code);
    }

    private boolean checkSms(String phone, String code) {
        boolean ok = !code.isEmpty() && code.equals(smsCodes.get(phone));
        if (ok) {
            smsCodes.remove(phone);
            smsValidated.add(phone);
        }
        return ok;
    }

    private String store(String name, byte[] bytes) {
        String key = newId("f") + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, bytes);
        return url() + "/files/" + key;
    }

    private JSONObject user(JSONObject a) {
        JSONObject u = a.clone();
        u.remove("status");
        u.remove("checkDevice");
        return u;
    }

    // ---- routes ----

    private void routes() {
        accountRoutes();
        registerRoutes();
        homeRoutes();
        centreRoutes();
        quickRoutes();
        imRoutes();
        uploadRoutes();
    }

    private void accountRoutes() {
        routes.put("web/login/auth", r -> {
            JSONObject a = account(r.get("account"));
            if (a == null) {
                return fail(1, "账号不存在");
            }
            String phone = a.getString("mobile");
            boolean bySms = "000666".equals(r.get("password")) && smsValidated.remove(phone);
            if (!bySms && !a.getString("ssouserPass").equals(r.get("password"))) {
                return fail(1, "账号或密码错误");
            }
            if ("closed".equals(a.getString("status"))) {
                return fail(1, "该账号已注销");
            }
            JSONObject shop = find(arr("stores"), "branchshopid", a.getString("branchshopid"));
            if (shop != null && "disabled".equals(shop.getString("status"))) {
                return fail(1001, "1001##您所在的门店已停用，请更换门店");
            }
            if (shop == null && !a.getString("branchshopid").isEmpty()) {
                return fail(1000, "1000##您所在的门店已失效，请联系管理员");
            }
            Set<String> devices = trustedDevices.computeIfAbsent(a.getString("ssouserid"), k -> new HashSet<>());
            if (bySms) {
                devices.add(r.get("deviceid"));
            } else if (a.getBooleanValue("checkDevice") && !devices.contains(r.get("deviceid"))) {
                return fail(9000, "9000##您在新设备上登录，请进行短信验证");
            }
            return ok(user(a));
        });
        routes.put("web/frontRole/getBottomMenu", r -> {
            JSONObject a = account(r.get("ssouserid"));
            if (a == null) {
                return fail(1, "用户不存在");
            }
            Set<String> menuIds = new HashSet<>();
            for (Object role : a.getJSONArray("roles")) {
                JSONObject def = role(((JSONObject) role).getString("frontroleid"));
                if (def != null) {
                    menuIds.addAll(def.getJSONArray("menus").toJavaList(String.class));
                }
            }
            JSONArray tabs = new JSONArray();
            for (Object m : arr("menus")) {
                if (menuIds.contains(((JSONObject) m).getString("id"))) {
                    tabs.add(m);
                }
            }
            return ok(tabs);
        });
        routes.put("web/sms/sendSms", r -> {
            if (r.get("phone").isEmpty()) {
                return fail(1, "手机号不能为空");
            }
            sendSms(r.get("phone"));
            return okMsg("验证码已发送", null);
        });
        routes.put("web/sms/validateCode", r -> checkSms(r.get("phone"), r.get("code")) ? okMsg("验证成功", null) : fail(1, "验证码错误"));
        routes.put("web/login/getPasswordRules", r -> okMsg(PASSWORD_RULE, PASSWORD_RULE));
        routes.put("web/user/checkPwd", r -> passwordOk(r.get("pwd")) ? ok(null) : fail(1, PASSWORD_RULE));
        routes.put("web/user/updatePwdSendSms", r -> {
            JSONObject a = account(r.get("ssouserid"));
            if (a == null) {
                return fail(1, "用户不存在");
            }
            sendSms(a.getString("mobile"));
            return okMsg("验证码已发送", null);
        });
        routes.put("web/change/update", r -> {
            JSONObject a = account(r.get("ssouserid"));
            if (a == null) {
                return fail(1, "用户不存在");
            }
            if (r.p.containsKey("ssouserPass")) {
                if (r.p.containsKey("code") && !checkSms(a.getString("mobile"), r.get("code"))) {
                    return fail(1, "验证码错误");
                }
                if (!r.get("ssouserOldPass").isEmpty() && !r.get("ssouserOldPass").equals(a.getString("ssouserPass"))) {
                    return fail(1, "原密码错误");
                }
                if (!passwordOk(r.get("ssouserPass"))) {
                    return fail(1, PASSWORD_RULE);
                }
                a.put("ssouserPass", r.get("ssouserPass"));
                a.put("resetPwd", 0);
            }
            if (r.p.containsKey("ssouserLogin")) {
                a.put("ssouserLogin", r.get("ssouserLogin"));
                a.put("mobile", r.get("ssouserLogin"));
            }
            if (r.p.containsKey("branchshopid")) {
                JSONObject shop = find(arr("stores"), "branchshopid", r.get("branchshopid"));
                if (shop == null) {
                    return fail(1, "门店不存在");
                }
                moveToStore(a, shop);
            }
            return okMsg("修改成功", null);
        });
        routes.put("web/user/fogetPwdSendSms", r -> {
            JSONObject a = account(r.get("ssouserLogin"));
            if (a == null) {
                return fail(1, "该手机号未注册");
            }
            sendSms(a.getString("mobile"));
            return okMsg("验证码已发送", "1");
        });
        routes.put("web/change/fogetPsd", r -> {
            JSONObject a = account(r.get("ssouserLogin"));
            if (a == null) {
                return fail(1, "该手机号未注册");
            }
            if (r.p.containsKey("ssouserPass")) {
                if (!passwordOk(r.get("ssouserPass"))) {
                    return fail(1, PASSWORD_RULE);
                }
                a.put("ssouserPass", r.get("ssouserPass"));
                a.put("resetPwd", 0);
                return okMsg("密码已重置", "1");
            }
            if (!checkSms(a.getString("mobile"), r.get("code"))) {
                return fail(1, "验证码错误");
            }
            String pass = "a" + String.format("%07d", random.nextInt(10000000));
            if (a.getString("ssouserLogin").isEmpty()) {
                a.put("ssouserLogin", a.getString("mobile"));   // reset by its phone: the phone is its login from now on
            }
            a.put("ssouserPass", pass);
            a.put("resetPwd", 1);
            System.out.println("[stand-in SMS] to " + a.getString("mobile") + ": 新密码 " + pass);
            return okMsg("新密码已通过短信发送，请查收", "1");
        });
        routes.put("web/post/getPost", r -> ok(arr("posts")));
        routes.put("web/post/saveUserPost", r -> {
            JSONObject a = account(r.get("ssouserid"));
            JSONObject post = find(arr("posts"), "postid", r.get("postid"));
            if (a == null || post == null) {
                return fail(1, "岗位保存失败");
            }
            a.put("postid", post.getString("postid"));
            a.put("postName", post.getString("name"));
            return okMsg("保存成功", null);
        });
        routes.put("web/login/getOtherShop", r -> {
            JSONObject a = account(r.get("ssouserLogin"));
            JSONArray shops = new JSONArray();
            for (Object o : arr("stores")) {
                JSONObject s = (JSONObject) o;
                if ("ok".equals(s.getString("status")) && (a == null || !s.getString("branchshopid").equals(a.getString("branchshopid")))) {
                    shops.add(shopInfo(s));
                }
            }
            return shops.isEmpty() ? fail(1, "暂无可选门店") : ok(shops);
        });
        routes.put("web/login/getShopUser", r -> {
            JSONArray users = new JSONArray();
            String dept = r.get("deptId");
            if (dept.isEmpty()) {
                // no store given (the caller is not logged in yet): the staff of the caller's own store
                JSONObject me = account(r.get("ssouserLogin"));
                dept = me == null ? "" : me.getString("deptId");
            }
            for (Object o : filter(arr("accounts"), "deptId", dept)) {
                JSONObject a = (JSONObject) o;
                if (!a.getString("ssouserLogin").equals(r.get("ssouserLogin"))) {
                    JSONObject u = new JSONObject(true);
                    u.put("ssouserName", a.getString("ssouserName"));
                    u.put("ssouserLogin", a.getString("ssouserLogin"));
                    u.put("branchshopname", a.getString("branchshopname"));
                    users.add(u);
                }
            }
            return users.isEmpty() ? okMsg("该门店已经没有员工了", users) : ok(users);
        });
        routes.put("web/login/updateUserShop", r -> {
            JSONObject shop = find(arr("stores"), "branchshopid", r.get("deptId"));
            if (shop == null || !"ok".equals(shop.getString("status"))) {
                return fail(1, "门店不可用");
            }
            int moved = 0;
            for (String login : r.get("ssouserLogin").split(",")) {
                JSONObject a = account(login.trim());
                if (a != null) {
                    moveToStore(a, shop);
                    moved++;
                }
            }
            return moved == 0 ? fail(1, "用户不存在") : okMsg("门店已更换", null);
        });
    }

    private JSONObject role(String id) {
        for (Object g : arr("roleGroups")) {
            JSONObject role = find(((JSONObject) g).getJSONArray("roles"), "frontroleid", id);
            if (role != null) {
                return role;
            }
        }
        return null;
    }

    private static boolean passwordOk(String pwd) {
        return pwd.length() >= 6 && pwd.length() <= 20 && pwd.matches(".*[^0-9].*");
    }

    private static JSONObject shopInfo(JSONObject s) {
        JSONObject i = new JSONObject(true);
        i.put("name", s.getString("branchshopname"));
        i.put("deptId", s.getString("branchshopid"));
        i.put("orgCode", s.getString("orgCode"));
        i.put("orgType", s.getString("orgType"));
        return i;
    }

    private static void moveToStore(JSONObject a, JSONObject shop) {
        a.put("branchshopid", shop.getString("branchshopid"));
        a.put("deptId", shop.getString("branchshopid"));
        a.put("branchshopname", shop.getString("branchshopname"));
        a.put("distrid", shop.getString("distrid"));
        a.put("brachcode", shop.getString("orgCode"));
        a.put("orgType", shop.getString("orgType"));
    }

    /** A franchisee with the names and codes of its county, city and province, as the register screens read them. */
    private JSONObject withArea(JSONObject d) {
        JSONObject out = new JSONObject(true);
        out.putAll(d);
        String[] levels = {"county", "city", "province"};
        JSONObject area = find(arr("areas"), "areaid", d.getString("areaid"));
        for (int i = 0; i < levels.length && area != null; i++) {
            out.put(levels[i] + "Name", area.getString("areaName"));
            out.put(levels[i] + "AreaId", area.getString("areaid"));
            if (i > 0) {
                out.put(levels[i] + "Code", area.getString("areaCode"));
            }
            area = find(arr("areas"), "areaid", area.getString("areaPcode"));
        }
        return out;
    }

    private void registerRoutes() {
        routes.put("web/user/checkMobile", r -> {
            String mobile = r.get("mobile");
            JSONObject owner = account(mobile);
            if (owner != null && !owner.getString("ssouserid").equals(r.get("ssouserid"))) {
                return fail(1, "该手机号已注册");
            }
            sendSms(mobile);
            return okMsg("验证码已发送", null);
        });
        routes.put("web/area/getAreaByParam", r -> ok(filter(arr("areas"), "areaPcode", r.get("areaParentid"))));
        routes.put("web/area/getDistrByParam", r -> {
            JSONArray found = new JSONArray();
            for (Object o : arr("franchisees")) {
                JSONObject d = (JSONObject) o;
                boolean inArea = r.get("areaid").isEmpty() || d.getString("areaid").startsWith(r.get("areaid").replaceAll("0+$", ""));
                if (inArea && d.getString("distrname").contains(r.get("distrName"))) {
                    found.add(withArea(d));
                }
            }
            int size = num(r.get("pageNum"), 0);
            return ok(size > 0 ? page(found, num(r.get("pageId"), 0) * size, size) : found);
        });
        routes.put("web/area/getShopByParam", r -> {
            JSONArray shops = new JSONArray();
            for (Object o : filter(arr("stores"), "distrid", r.get("distrid"))) {
                if ("ok".equals(((JSONObject) o).getString("status"))) {
                    shops.add(o);
                }
            }
            return ok(shops);
        });
        routes.put("web/frontRole/getFrontRole", r -> {
            JSONArray all = new JSONArray();
            for (Object g : arr("roleGroups")) {
                all.addAll(((JSONObject) g).getJSONArray("roles"));
            }
            return ok(all);
        });
        routes.put("web/frontRole/getFrontRoleList", r -> ok(arr("roleGroups")));
        routes.put("web/change/insert", r -> {
            String login = r.get("ssouserLogin");
            if (login.isEmpty() || account(login) != null) {
                return fail(1, "该手机号已注册");
            }
            if (!passwordOk(r.get("ssouserPass"))) {
                return fail(1, PASSWORD_RULE);
            }
            JSONObject shop = find(arr("stores"), "branchshopid", r.get("branchshopid"));
            JSONObject post = find(arr("posts"), "postid", r.get("postid"));
            JSONObject a = new JSONObject(true);
            a.put("ssouserid", newId("u"));
            a.put("ssouserLogin", login);
            a.put("mobile", login);
            a.put("ssouserName", r.get("ssouserName"));
            a.put("ssouserPass", r.get("ssouserPass"));
            a.put("resetPwd", 0);
            a.put("userType", "1");
            a.put("crmOrgType", "1");
            a.put("orgType", shop == null ? "1" : shop.getString("orgType"));
            a.put("brachcode", shop == null ? "" : shop.getString("orgCode"));
            a.put("distrid", r.get("distrid"));
            a.put("branchshopid", shop == null ? "" : r.get("branchshopid"));
            a.put("deptId", shop == null ? "" : r.get("branchshopid"));
            a.put("branchshopname", shop == null ? "" : shop.getString("branchshopname"));
            JSONArray roles = new JSONArray();
            for (String id : r.get("frontroleids").split(",")) {
                JSONObject role = role(id.trim());
                if (role != null) {
                    JSONObject ref = new JSONObject(true);
                    ref.put("frontroleid", role.getString("frontroleid"));
                    ref.put("frontrolename", role.getString("frontrolename"));
                    roles.add(ref);
                }
            }
            a.put("roles", roles);
            a.put("frontcards", "");
            a.put("postid", post == null ? "" : post.getString("postid"));
            a.put("postName", post == null ? "" : post.getString("name"));
            a.put("reportUrl", "");
            a.put("ssouserpic", "");
            a.put("status", "ok");
            a.put("checkDevice", false);
            arr("accounts").add(a);
            return okMsg("注册成功", null);
        });
    }

    private void homeRoutes() {
        routes.put("web/entrance/getMoreFunction", r -> {
            JSONObject a = account(r.get("ssouserid"));
            JSONArray groups = new JSONArray();
            JSONObject fav = new JSONObject(true);
            fav.put("appid", "0");
            fav.put("appname", "我的常用");
            JSONArray saved = a == null ? null : a.getJSONArray("favourites");
            fav.put("entlist", saved == null ? arr("functions").clone() : functions(saved));
            groups.add(fav);
            for (Object o : arr("functionGroups")) {
                JSONObject g = (JSONObject) o;
                JSONObject out = new JSONObject(true);
                out.put("appid", g.getString("appid"));
                out.put("appname", g.getString("appname"));
                out.put("entlist", functions(g.getJSONArray("functions")));
                groups.add(out);
            }
            return ok(groups);
        });
        routes.put("web/entrance/saveMyLoveUse", r -> {
            JSONObject a = account(r.get("ssouserid"));
            if (a == null) {
                return fail(1, "用户不存在");
            }
            JSONArray fav = new JSONArray();
            for (String id : r.get("entranceid").split(",")) {
                if (!id.trim().isEmpty() && find(arr("functions"), "entranceid", id.trim()) != null) {
                    fav.add(id.trim());
                }
            }
            for (Object o : arr("functions")) {
                JSONObject f = (JSONObject) o;
                if (f.getIntValue("isnew") == 1 && !fav.contains(f.getString("entranceid"))) {
                    fav.add(f.getString("entranceid"));
                }
            }
            a.put("favourites", fav);
            return okMsg("保存成功", null);
        });
        routes.put("web/entrance/getCrmEntrance", r -> ok(arr("crmFunctions")));
        routes.put("web/entrance/getMyLoveUse", r -> {
            JSONObject a = account(r.get("ssouserid"));
            JSONArray fav = a == null ? null : a.getJSONArray("favourites");
            return ok(fav == null ? arr("functions") : functions(fav));
        });
        routes.put("web/advertise/getAdvertise", r -> ok(filter(arr("ads"), "advertisePositon", r.get("type"))));
        routes.put("web/version/getVersion", r -> ok(db.getJSONObject("version")));
        routes.put("web/tick/getTick", r -> {
            if (account(r.get("ssouserid")) == null) {
                return fail(1, "用户未登录");
            }
            String tick = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            db.getJSONObject("ticks").put(tick, r.get("ssouserid"));
            return ok(tick);
        });
        routes.put("web/notice/getNoticeClassify", r -> ok(arr("noticeClasses")));
        routes.put("web/notice/getNoticeList", r -> {
            String user = r.get("ssouserid");
            JSONArray rows = new JSONArray();
            int unread = 0, urgent = 0, important = 0;
            for (Object o : arr("notices")) {
                JSONObject n = notice((JSONObject) o, user);
                boolean isRead = n.getIntValue("ifRead") == 1;
                unread += isRead ? 0 : 1;
                urgent += !isRead && "1".equals(n.getString("level")) ? 1 : 0;
                important += !isRead && "2".equals(n.getString("level")) ? 1 : 0;
                boolean match = n.getString("title").contains(r.get("search"))
                        && (!r.p.containsKey("ifRead") || r.get("ifRead").equals(n.getString("ifRead")))
                        && (!r.p.containsKey("classify") || "0".equals(r.get("classify")) || r.get("classify").equals(n.getString("classify")))
                        && (!r.p.containsKey("isFavorite") || !"1".equals(r.get("isFavorite")) || "1".equals(n.getString("isCollect")));
                if (match) {
                    rows.add(n);
                }
            }
            rows.sort((x, y) -> ((JSONObject) y).getIntValue("ifTop") - ((JSONObject) x).getIntValue("ifTop"));
            int size = num(r.get("pageNum"), 10);
            JSONObject reply = ok(page(rows, num(r.get("pageId"), 0) * size, size));
            reply.put("unReadMsgNum", unread);
            reply.put("urgentNotRedNum", urgent);
            reply.put("importantNotRedNum", important);
            reply.put("isUrgent", urgent > 0 ? "1" : "0");
            return reply;
        });
        routes.put("web/notice/getNoticeDetail", r -> {
            JSONObject n = find(arr("notices"), "id", r.get("id"));
            if (n == null) {
                return fail(1, "公告不存在");
            }
            noticeState(r.get("ssouserid"), n.getString("id")).put("read", 1);
            return ok(notice(n, r.get("ssouserid")));
        });
        routes.put("web/notice/saveNoticeRead", r -> {
            JSONObject n = find(arr("notices"), "id", r.get("id"));
            if (n == null) {
                return fail(1, "公告不存在");
            }
            // the notice's picture was saved: counted once per user, and "1" when this save is counted
            JSONObject state = noticeState(r.get("ssouserid"), n.getString("id"));
            boolean first = state.getIntValue("save") == 0;
            state.put("save", 1);
            return okMsg(first ? "1" : "0", notice(n, r.get("ssouserid")));
        });
        routes.put("web/notice/setTop", r -> noticeFlag(r, "top", "ifTop"));
        routes.put("web/notice/setCollect", r -> noticeFlag(r, "collect", "isCollect"));
        routes.put("web/message/getMessageList", r -> {
            JSONArray mine = new JSONArray();
            // select 1 = messages, 2 = to-do tasks (category of each row); anything else = all
            for (Object o : filter(arr("messages"), "to", r.get("ssouserid"))) {
                String select = r.get("select");
                if (!"1".equals(select) && !"2".equals(select) || select.equals(((JSONObject) o).getString("category"))) {
                    mine.add(o);
                }
            }
            mine.sort((x, y) -> Long.compare(((JSONObject) y).getLongValue("messagetime"), ((JSONObject) x).getLongValue("messagetime")));
            return ok(page(mine, num(r.get("offset"), 0), num(r.get("pageNum"), 0)));
        });
        routes.put("web/message/getMessageDetail", r -> {
            JSONObject m = find(filter(arr("messages"), "to", r.get("ssouserid")), "messageid", r.get("messageid"));
            return m == null ? fail(1, "消息不存在") : ok(m);
        });
        routes.put("web/message/updateStatus", r -> {
            JSONObject m = find(filter(arr("messages"), "to", r.get("ssouserid")), "messageid", r.get("messageid"));
            if (m == null) {
                return fail(1, "消息不存在");
            }
            m.put("status", "1");
            return ok(null);
        });
        routes.put("web/message/deleteMessage", r -> {
            JSONObject m = find(filter(arr("messages"), "to", r.get("ssouserid")), "messageid", r.get("messageid"));
            if (m == null) {
                return fail(1, "消息不存在");
            }
            arr("messages").remove(m);
            return okMsg("删除成功", null);
        });
        routes.put("web/grabOrder/getGrabList", r -> {
            JSONArray open = filter(arr("leads"), "takenBy", "");
            int size = num(r.get("pageNum"), 10);
            JSONObject reply = new JSONObject(true);
            reply.put("code", 1);
            reply.put("message", open.isEmpty() ? "暂无可抢线索" : "成功");
            reply.put("count", open.size());
            reply.put("ywfwStr", "衣柜,橱柜,木门");
            reply.put("info", page(open, (num(r.get("pageId"), 1) - 1) * size, size));
            return reply;
        });
        routes.put("web/change/getQdTip", r -> {
            JSONObject a = account(r.get("ssouserid"));
            JSONObject reply = new JSONObject(true);
            boolean seen = a != null && a.getBooleanValue("qdTipSeen");
            reply.put("code", seen ? 1 : 0);
            reply.put("data", seen ? "" : db.getString("grabTip"));
            return reply;
        });
        routes.put("web/change/saveQdTip", r -> {
            JSONObject a = account(r.get("ssouserid"));
            if (a == null) {
                return fail(1, "用户不存在");
            }
            a.put("qdTipSeen", true);
            return ok(null);
        });
        routes.put("web/frontRole/getDJSystem", r -> ok(arr("djSystem")));
        routes.put("web/designer/getDesigner", r -> {
            JSONObject a = account(r.get("ssouserid"));
            JSONObject reply = ok(null);
            reply.putAll(db.getJSONObject("designer"));
            reply.put("list", a == null || a.getJSONArray("certificates") == null ? new JSONArray() : a.getJSONArray("certificates"));
            return reply;
        });
        routes.put("web/designer/updateDesigner", r -> {
            JSONObject a = account(r.get("ssouserid"));
            if (a == null) {
                return fail(1, "用户不存在");
            }
            for (Object o : a.getJSONArray("certificates") == null ? new JSONArray() : a.getJSONArray("certificates")) {
                if (r.get("certType").equals(((JSONObject) o).getString("certType"))) {
                    ((JSONObject) o).put("isShow", 0);
                }
            }
            return ok(null);
        });
        routes.put("web/change/updateUserName", r -> {
            JSONObject a = account(r.get("ssouserid"));
            if (a == null || r.get("ssouserName").trim().isEmpty()) {
                return fail(1, "请输入姓名");
            }
            a.put("ssouserName", r.get("ssouserName").trim());
            JSONObject data = new JSONObject(true);
            data.put("ssouserName", a.getString("ssouserName"));
            return okMsg("修改成功", data);
        });
    }

    private JSONObject noticeState(String user, String id) {
        JSONObject all = db.getJSONObject("noticeStates");
        return (JSONObject) all.computeIfAbsent(user + "/" + id, k -> new JSONObject());
    }

    private JSONObject notice(JSONObject n, String user) {
        JSONObject state = noticeState(user, n.getString("id"));
        JSONObject out = n.clone();
        int readers = 0, savers = 0;
        for (Map.Entry<String, Object> e : db.getJSONObject("noticeStates").entrySet()) {
            if (e.getKey().endsWith("/" + n.getString("id"))) {
                readers += ((JSONObject) e.getValue()).getIntValue("read");
                savers += ((JSONObject) e.getValue()).getIntValue("save");
            }
        }
        out.put("ifRead", String.valueOf(state.getIntValue("read")));
        out.put("ifTop", state.getIntValue("top"));
        out.put("isCollect", String.valueOf(state.getIntValue("collect")));
        out.put("readNum", readers);
        out.put("unReadNum", arr("accounts").size() - readers);
        out.put("saveNum", savers);
        return out;
    }

    private JSONObject noticeFlag(Req r, String flag, String param) {
        JSONObject n = find(arr("notices"), "id", r.get("id"));
        if (n == null) {
            return fail(1, "公告不存在");
        }
        noticeState(r.get("ssouserid"), n.getString("id")).put(flag, "1".equals(r.get(param)) ? 1 : 0);
        return okMsg("操作成功", notice(n, r.get("ssouserid")));
    }

    private JSONArray functions(JSONArray ids) {
        JSONArray r = new JSONArray();
        if (ids != null) {
            for (Object id : ids) {
                JSONObject f = find(arr("functions"), "entranceid", String.valueOf(id));
                if (f != null) {
                    r.add(f);
                }
            }
        }
        return r;
    }

    private void centreRoutes() {
        routes.put("web/user/updateUserLogin", r -> {
            JSONObject a = account(r.get("ssouserid"));
            if (a == null) {
                return fail(1, "用户不存在");
            }
            String mobile = r.get("mobile").isEmpty() ? r.get("ssouserLogin") : r.get("mobile");
            if (!checkSms(mobile, r.get("code"))) {
                return fail(1, "验证码错误");
            }
            a.put("ssouserLogin", mobile);
            a.put("mobile", mobile);
            return okMsg("修改成功", null);
        });
        routes.put("web/frontRole/changeRole", r -> {
            JSONObject a = account(r.get("ssouserid"));
            JSONArray out = new JSONArray();
            Set<String> mine = new HashSet<>();
            if (a != null) {
                for (Object o : a.getJSONArray("roles")) {
                    mine.add(((JSONObject) o).getString("frontroleid"));
                }
            }
            for (Object g : arr("roleGroups")) {
                for (Object o : ((JSONObject) g).getJSONArray("roles")) {
                    JSONObject role = ((JSONObject) o).clone();
                    role.put("iscurrent", mine.contains(role.getString("frontroleid")) ? "1" : "0");
                    out.add(role);
                }
            }
            return ok(out);
        });
        routes.put("web/change/rolesUpdate", r -> {
            JSONObject a = account(r.get("ssouserid"));
            if (a == null) {
                return fail(1, "用户不存在");
            }
            JSONArray roles = new JSONArray();
            for (String id : r.get("frontroleids").split(",")) {
                JSONObject role = role(id.trim());
                if (role != null) {
                    JSONObject ref = new JSONObject(true);
                    ref.put("frontroleid", role.getString("frontroleid"));
                    ref.put("frontrolename", role.getString("frontrolename"));
                    roles.add(ref);
                }
            }
            a.put("roles", roles);
            return okMsg("修改成功", null);
        });
        routes.put("web/login/dict", r -> ok(db.getJSONObject("dicts").getJSONArray(r.get("typeid"))));
        routes.put("web/suggest/save", r -> {
            if (r.get("suggestContent").isEmpty()) {
                return fail(1, "请描述您的问题或建议");
            }
            arr("suggestions").add(new JSONObject(new HashMap<>(r.p)));
            return okMsg("提交成功", null);
        });
        routes.put("web/complain/save", r -> {
            if (r.get("content").isEmpty()) {
                return fail(1, "请填写投诉内容");
            }
            arr("complaints").add(new JSONObject(new HashMap<>(r.p)));
            return okMsg("提交成功", null);
        });
        routes.put("web/change/getUserImgList", r -> ok(arr("headImages")));
        routes.put("web/change/saveUserImg", r -> {
            JSONObject a = account(r.get("ssouserid"));
            if (a == null || r.get("img").isEmpty()) {
                return fail(1, "头像保存失败");
            }
            a.put("ssouserpic", r.get("img"));
            return okMsg("头像已更新", null);
        });
        routes.put("web/change/disableUser", r -> {
            JSONObject a = account(r.get("ssouserid"));
            if (a == null) {
                return fail(1, "用户不存在");
            }
            a.put("status", "closed");
            return okMsg("账号已注销", null);
        });
    }

    private void quickRoutes() {
        routes.put("core/api/public/U/fastFormBasicInfo", r -> {
            JSONObject info = db.getJSONObject("crmBasicInfo").clone();
            JSONObject a = account(r.get("user"));
            if (a != null && a.containsKey("showBillSign")) {
                info.put("showBillSign", a.getString("showBillSign"));
            }
            info.put("code", 0);
            info.put("message", "成功");
            return info;
        });
        routes.put("core/api/public/U/queryQuickReport", r -> {
            JSONArray found = new JSONArray();
            for (Object o : filter(arr("customers"), "custPhone", r.get("custPhone"))) {
                String product = r.get("productCode");
                if (product.isEmpty() || product.equals(((JSONObject) o).getString("productCode"))) {
                    found.add(o);
                }
            }
            JSONObject reply = ok(found);
            reply.put("isSecondLevel", db.getJSONObject("crmBasicInfo").getIntValue("isSecondLevel"));
            return reply;
        });
        routes.put("core/api/public/U/fastFormSave", r -> {
            JSONObject existing = find(arr("customers"), "custPhone", r.get("booktel"));
            if (existing != null && !existing.getString("custName").equals(r.get("bookname")) && !"1".equals(r.get("isUpdateCustomer"))) {
                return fail(2, "该客户已存在，是否更新客户信息");
            }
            saveCustomer(existing, r.json);
            return report(r.json, r.get("paySource"));
        });
        routes.put("core/api/public/U/standardFastSave", r -> {
            JSONArray items = r.json.getJSONArray("data");
            if (items == null || items.isEmpty()) {
                return fail(1, "报单内容不能为空");
            }
            for (Object o : items) {
                JSONObject item = (JSONObject) o;
                saveCustomer(find(arr("customers"), "custPhone", item.getString("booktel")), item);
            }
            return report(r.json, items.getJSONObject(0).getString("paySource"));
        });
        routes.put("core/api/public/U/payPage", r -> {
            JSONObject report = find(arr("reports"), "reportId", r.get("reportId"));
            if (report == null) {
                return fail(1, "报单不存在");
            }
            // a payment stand-in: the page shows what is to be paid, and nothing here is ever paid
            StringBuilder page = new StringBuilder("<html><body><h3>通联支付</h3>");
            JSONArray items = report.getJSONArray("data");
            for (Object o : items == null ? java.util.Collections.singletonList(report) : items) {
                JSONObject item = (JSONObject) o;
                page.append("<p>").append(item.getString("bookname")).append(" ").append(item.getString("booktel"))
                        .append(" 金额：").append(item.getString("bookmoney")).append("</p>");
            }
            return page.append("<p>未支付</p></body></html>").toString();
        });
        routes.put("web/grabOrder/save.do", r -> {
            JSONObject lead = find(arr("leads"), "yxId", r.get("yxId"));
            if (lead == null) {
                return fail(1, "线索不存在");
            }
            JSONObject reply = new JSONObject(true);
            if (!lead.getString("takenBy").isEmpty()) {
                reply.put("code", 1);
                reply.put("message", "该线索已被抢");
                return reply;
            }
            lead.put("takenBy", r.get("ssouserid"));
            JSONObject data = new JSONObject(true);
            data.put("custPhone", lead.getString("custPhone"));
            // The follow-up link is built on a reserved example domain, so it opens no real page,
            // unlike the link a working service would return.
            data.put("entranceurl", "http://crm.example/app/follow?yxId=" + lead.getString("yxId"));
            data.put("redirect", "");
            reply.put("code", 0);
            reply.put("message", "抢单成功");
            reply.put("data", data);
            return reply;
        });
        routes.put("api/addCustContact.do", r -> {
            arr("contacts").add(new JSONObject(new HashMap<>(r.p)));
            return ok(null);
        });
    }

    /** Stores a report; paid by 通联支付 (the electronic bill), the reply's qrCode is the report's payment page. */
    private JSONObject report(JSONObject form, String paySource) {
        form.put("reportId", newId("r"));
        arr("reports").add(form);
        JSONObject source = find(db.getJSONObject("crmBasicInfo").getJSONObject("data").getJSONArray("paySource"), "key", paySource);
        JSONObject reply = okMsg("报单成功", null);
        reply.put("qrCode", source != null && "通联支付".equals(source.getString("value"))
                ? url() + "/core/api/public/U/payPage?reportId=" + form.getString("reportId") : "");
        return reply;
    }

    private void saveCustomer(JSONObject existing, JSONObject form) {
        JSONObject c = existing;
        if (c == null) {
            c = new JSONObject(true);
            c.put("shId", newId("c"));
            arr("customers").add(c);
        }
        c.put("custName", form.getString("bookname"));
        c.put("custPhone", form.getString("booktel"));
        c.put("uptown", form.getString("uptown"));
        c.put("buildingcode", form.getString("buildingcode"));
        c.put("buildingunit", form.getString("buildingunit"));
        c.put("floorcode", form.getString("floorcode"));
        c.put("productCode", form.getString("productcode"));
    }

    private void imRoutes() {
        routes.put("im/int/getToken", r -> {
            JSONObject a = account(r.get("memberId"));
            if (a == null) {
                return fail(1, "用户不存在");
            }
            JSONObject reply = ok(null);
            reply.put("memberId", a.getString("ssouserLogin"));
            reply.put("token", IM_TOKEN_PREFIX + a.getString("ssouserLogin"));
            return reply;
        });
        routes.put("im/int/getFriendInfoList", r -> {
            JSONArray out = new JSONArray();
            JSONObject g = find(arr("groups"), "groupId", r.get("groupId"));
            for (Object o : friends(r.get("curuserId"))) {
                JSONObject f = (JSONObject) o;
                JSONObject u = account(f.getString("friendId"));
                if (u != null) {
                    JSONObject row = member(u);
                    row.put("friendId", u.getString("ssouserLogin"));
                    row.put("displayName", f.getString("displayName"));
                    // mark "2": already in the group asked about (the add-members picker greys it out)
                    row.put("mark", g != null && groupMember(g, u.getString("ssouserLogin")) != null ? "2" : f.getString("mark"));
                    out.add(row);
                }
            }
            return list("list", out);
        });
        routes.put("im/int/checkFriendInfo", r -> {
            JSONObject u = account(r.get("friendId"));
            if (u == null) {
                return fail(1, "用户不存在");
            }
            JSONObject f = find(friends(r.get("curuserId")), "friendId", u.getString("ssouserLogin"));
            JSONObject d = member(u);
            d.put("displayName", f == null ? "" : f.getString("displayName"));
            d.put("mobileMark", f == null ? "" : f.getString("mobileMark"));
            d.put("description", f == null ? "" : f.getString("description"));
            d.put("cgAfd", f == null ? 2 : 1);
            return ok(d);
        });
        routes.put("im/int/setFriendInfomation", r -> {
            JSONObject f = find(friends(r.get("curuserId")), "friendId", r.get("friendId"));
            if (f == null) {
                return fail(1, "对方不是您的好友");
            }
            for (String key : new String[]{"displayName", "mobileMark", "description"}) {
                if (r.p.containsKey(key)) {
                    f.put(key, r.get(key));
                }
            }
            return okMsg("保存成功", null);
        });
        routes.put("im/int/getColleaguelist", r -> {
            JSONObject me = account(r.get("ssouserid"));
            JSONArray out = new JSONArray();
            for (Object o : arr("accounts")) {
                JSONObject a = (JSONObject) o;
                boolean colleague = (me == null || a.getString("distrid").equals(me.getString("distrid")) && a != me)
                        && !a.getString("ssouserLogin").isEmpty();   // no login yet: no chat id
                if (colleague && (a.getString("ssouserName").contains(r.get("keyWord")) || a.getString("ssouserLogin").contains(r.get("keyWord")))) {
                    JSONObject row = member(a);
                    row.put("orgName", a.getString("branchshopname"));
                    out.add(row);
                }
            }
            return list("list", out);
        });
        routes.put("im/int/getGroupChatlist", r -> {
            JSONArray mine = new JSONArray();
            for (Object o : arr("groups")) {
                JSONObject g = (JSONObject) o;
                if (groupMember(g, r.get("creator")) != null && g.getString("name").contains(r.get("name"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("groupId", g.getString("groupId"));
                    row.put("name", g.getString("name"));
                    row.put("imgurl", g.getString("imgurl"));
                    row.put("isDeleted", g.getIntValue("isDeleted"));
                    // an order group (type 1) is bound once it has its order
                    row.put("isBind", g.getIntValue("type") != 1 || g.getString("orderUrl") != null && !g.getString("orderUrl").isEmpty() ? "1" : "0");
                    mine.add(row);
                }
            }
            int limit = num(r.get("limit"), 10);
            return list("list", page(mine, num(r.get("offset"), 0) * limit, limit));
        });
        routes.put("im/int/getCreateGroupChat", r -> {
            JSONArray users = r.json.getJSONArray("userList");
            if (users == null || users.isEmpty()) {
                return fail(1, "请先选择组群的人");
            }
            JSONObject g = new JSONObject(true);
            g.put("groupId", newId("g"));
            g.put("name", r.get("name"));
            g.put("imgurl", r.get("img"));
            g.put("info", "");
            g.put("type", num(r.get("type"), 0));
            g.put("isDeleted", 0);
            g.put("editdate", "");
            JSONArray members = new JSONArray();
            for (Object o : users) {
                String id = userId(o);
                if (!id.isEmpty() && find(members, "memberId", id) == null) {
                    members.add(newMember(id, id.equals(r.get("creator")) ? "0" : "2"));
                }
            }
            if (find(members, "memberId", r.get("creator")) == null) {
                members.add(0, newMember(r.get("creator"), "0"));
            }
            g.put("members", members);
            arr("groups").add(g);
            JSONObject reply = ok(null);
            reply.put("groupId", g.getString("groupId"));
            reply.put("groupName", g.getString("name"));
            return reply;
        });
        routes.put("im/int/getGroupMemberList", r -> {
            JSONObject g = find(arr("groups"), "groupId", r.get("groupId"));
            if (g == null) {
                return fail(1, "群组不存在");
            }
            JSONArray out = new JSONArray();
            for (Object o : g.getJSONArray("members")) {
                JSONObject row = memberRow((JSONObject) o);
                if (row.getString("name").contains(r.get("name")) || row.getString("nickName").contains(r.get("name"))) {
                    out.add(row);
                }
            }
            int limit = num(r.get("limit"), 0);
            // offset is a page index, as the members screen counts it (0, 1, 2 ...)
            return ok(page(out, num(r.get("offset"), 0) * limit, limit));
        });
        routes.put("im/int/deleteGroupMemberList", r -> {
            // the members the asking member may remove: not itself, not the owner; a manager only plain members
            JSONObject g = find(arr("groups"), "groupId", r.get("groupId"));
            if (g == null) {
                return fail(1, "群组不存在");
            }
            JSONObject me = groupMember(g, r.get("memberId"));
            JSONArray rows = new JSONArray();
            for (Object o : g.getJSONArray("members")) {
                JSONObject m = (JSONObject) o;
                String role = m.getString("roleType");
                if (me != null && !m.getString("memberId").equals(r.get("memberId")) && !"0".equals(role)
                        && ("0".equals(me.getString("roleType")) || "2".equals(role))) {
                    rows.add(memberRow(m));
                }
            }
            return list("list", rows);
        });
        routes.put("im/int/checkGroupDetail", r -> {
            JSONObject g = find(arr("groups"), "groupId", r.get("groupId"));
            if (g == null) {
                return fail(1, "群组不存在");
            }
            JSONObject me = groupMember(g, r.get("memberId"));
            JSONObject data = new JSONObject(true);
            for (String key : new String[]{"groupId", "name", "imgurl", "info", "editdate", "type", "isDeleted"}) {
                data.put(key, g.get(key));
            }
            if (g.getIntValue("type") == 1) {
                for (String key : new String[]{"stateDate", "address", "orderUrl"}) {
                    data.put(key, g.getString(key));
                }
            }
            data.put("memberNum", g.getJSONArray("members").size());
            data.put("roleType", me == null ? 2 : num(me.getString("roleType"), 2));
            JSONObject reply = list("list", memberRows(g));
            reply.put("groupData", data);
            return reply;
        });
        routes.put("im/int/GroupChange", r -> {
            JSONObject g = find(arr("groups"), "groupId", r.get("groupId"));
            JSONObject owner = g == null ? null : groupMember(g, r.get("groupmemberId"));
            JSONObject target = g == null ? null : groupMember(g, r.get("memberId"));
            if (owner == null || target == null || !"0".equals(owner.getString("roleType"))) {
                return fail(1, "只有群主才有操作权限哦~");
            }
            owner.put("roleType", "2");
            target.put("roleType", "0");
            return okMsg("转让成功", null);
        });
        routes.put("im/int/setGroupAdministrators", r -> setManager(r, "1"));
        routes.put("im/int/deleteGroupAdministrators", r -> setManager(r, "2"));
        routes.put("im/int/deleteGroupMemberInfomation", r -> {
            JSONObject g = find(arr("groups"), "groupId", r.get("groupId"));
            if (g == null) {
                return fail(1, "群组不存在");
            }
            JSONArray users = r.json.getJSONArray("userList");
            for (Object o : users == null ? new JSONArray() : users) {
                JSONObject m = groupMember(g, userId(o));
                if (m != null) {
                    g.getJSONArray("members").remove(m);
                }
            }
            return okMsg("1".equals(r.get("isDeleted")) ? "已退出群聊" : "已移出群聊", null);
        });
        routes.put("im/int/addGroupMemberInfomation", r -> {
            JSONObject g = find(arr("groups"), "groupId", r.get("groupId"));
            if (g == null || g.getIntValue("isDeleted") != 0) {
                return fail(1, "群组已关闭");
            }
            JSONArray users = r.json.getJSONArray("userList");
            for (Object o : users == null ? new JSONArray() : users) {
                String id = userId(o);
                if (!id.isEmpty() && groupMember(g, id) == null) {
                    g.getJSONArray("members").add(newMember(id, "2"));
                }
            }
            return okMsg("添加成功", null);
        });
        routes.put("im/int/dissolutionGroup", r -> {
            JSONObject g = find(arr("groups"), "groupId", r.get("groupId"));
            JSONObject me = g == null ? null : groupMember(g, r.get("memberId"));
            if (me == null || !"0".equals(me.getString("roleType"))) {
                return fail(1, "只有群主才能解散群聊");
            }
            g.put("isDeleted", 1);
            return okMsg("群聊已解散", null);
        });
        routes.put("im/int/updatePersonalInfomation", r -> {
            JSONObject g = find(arr("groups"), "groupId", r.get("groupId"));
            JSONObject me = g == null ? null : groupMember(g, r.get("memberId"));
            if (me == null) {
                return fail(1, "您不在该群");
            }
            me.put("nickName", r.get("name"));
            return okMsg("修改成功", null);
        });
        routes.put("im/int/updateGroupInfomation", r -> {
            JSONObject g = find(arr("groups"), "groupId", r.get("groupId"));
            if (g == null || g.getIntValue("isDeleted") != 0) {
                return fail(1, "群组已关闭");
            }
            if (r.p.containsKey("name")) {
                g.put("name", r.get("name"));
            }
            if (r.p.containsKey("info")) {
                g.put("info", r.get("info"));
                g.put("editdate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            }
            if (r.p.containsKey("imgurl")) {
                g.put("imgurl", r.get("imgurl"));
            }
            JSONObject reply = okMsg("修改成功", null);
            reply.put("groupName", g.getString("name"));
            reply.put("groupId", g.getString("groupId"));
            return reply;
        });
        routes.put("im/int/getCustomerServicelist", r -> list("list", arr("customerService")));
        routes.put("miniProgram/createCode", r -> {
            String scene = r.p.containsKey("scene") ? r.get("scene") : r.get("body");
            JSONObject reply = ok(null);
            reply.put("imgUrl", store("qr.png", qrPng(scene)));
            return reply;
        });
    }

    private JSONArray friends(String userId) {
        JSONObject all = db.getJSONObject("friends");
        JSONArray mine = all.getJSONArray(userId);
        if (mine == null) {
            mine = new JSONArray();
            all.put(userId, mine);
        }
        return mine;
    }

    private JSONObject member(JSONObject a) {
        JSONObject row = new JSONObject(true);
        row.put("ssouserid", a.getString("ssouserid"));
        row.put("ssouserLogin", a.getString("ssouserLogin"));
        row.put("ssouserName", a.getString("ssouserName"));
        row.put("nickName", a.getString("ssouserName"));
        row.put("headImg", a.getString("ssouserpic"));
        row.put("img", a.getString("ssouserpic"));
        row.put("rongcloudId", a.getString("ssouserLogin"));
        row.put("mobile", a.getString("mobile"));
        row.put("mark", "");
        return row;
    }

    private static String userId(Object o) {
        if (o instanceof JSONObject) {
            JSONObject j = (JSONObject) o;
            for (String key : new String[]{"memberId", "userId", "id"}) {
                if (j.getString(key) != null) {
                    return j.getString(key);
                }
            }
            return "";
        }
        return String.valueOf(o);
    }

    private static JSONObject newMember(String id, String role) {
        JSONObject m = new JSONObject(true);
        m.put("memberId", id);
        m.put("roleType", role);
        m.put("nickName", "");
        return m;
    }

    private static JSONObject groupMember(JSONObject g, String id) {
        return find(g.getJSONArray("members"), "memberId", id);
    }

    private JSONObject memberRow(JSONObject m) {
        JSONObject a = account(m.getString("memberId"));
        JSONObject row = new JSONObject(true);
        row.put("memberId", m.getString("memberId"));
        row.put("name", a == null ? m.getString("memberId") : a.getString("ssouserName"));
        row.put("nickName", m.getString("nickName"));
        row.put("displayName", m.getString("nickName"));
        row.put("headImg", a == null ? "" : a.getString("ssouserpic"));
        row.put("roleType", m.getString("roleType"));
        row.put("info", "");
        row.put("type", 0);
        return row;
    }

    private JSONArray memberRows(JSONObject g) {
        JSONArray rows = new JSONArray();
        for (Object o : g.getJSONArray("members")) {
            rows.add(memberRow((JSONObject) o));
        }
        return rows;
    }

    private JSONObject setManager(Req r, String role) {
        JSONObject g = find(arr("groups"), "groupId", r.get("groupId"));
        JSONObject me = g == null ? null : groupMember(g, r.get("groupmemberId"));
        JSONObject target = g == null ? null : groupMember(g, r.get("memberId"));
        if (me == null || target == null || !"0".equals(me.getString("roleType"))) {
            return fail(1, "只有群主才有操作权限哦~");
        }
        if ("1".equals(role)) {
            int managers = 0;
            for (Object o : g.getJSONArray("members")) {
                managers += "1".equals(((JSONObject) o).getString("roleType")) ? 1 : 0;
            }
            if (managers >= 5) {
                return fail(1, "不能添加了哦");
            }
        }
        target.put("roleType", role);
        return okMsg("设置成功", null);
    }

    private static byte[] qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void uploadRoutes() {
        // Every upload the app makes: the stored files' URLs come back as the callers read them.
        Function<Req, Object> upload = r -> {
            if (r.files.isEmpty()) {
                return fail(1, "图片上传失败");
            }
            List<String> urls = new ArrayList<>();
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                urls.add(store(f.getKey(), f.getValue()));
            }
            String url = urls.get(0);
            JSONObject data = new JSONObject(true);
            data.put("imgUrl", url);
            JSONObject reply = ok(data);
            reply.put("url", url);
            reply.put("imageUrl", url);
            reply.put("headImg", url);
            for (String key : new String[]{"type", "notify", "index", "size"}) {
                if (r.p.containsKey(key)) {
                    reply.put(key, r.get(key));
                }
            }
            return reply;
        };
        routes.put("web/upload/image", upload);
        routes.put("web/upload/uploadImg", upload);
        routes.put("web/upload/uploadVideo", upload);
    }

}
