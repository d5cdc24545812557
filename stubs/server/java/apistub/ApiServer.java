// Stand-in for the app's API servers (http://api.example/api/... and http://api.shop.example/api/...), which
// cannot be had: the user API (code, register, login, forget password, upload) and the page API (version, home,
// user info, store, products), computed from stubs/server/data.json and from what earlier requests changed.
// Also serves placeholder images (/img/<name>.png, /images/<name>.jpg), uploaded files (/upload/...) and the
// update APK (/download/...).
// Start: java -cp <gson.jar>:<classes> apistub.ApiServer [port] (or -Dapistub.port; default 80; address: -Dapistub.host, default 127.0.0.1; data file:
// -Dapistub.data=<path>, default stubs/server/data.json).
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class ApiServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Random RND = new Random();
    static HttpServer server;
    static JsonObject data;
    static final Map<String, User> users = new ConcurrentHashMap<>();    // phone -> user
    static final Map<String, String> codes = new ConcurrentHashMap<>();  // phone -> last code sent
    static final Map<String, String> tokens = new ConcurrentHashMap<>(); // token -> phone
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();  // path -> uploaded bytes
    static final Map<String, String> fileTypes = new ConcurrentHashMap<>();

    /** A user as stored (field names as in data.json). */
    static class User {
        String Phone, PassWord, NickName, BrithDay, HeadUrl = "", City, Province, Longitude, Latitude;
        int Sex, TGType, IsMerchant, StockCount, RecommendCount, TaskCount;
        double Commission;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("apistub.port", 80);
        if (start(port) == null) {
            System.err.println("port " + port + " is in use");
            System.exit(1);
        }
        System.out.println("API stand-in on http://127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    /** Starts the server once; null when the port is taken (a server is assumed to run there already). */
    public static synchronized HttpServer start(int port) throws IOException {
        if (server != null) return server;
        System.setProperty("java.awt.headless", "true");
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(
                System.getProperty("apistub.data", "stubs/server/data.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement u : data.getAsJsonArray("users")) {
            User user = GSON.fromJson(u, User.class);
            users.put(user.Phone, user);
        }
        HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress(System.getProperty("apistub.host", "127.0.0.1"), port), 0);
        } catch (BindException e) {
            return null;
        }
        s.createContext("/", ApiServer::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "apistub");
            t.setDaemon(true);
            return t;
        }));
        // started from a daemon thread, so its dispatcher thread is a daemon too and a test JVM can end
        Thread starter = new Thread(s::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return server = s;
    }

    /** The last verification code sent to this phone (as printed on the console). */
    public static String lastCode(String phone) {
        return codes.get(phone);
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/img/") || path.startsWith("/images/")) {
                send(ex, 200, "image/png", png(path.replaceAll("^/\\w+/|\\.\\w+$", "")));
                return;
            }
            if (files.containsKey(path)) {
                send(ex, 200, fileTypes.get(path), files.get(path));
                return;
            }
            JsonObject version = data.getAsJsonObject("version");
            if (path.equals("/download/" + version.get("ApkName").getAsString())) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
                return;
            }
            Map<String, String> p = params(ex.getRequestURI().getRawQuery(), body, ex.getRequestHeaders().getFirst("Content-Type"));
            JsonElement answer;
            switch (path.toLowerCase()) {
                case "/api/user/getverificationcode": answer = verificationCode(p); break;
                case "/api/user/registered": answer = registered(p); break;
                case "/api/user/login": answer = login(p); break;
                case "/api/user/forgetpwd": answer = forgetPwd(p); break;
                case "/api/user/upload": answer = upload(body, ex.getRequestHeaders().getFirst("Content-Type"), host); break;
                case "/api/agentapi/getandroidversion": answer = androidVersion(host); break;
                case "/api/agent_page/homeindex": answer = homeIndex(p); break;
                case "/api/agent_page/homeindex_gettgactivity": answer = tgActivity(p); break;
                case "/api/agentapi/getuserinfo": answer = userInfo(p); break;
                case "/api/agent_page/buyindex": answer = buyIndex(p); break;
                case "/api/agent_page/getproducts": answer = products(p); break;
                default:
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Query parameters (a raw '+' stays '+', as in Base64) and the fields of a JSON body. */
    static Map<String, String> params(String query, byte[] body, String type) throws IOException {
        Map<String, String> p = new HashMap<>();
        if (query != null) {
            for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
            }
        }
        if (type != null && type.contains("json") && body.length > 0) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonNull() ? "null" : e.getValue().getAsString());
            }
        }
        return p;
    }

    static String decode(String s) throws IOException {
        return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
    }

    // ---- the protocol: MD5 sign and DES ----

    static boolean signOk(Map<String, String> p) throws Exception {
        String sign = p.containsKey("sign") ? p.get("sign") : p.get("Sign");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!e.getKey().equalsIgnoreCase("sign")) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=uaz.api.sign");
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString().equalsIgnoreCase(sign);
    }

    /** DES/CBC/PKCS5Padding, key = IV = "o4548818"; null when it cannot be decrypted. */
    static String des(String base64) {
        try {
            byte[] key = "o4548818".getBytes(StandardCharsets.UTF_8);
            Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
            return new String(c.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- user API: {Status, Message, Data} ----

    static JsonObject status(int status, String message, JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Message", message);
        o.add("Data", d);
        return o;
    }

    static JsonObject verificationCode(Map<String, String> p) throws Exception {
        if (!signOk(p)) return status(500, "签名错误", null);
        String phone = des(p.get("phoneNumber"));
        if (phone == null || !phone.matches("1\\d{10}")) return status(500, "手机号码有误", null);
        String code = String.format("%06d", RND.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return status(200, "验证码已发送", null);
    }

    static JsonObject registered(Map<String, String> p) throws Exception {
        if (!signOk(p)) return status(500, "签名错误", null);
        String phone = des(p.get("PhoneNumber"));
        String pwd = des(p.get("PassWord"));
        if (phone == null || pwd == null) return status(500, "手机号码或密码有误", null);
        if (users.containsKey(phone)) return status(500, "该手机号已注册", null);
        if (!p.getOrDefault("VerificationCode", "").equals(codes.get(phone))) return status(500, "验证码错误", null);
        User u = new User();
        u.Phone = phone;
        u.PassWord = pwd;
        u.NickName = p.get("NickName");
        u.Sex = Integer.parseInt(p.get("Sex"));
        u.BrithDay = p.get("BrithDay");
        u.HeadUrl = p.get("HeadUrl");
        u.City = p.get("City");
        u.Province = p.get("Province");
        u.Longitude = p.get("Longitude");
        u.Latitude = p.get("Latitude");
        users.put(phone, u);
        codes.remove(phone);
        return status(200, "注册成功", null);
    }

    static JsonObject login(Map<String, String> p) throws Exception {
        if (!signOk(p)) return status(500, "签名错误", null);
        User u = users.get(String.valueOf(des(p.get("phoneNumber"))));
        if (u == null || !u.PassWord.equals(des(p.get("passWord")))) return status(500, "账号或密码错误", null);
        byte[] b = new byte[16];
        RND.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        tokens.put(token.toString(), u.Phone);
        JsonObject d = new JsonObject();
        d.addProperty("Token", token.toString());
        return status(200, "登录成功", d);
    }

    static JsonObject forgetPwd(Map<String, String> p) throws Exception {
        if (!signOk(p)) return status(500, "签名错误", null);
        String phone = String.valueOf(des(p.get("PhoneNumber")));
        String pwd = des(p.get("PassWord"));
        User u = users.get(phone);
        if (u == null) return status(500, "该手机号未注册", null);
        if (!p.getOrDefault("VerificationCode", "").equals(codes.get(phone))) return status(500, "验证码错误", null);
        if (pwd == null || !pwd.equals(des(p.get("ConfirmPassWord")))) return status(500, "两次密码不一致", null);
        u.PassWord = pwd;
        codes.remove(phone);
        return status(200, "密码已重置", null);
    }

    /** multipart/form-data with a part named "file": stored and served back at Data.HeadUrl. */
    static JsonObject upload(byte[] body, String type, String host) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + (type == null ? "" : type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        for (String part : s.split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !part.substring(0, h).contains("name=\"file\"")) continue;
            String head = part.substring(0, h);
            String ext = head.matches("(?s).*filename=\"[^\"]*(\\.\\w+)\".*") ? head.replaceAll("(?s).*filename=\"[^\"]*(\\.\\w+)\".*", "$1") : "";
            String ctype = head.matches("(?si).*content-type: *([^\r\n]+).*") ? head.replaceAll("(?si).*content-type: *([^\r\n]+).*", "$1") : "application/octet-stream";
            String path = "/upload/" + (files.size() + 1) + ext;
            files.put(path, part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            fileTypes.put(path, ctype);
            JsonObject d = new JsonObject();
            d.addProperty("HeadUrl", "http://" + host + path);
            return status(200, "上传成功", d);
        }
        return status(500, "未收到文件", null);
    }

    // ---- page API: {Result, Message, TotalCount, ResultData} ----

    static JsonObject result(boolean ok, String message, int total, JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", ok);
        o.addProperty("Message", message);
        o.addProperty("TotalCount", total);
        o.add("ResultData", d);
        return o;
    }

    static JsonObject noUser() {
        return result(false, "登录已失效，请重新登录", 0, null);
    }

    static User user(Map<String, String> p) {
        String phone = p.get("token") == null ? null : tokens.get(p.get("token"));
        return phone == null ? null : users.get(phone);
    }

    static JsonObject androidVersion(String host) {
        JsonObject v = data.getAsJsonObject("version").deepCopy();
        String apk = v.remove("ApkName").getAsString(); // "" announces no download
        v.addProperty("DownLoadUrl", apk.isEmpty() ? "" : "http://" + host + "/download/" + apk);
        return result(true, "", 1, v);
    }

    static JsonObject homeIndex(Map<String, String> p) {
        User u = user(p);
        if (p.containsKey("token") && u == null) return noUser();
        JsonObject d = new JsonObject();
        d.addProperty("Usercommission", u == null ? 0 : u.Commission);
        d.add("Advertisements", data.get("advertisements"));
        JsonArray recommend = new JsonArray();
        for (JsonObject pr : allProducts()) {
            if (pr.get("Recommend").getAsBoolean()) {
                pr.addProperty("Price", Math.round(pr.get("UsePrice").getAsDouble()));
                recommend.add(pr);
            }
        }
        d.add("RecommendList", recommend);
        d.add("ActivityTaskList", data.get("activityTasks"));
        return result(true, "", 1, d);
    }

    static JsonObject tgActivity(Map<String, String> p) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("tgActivities")) all.add(e.getAsJsonObject());
        return result(true, "", all.size(), page(all, p));
    }

    static JsonArray page(List<JsonObject> all, Map<String, String> p) {
        int index = Integer.parseInt(p.getOrDefault("pageIndex", "1"));
        int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        JsonArray a = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) a.add(all.get(i));
        return a;
    }

    static JsonObject userInfo(Map<String, String> p) {
        User u = user(p);
        if (u == null) return noUser();
        JsonObject shang = new JsonObject();
        shang.addProperty("HeadImageUrl", u.HeadUrl);
        shang.addProperty("IsMerchant", u.IsMerchant);
        shang.addProperty("Phone", u.Phone);
        shang.addProperty("TGType", u.TGType);
        shang.addProperty("AreaName", u.City);
        shang.addProperty("AreaCount", users.values().stream().filter(x -> String.valueOf(x.City).equals(u.City)).count());
        JsonObject fields = GSON.toJsonTree(u).getAsJsonObject();
        JsonArray zhong = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("zhong")) {
            JsonObject z = e.getAsJsonObject().deepCopy();
            z.addProperty("Value", fields.get(z.remove("Field").getAsString()).getAsString());
            zhong.add(z);
        }
        JsonObject d = new JsonObject();
        d.add("Shang", shang);
        d.add("Zhong", zhong);
        d.add("OtherTool", data.get("otherTools"));
        return result(true, "", 1, d);
    }

    static JsonObject buyIndex(Map<String, String> p) {
        User u = user(p);
        if (u == null) return noUser();
        JsonObject store = data.getAsJsonObject("store");
        JsonObject d = new JsonObject();
        d.addProperty("UserStockCount", u.StockCount);
        d.add("ProductCategorys", data.get("categories"));
        d.add("AdList", store.get("AdList"));
        d.add("Specials2", store.get("Specials2"));
        d.add("Specials4", store.get("Specials4"));
        d.add("ProductXN1", query(null, "2", "1", 1));
        d.add("ProductRX2", query(null, "1", "1", store.get("HotCount").getAsInt()));
        d.add("ProductSJ2", query(null, "3", "1", store.get("MerchantCount").getAsInt()));
        return result(true, "", 1, d);
    }

    static JsonArray query(String category, String type, String sort, int count) {
        Map<String, String> p = new HashMap<>();
        p.put("pageSize", "" + count);
        return page(filter(category, type, sort), p);
    }

    static JsonObject products(Map<String, String> p) {
        if (user(p) == null) return noUser();
        List<JsonObject> all = filter(p.get("categoryid"), p.get("productType"), p.get("sortID"));
        return result(true, "", all.size(), page(all, p));
    }

    /** Products of a category (or of its second classes), of a type, sorted: 1 sales, 2 price up, 3 price down. */
    static List<JsonObject> filter(String category, String type, String sort) {
        Map<Integer, Integer> parent = new HashMap<>();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            parent.put(c.getAsJsonObject().get("ID").getAsInt(), c.getAsJsonObject().get("ParentID").getAsInt());
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pr : allProducts()) {
            int cat = pr.get("CategoryID").getAsInt();
            if (category != null && !category.equals("" + cat) && !category.equals("" + parent.get(cat))) continue;
            if (type != null && !type.equals(pr.get("ProductType").getAsString())) continue;
            list.add(pr);
        }
        Comparator<JsonObject> by = Comparator.comparingInt(o -> o.get("ID").getAsInt());
        if ("1".equals(sort)) by = Comparator.comparingInt((JsonObject o) -> -o.get("SaleCount").getAsInt());
        if ("2".equals(sort)) by = Comparator.comparingDouble(o -> o.get("UsePrice").getAsDouble());
        if ("3".equals(sort)) by = Comparator.comparingDouble(o -> -o.get("UsePrice").getAsDouble());
        list.sort(by);
        return list;
    }

    /** The data's products with their link and the tier prices V0..V6 (UsePrice times the level discounts). */
    static List<JsonObject> allProducts() {
        JsonArray discounts = data.getAsJsonArray("levelDiscounts");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject pr = e.getAsJsonObject().deepCopy();
            pr.addProperty("LinkUrl", "/Buy/ProductDetail?productId=" + pr.get("ID").getAsInt());
            for (int i = 0; i < discounts.size(); i++) {
                pr.addProperty("V" + i + "Price", Math.round(pr.get("UsePrice").getAsDouble() * discounts.get(i).getAsDouble() * 100) / 100.0);
            }
            list.add(pr);
        }
        return list;
    }

    // ---- placeholder files ----

    static final Map<String, byte[]> pngs = new ConcurrentHashMap<>();

    /** A solid 160x160 PNG whose colour follows the name. */
    static byte[] png(String name) {
        return pngs.computeIfAbsent(name, n -> {
            BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
            int h = n.hashCode() * 0x9E3779B9;
            int rgb = Color.HSBtoRGB((h >>> 8) / 16777216f, 0.45f + (h & 0xff) / 640f, 0.9f);
            for (int y = 0; y < 160; y++) for (int x = 0; x < 160; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return out.toByteArray();
        });
    }

    /** A small zip (about 8 KB) standing in for the new version's APK. */
    static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("placeholder.bin"));
            byte[] b = new byte[8192];
            new Random(data.getAsJsonObject("version").get("VersionName").getAsString().hashCode()).nextBytes(b);
            zip.write(b);
        }
        return out.toByteArray();
    }
}
