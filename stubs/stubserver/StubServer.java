/*
 * Stand-in for the app's backend, which can't be had: the form-POST API /WS/MobileInterface.ashx (the
 * "action" field names the call) and the avatar upload /WS/UserHeadPortrait.ashx. Replies are computed
 * from the seed data (/stubserver/seed.json) plus in-memory state; the server also serves the files its
 * replies link to (/img/*.png, /apk/*.apk, *.html pages, uploaded avatars).
 * WeChat Pay can't run here: orders stay unpaid unless a test calls markOrderPaid. SMS codes are printed
 * to the log and readable through lastCode(phone).
 * Seeded accounts (login = phone): 13800000000 / 123456 (ordinary user, the one tests log in with),
 * 13800000001 / 123456 (VIP), 13800000002 / 123456 (frozen; its seeded token is "frozen-token"),
 * 13900000003 / 654321 (no YiMi, invited by 13800000000), 13900000004 / 654321 (12 YiMi, invited by
 * 13800000001).
 * Run alone: java -cp <classes>:<gson.jar> stubserver.StubServer [port]   (default 8080)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.IntBinaryOperator;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {
    private static final int PAGE = 10;                 // page size the app's lists assume (MobileGames: ceil(n/10))
    private static final long DAY = 86_400_000L;
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final String base;
    private final long started = System.currentTimeMillis();
    private final Random rnd = new Random();
    private final Map<String, Function<Req, JsonObject>> actions = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final JsonObject seed, cfg;
    private final List<JsonObject> users, games, categories, infos, goods, activities, trials, claims, reviews, orders, logs;
    private final Map<String, String> codes = new HashMap<>(), pendingCodes = new HashMap<>(), captchas = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Set<String> events = new HashSet<>();  // "phone|what|yyyy-MM-dd": share, sign, view, done:n<id>, done:d<id>
    private int seq = 1000;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            seed = absolute(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))).getAsJsonObject();
        }
        cfg = seed.getAsJsonObject("config");
        users = list("users"); games = list("games"); categories = list("categories"); infos = list("infos");
        goods = list("goods"); activities = list("activities"); trials = list("trials"); claims = list("claims");
        reviews = list("reviews"); orders = list("orders"); logs = list("logs");
        prepareSeed();
        registerActions();
        http.createContext("/", ex -> handle(ex));
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; }));
        http.start();
    }

    // ---------------------------------------------------------------- public API

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() { return base; }

    public void stop() { http.stop(0); }

    public synchronized String lastCode(String phone) { return codes.get(phone); }

    /** Marks an unpaid order (by its ID or out_trade_no) paid, as WeChat's notification would; only tests call it. */
    public synchronized boolean markOrderPaid(String orderNumber) {
        JsonObject o = first(orders, x -> s(x, "ID").equals(orderNumber) || s(x, "out_trade_no").equals(orderNumber));
        if (o == null || !"0".equals(s(o, "State"))) return false;
        JsonObject u = user(s(o, "Owner"));
        String kind = s(o, "Kind");
        if (kind.equals("goods")) {
            JsonObject g = find(goods, "ID", s(o, "GoodsID"));
            if (num(u, "Currency") < num(o, "TotalYM") || stock(g) < num(o, "Quantity")) return false;
            if (num(o, "TotalYM") > 0) credit(u, -num(o, "TotalYM"), "商城消费", s(o, "TradeName") + " x" + s(o, "Quantity"), "已完成");
            g.addProperty("Sold", num(g, "Sold") + num(o, "Quantity"));
            boolean cdk = s(g, "DeliveryType").equals("0");
            o.addProperty("State", cdk || s(g, "DeliveryType").equals("2") ? "2" : "1");
            if (cdk) o.addProperty("CDK", hex(12).toUpperCase().replaceAll("(.{4})(?!$)", "$1-"));
        } else if (kind.equals("recharge")) {
            credit(u, num(o, "TotalYM"), "充值", "微信支付" + money(num(o, "TotalRMB")) + "元", "已到账");
            o.addProperty("State", "1");
        } else {
            u.addProperty("VipEnd", Math.max(now(), (long) num(u, "VipEnd")) + (long) num(cfg, "vipDays") * DAY);
            o.addProperty("State", "1");
        }
        return true;
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[StubServer] running at " + s.baseUrl() + "/WS/MobileInterface.ashx");
    }

    // ---------------------------------------------------------------- dispatch

    private void registerActions() {
        // account (spec/my_main.md A1-A5, A8-A9)
        actions.put("applandingverification", this::login);
        actions.put("appautomaticlogon", r -> reply(0, "登录成功", session(auth(r))));
        actions.put("visitorLogin", r -> reply(0, "游客登录", obj("valid", true, "Token", "", "User", "", "Account", "", "Vip", 0, "VIP", 0, "WeChart", 0, "HeadpPortrait", "", "SignIn", "0")));
        actions.put("appsendverification", this::sendCode);
        actions.put("appUserRegistration", this::registerUser);
        actions.put("appforgetpassword", this::forgetPassword);
        actions.put("updatePassword", this::updatePassword);
        // home (spec/home.md)
        actions.put("apphomepage", this::homePage);
        actions.put("moreGame", this::moreGame);
        actions.put("appgamelist", this::gameList);
        actions.put("appgamecategorylist", this::categoryList);
        actions.put("appgamesearch", this::gameSearch);
        actions.put("gamedetail", this::gameDetail);
        actions.put("updatePlayNumber", this::updatePlayNumber);
        actions.put("gameReviews", this::writeReview);
        actions.put("gameReviewList", this::myReviews);
        actions.put("gettask", this::dayTasks);
        actions.put("accomplishtask", this::accomplishTask);
        actions.put("appshare", this::share);
        actions.put("appactivitylist", this::activityList);
        actions.put("apptrialtask", this::trialTasks);
        actions.put("receivetasks", this::receiveTask);
        actions.put("apptrialtaskdetail", this::trialDetail);
        actions.put("receivingTaskAward", this::taskAward);
        // info / vip (spec/info_vip_shop.md)
        actions.put("appinformation", this::information);
        actions.put("appinformationsearch", this::searchInformation);
        actions.put("appinformationdetail", this::informationDetail);
        actions.put("vipDistrict", this::vipDistrict);
        // shop
        actions.put("appmall", this::mall);
        actions.put("appproductlist", this::productList);
        actions.put("productscreen", this::productScreen);
        actions.put("goodsSearch", this::goodsSearch);
        actions.put("productdetail", this::goodsDetail);
        actions.put("firmorder", this::confirmOrder);
        actions.put("generateorder", this::generateOrder);
        actions.put("orderInquiry", this::orderInquiry);
        actions.put("mallOrder", this::mallOrder);
        // my
        actions.put("appvipprivilege", this::vipPrivilege);
        actions.put("myCurrency", r -> ok(data("Currency", money(num(auth(r), "Currency")), "Banner", seed.get("yimiBanners"))));
        actions.put("queryCurrency", r -> { JsonObject u = auth(r); return ok(data("Currency", money(num(u, "Currency")), "Welfare", welfareUsed(u) ? "1" : "0")); });
        actions.put("GetVerificationCode", this::captcha);
        actions.put("withdrawCash", this::withdraw);
        actions.put("myCurrencyExtractLog", r -> currencyRows(auth(r), l -> s(l, "Type").equals("提现")));
        actions.put("queryCurrencyLog", r -> { boolean out = r.i("Type", 0) == 1; return currencyRows(auth(r), l -> num(l, "Amount") < 0 == out); });
        actions.put("myCurrencyRechargeLog", this::rechargeLog);
        actions.put("weChatBinding", r -> { JsonObject u = auth(r); return ok(data("WeChart", u.get("WeChart"), "NickName", s(u, "NickName"))); });
        actions.put("generateQRcode", r -> ok(data("QRcode", base + "/img/qr_" + s(auth(r), "Account") + ".png")));
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equalsIgnoreCase("/WS/MobileInterface.ashx") || path.equalsIgnoreCase("/WS/UserHeadPortrait.ashx")) {
                Req r = parse(ex);
                JsonObject out;
                try {
                    if (path.toLowerCase(Locale.ROOT).contains("headportrait")) out = uploadAvatar(r);
                    else {
                        Function<Req, JsonObject> a = actions.get(r.s("action"));
                        out = a == null ? reply(404, "未知接口: " + r.s("action"), null) : a.apply(r);
                    }
                } catch (Fail f) {
                    out = f.reply;
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] b = file(path);
                if (b == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, contentType(path), b);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply(500, "服务器错误: " + e, null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- account

    private JsonObject login(Req r) {
        JsonObject u = user(r.s("userID"));
        if (u == null) throw new Fail(2, "该账号未注册");
        if (!r.s("password").equals(s(u, "Password"))) throw new Fail(3, "密码错误");
        if (bool(u, "Frozen")) throw new Fail(1, "您的账号已被冻结");
        u.addProperty("Token", hex(32));
        u.addProperty("Device", r.s("deviceID"));
        return reply(0, "登录成功", session(u));
    }

    private JsonObject session(JsonObject u) {
        int vip = vip(u) ? 1 : 0;
        return obj("valid", true, "Token", s(u, "Token"), "User", s(u, "User"), "Account", s(u, "Account"), "Vip", vip, "VIP", vip,
                "WeChart", u.get("WeChart"), "HeadpPortrait", s(u, "HeadpPortrait"), "NickName", s(u, "NickName"),
                "SignIn", did(u, "sign", today()) ? "1" : "0");
    }

    private JsonObject sendCode(Req r) {
        String phone = phone(r);
        boolean register = r.i("type", 0) == 0;
        if (register && user(phone) != null) throw new Fail(2, "该手机号已注册");
        if (!register && user(phone) == null) throw new Fail(2, "该手机号未注册");
        String code = String.format(Locale.ROOT, "%06d", rnd.nextInt(1_000_000));
        codes.put(phone, code);
        pendingCodes.put(phone, code);
        System.out.println("[StubServer] SMS to " + phone + ": your verification code is " + code);
        return reply(0, "验证码已发送", null);
    }

    private JsonObject registerUser(Req r) {
        String phone = phone(r);
        if (user(phone) != null) throw new Fail(2, "该手机号已注册");
        String pw = password(r);
        useCode(phone, r.s("verify"));
        users.add(obj("Account", String.valueOf(100001 + users.size()), "User", phone, "Password", pw, "NickName", "", "HeadpPortrait", "",
                "Currency", 0, "WeChart", 0, "VipEnd", 0, "Inviter", "", "Frozen", false, "Token", "", "Device", ""));
        return reply(0, "注册成功", data("Account", phone));
    }

    private JsonObject forgetPassword(Req r) {
        String phone = phone(r);
        JsonObject u = user(phone);
        if (u == null) throw new Fail(2, "该手机号未注册");
        String pw = password(r);
        useCode(phone, r.s("verify"));
        u.addProperty("Password", pw);
        u.addProperty("Token", "");  // a reset signs every device out
        return reply(0, "密码重置成功", data("Account", phone));
    }

    private JsonObject updatePassword(Req r) {
        JsonObject u = auth(r);
        if (!r.s("oldPassword").equals(s(u, "Password"))) throw new Fail(2, "原密码输入不正确");
        u.addProperty("Password", password(r));
        return reply(0, "密码修改成功", data("Account", s(u, "User")));
    }

    private static String phone(Req r) {
        String phone = r.s("userID");
        if (!phone.matches("1\\d{10}")) throw new Fail(2, "请输入有效手机号");
        return phone;
    }

    private static String password(Req r) {
        String pw = r.s("password");
        if (pw.length() < 6 || pw.length() > 12) throw new Fail(2, "请设置6-12位密码");
        return pw;
    }

    private void useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(pendingCodes.get(phone))) throw new Fail(2, "验证码错误");
        pendingCodes.remove(phone);
    }

    /** Token check shared by the logged-in calls: 510 missing/stale token, 530 session taken by another device, 1 frozen. */
    private JsonObject auth(Req r) {
        JsonObject u = user(r.has("userID") ? r.s("userID") : r.s("Account"));
        String token = r.s("Token"), device = r.s("DeviceID");
        if (u == null || token.isEmpty()) throw new Fail(510, "您的登录信息已过期");
        boolean otherDevice = !device.isEmpty() && !s(u, "Device").isEmpty() && !device.equals(s(u, "Device"));
        if (!token.equals(s(u, "Token")))
            throw otherDevice && !s(u, "Token").isEmpty() ? new Fail(530, "您的账号已在其他设备登录") : new Fail(510, "您的登录信息已过期");
        if (otherDevice) throw new Fail(530, "您的账号已在其他设备登录");
        if (bool(u, "Frozen")) throw new Fail(1, "您的账号已被冻结");
        return u;
    }

    private JsonObject uploadAvatar(Req r) {
        JsonObject u = auth(r);
        byte[] img = r.files.isEmpty() ? null : r.files.containsKey("file") ? r.files.get("file") : r.files.values().iterator().next();
        if (img == null || img.length == 0) throw new Fail(2, "未收到图片");
        boolean png = img.length > 3 && img[1] == 'P' && img[2] == 'N' && img[3] == 'G';
        String path = "/avatar/" + s(u, "Account") + "_" + (++seq) + (png ? ".png" : ".jpg");
        files.put(path, img);
        u.addProperty("HeadpPortrait", base + path);
        return reply(0, "上传成功", data("ImgUrl", base + path));
    }

    // ---------------------------------------------------------------- games

    private static final String[] GAME = {"id", "Type", "GameName", "GameIntroduction", "PlayNumber", "GameSize", "GameLogo", "GameType", "PackageName", "DownLoadUrl"};
    private static final Comparator<JsonObject> HOT = Comparator.comparingDouble(g -> -num(g, "PlayNumber"));
    private static final Comparator<JsonObject> NEW = Comparator.comparing((JsonObject g) -> s(g, "Added")).reversed();

    private List<JsonObject> gamesOf(String classify) { return where(games, g -> s(g, "Type").equals(classify)); }

    private static String classify(Req r, String key) { return r.s(key).equals("1") ? "1" : "0"; }

    /** The categories that hold at least one of the given games ("全部", id 1, only when asked for). */
    private JsonArray typesOf(List<JsonObject> list, boolean withAll) {
        return rows(where(categories, c -> s(c, "id").equals("1") ? withAll : list.stream().anyMatch(g -> s(g, "GameType").equals(s(c, "id")))),
                c -> pick(c, "id", "TypeName"));
    }

    private JsonObject homePage(Req r) {
        String c = classify(r, "type");
        List<JsonObject> list = gamesOf(c);
        return ok(data("Banner", rows(where(list("homeBanners"), b -> s(b, "Classify").equals(c)), b -> pick(b, "ImgSrc", "Genre", "GameType", "JumpParameters", "UrlType")),
                "HotGame", rows(top(sorted(list, HOT), 4), g -> pick(g, GAME)), "NewGame", rows(top(sorted(list, NEW), 4), g -> pick(g, GAME)),
                "GameType", typesOf(list, false)));
    }

    private JsonObject moreGame(Req r) {
        List<JsonObject> list = gamesOf(classify(r, "type"));
        return ok(data("TotalCount", list.size(), "MoreGameList", rows(page(list, r.i("PageIndex", 1)), g -> pick(g, GAME))));
    }

    private JsonObject gameList(Req r) {
        List<JsonObject> list = sorted(gamesOf(classify(r, "classify")), r.i("type", 2) == 2 ? HOT : NEW);
        return ok(data("TotalCount", pages(list), "GameList", rows(page(list, r.i("PageIndex", 1)), g -> pick(g, GAME))));
    }

    private JsonObject categoryList(Req r) {
        List<JsonObject> all = gamesOf(classify(r, "classify"));
        String type = r.s("GameType");
        List<JsonObject> list = type.isEmpty() || type.equals("1") ? all : where(all, g -> s(g, "GameType").equals(type));
        return ok(data("GameType", typesOf(all, true), "TotalCount", pages(list), "GameList", rows(page(list, r.i("PageIndex", 1)), g -> pick(g, GAME))));
    }

    private JsonObject gameSearch(Req r) {
        String q = r.s("Search").toLowerCase(Locale.ROOT);
        List<JsonObject> hits = q.isEmpty() ? Collections.<JsonObject>emptyList()
                : where(games, g -> (s(g, "GameName") + s(g, "GameIntroduction")).toLowerCase(Locale.ROOT).contains(q));
        return ok(data("TotalCount", hits.size(), "SearchGameList", rows(hits, g -> pick(g, GAME)), "GameList", rows(top(sorted(games, HOT), 4), g -> pick(g, GAME))));
    }

    private JsonObject game(String id) {
        JsonObject g = find(games, "id", id);
        if (g == null) throw new Fail(2, "游戏不存在");
        return g;
    }

    private JsonObject gameDetail(Req r) {
        JsonObject g = game(r.s("gameID")), u = user(r.s("account"));
        if (u != null) events.add(s(u, "User") + "|view|" + today());
        List<JsonObject> rv = sorted(where(reviews, v -> s(v, "GameID").equals(s(g, "id")) && s(v, "Status").equals("2")), NEWEST);
        JsonObject mine = u == null ? null : first(reviews, v -> s(v, "GameID").equals(s(g, "id")) && s(v, "Owner").equals(s(u, "User")));
        JsonArray imgs = new JsonArray();
        for (int i = 1; i <= 3; i++) imgs.add(obj("ImgUrl", base + "/img/game" + s(g, "id") + "_shot" + i + ".png", "GameId", s(g, "id")));
        JsonObject game = pick(g, GAME);
        for (String k : new String[]{"GameColumn", "GameBackground", "UpdateLog", "VersionInformation"}) game.add(k, g.get(k));
        return ok(data("Game", game, "GameImg", imgs, "ReviewsCount", rv.size(), "Reviews", rows(page(rv, r.i("PageIndex", 1)), this::reviewRow),
                "MyReviews", mine == null ? 0 : 1, "MyComments", mine == null ? "" : s(mine, "Comment"), "CommentsState", mine == null ? 0 : (int) num(mine, "Status")));
    }

    private JsonObject reviewRow(JsonObject v) {
        JsonObject w = user(s(v, "Owner"));
        return obj("Account", s(v, "Owner"), "HeadImg", w == null ? "" : s(w, "HeadpPortrait"), "Comment", s(v, "Comment"), "Reward", s(v, "Reward"),
                "Createtime", s(v, "Createtime"), "Icon", s(v, "Reward").isEmpty() ? "" : base + "/img/reward.png");
    }

    private JsonObject updatePlayNumber(Req r) {
        JsonObject g = game(r.s("gameID"));
        g.addProperty("PlayNumber", (long) num(g, "PlayNumber") + 1);
        return reply(0, "", data("PlayNumber", g.get("PlayNumber")));
    }

    private JsonObject writeReview(Req r) {
        JsonObject u = auth(r), g = game(r.s("GameID"));
        String text = r.s("Reviews");
        if (text.length() < 7) throw new Fail(2, "评论数不少于7位");
        if (text.length() > 200) throw new Fail(2, "字数超出限制");
        if (first(reviews, v -> s(v, "GameID").equals(s(g, "id")) && s(v, "Owner").equals(s(u, "User"))) != null) throw new Fail(2, "您已评论过该游戏");
        reviews.add(obj("GameID", s(g, "id"), "Owner", s(u, "User"), "Comment", text, "Status", "0", "Reward", "", "Createtime", time(now())));
        return reply(200, "评论成功，待审核", null);
    }

    private JsonObject myReviews(Req r) {
        JsonObject u = auth(r);
        boolean audit = r.s("State").equals("0");
        List<JsonObject> list = sorted(where(reviews, v -> s(v, "Owner").equals(s(u, "User")) && s(v, "Status").equals("0") == audit), NEWEST);
        return ok(data("TotalCount", pages(list), "ReviewsList", rows(page(list, r.i("page", 1)), v -> {
            JsonObject g = find(games, "id", s(v, "GameID"));
            return obj("Createtime", s(v, "Createtime"), "GameName", s(g, "GameName"), "GameLogo", s(g, "GameLogo"), "Comment", s(v, "Comment"),
                    "Reward", s(v, "Reward"), "Status", s(v, "Status"));
        })));
    }

    // ---------------------------------------------------------------- tasks, sign-in, activities

    /** Whether the user did something (on the given day, or ever when day is null). */
    private boolean did(JsonObject u, String what, String day) {
        String me = s(u, "User");
        Predicate<JsonObject> mine = x -> s(x, "Owner").equals(me) && (day == null || s(x, "Createtime").startsWith(day));
        switch (what) {
            case "claim": return claims.stream().anyMatch(mine);
            case "withdraw": return logs.stream().anyMatch(mine.and(l -> s(l, "Type").equals("提现")));
            case "order": return orders.stream().anyMatch(mine.and(o -> s(o, "Kind").equals("goods")));
            case "invite": return users.stream().anyMatch(x -> s(x, "Inviter").equals(me));
            default: String key = me + "|" + what + "|" + (day == null ? "" : day); return events.stream().anyMatch(e -> e.startsWith(key));
        }
    }

    /** "1" reward taken, "0" condition met (claimable), "-1" still to do. */
    private String taskState(JsonObject u, JsonObject t, boolean daily) {
        String day = daily ? today() : null;
        if (did(u, "done:" + (daily ? "d" : "n") + s(t, "id"), day)) return "1";
        return did(u, s(t, "Check"), day) ? "0" : "-1";
    }

    private JsonArray taskRows(JsonObject u, boolean daily) {
        return rows(list(daily ? "dailyTasks" : "newbieTasks"), t -> {
            JsonObject o = pick(t, "id", "TaskName", "Reward", "ImgUrl");
            o.addProperty("State", taskState(u, t, daily));
            return o;
        });
    }

    private static int complete(JsonArray tasks) {
        int done = 0;
        for (JsonElement t : tasks) if (s(t.getAsJsonObject(), "State").equals("1")) done++;
        return done == tasks.size() ? -1 : done;
    }

    private JsonObject dayTasks(Req r) {
        JsonObject u = auth(r);
        JsonArray newbie = taskRows(u, false), daily = taskRows(u, true), scroll = new JsonArray();
        for (JsonObject l : top(sorted(where(logs, l -> num(l, "Amount") > 0 && s(l, "Type").contains("奖励")), NEWEST), 5))
            scroll.add(obj("Text", mask(s(l, "Owner")) + " 获得" + s(l, "Type") + " " + money(num(l, "Amount")) + "亿米"));
        scroll.addAll(seed.getAsJsonArray("taskScroll"));
        return ok(data("NewbieTask", newbie, "DailyTask", daily, "NewbieTaskComplete", complete(newbie), "DailyTaskComplete", complete(daily),
                "ShareUrl", s(cfg, "shareUrl") + "?code=" + s(u, "Account"), "ScrollText", scroll));
    }

    private JsonObject accomplishTask(Req r) {
        JsonObject u = auth(r);
        boolean daily = r.i("type", 0) == 1;
        JsonObject t = find(list(daily ? "dailyTasks" : "newbieTasks"), "id", r.s("taskid"));
        if (t == null) throw new Fail(2, "任务不存在");
        String state = taskState(u, t, daily);
        if (state.equals("1")) throw new Fail(2, "奖励已领取");
        if (state.equals("-1")) throw new Fail(2, "任务未完成");
        events.add(s(u, "User") + "|done:" + (daily ? "d" : "n") + s(t, "id") + "|" + today());
        credit(u, num(t, "Reward"), "任务奖励", s(t, "TaskName"), "已到账");
        return reply(0, "领取成功，获得" + s(t, "Reward") + "亿米", data("Reward", s(t, "Reward")));
    }

    private JsonObject share(Req r) {
        JsonObject u = user(r.s("account"));
        if (u == null) throw new Fail(2, "用户不存在");
        events.add(s(u, "User") + "|share|" + today());
        return reply(0, "分享成功", null);
    }

    private JsonObject activityList(Req r) {
        long now = now();
        List<JsonObject> list = activities;
        return ok(data("TotalCount", pages(list), "ScrollText", seed.get("activityScroll"), "Activity", rows(page(list, r.i("PageIndex", 1)), a -> {
            JsonObject o = pick(a, "ActivityTitle", "Introduce", "ActivityImg", "SkipSrc", "UrlType");
            long start = (long) num(a, "StartMs"), end = (long) num(a, "EndMs");
            o.addProperty("StartTime", DateTimeFormatter.ofPattern("yyyy.MM.dd").format(Instant.ofEpochMilli(start).atZone(ZONE)));
            o.addProperty("EndTime", DateTimeFormatter.ofPattern("yyyy.MM.dd").format(Instant.ofEpochMilli(end).atZone(ZONE)));
            o.addProperty("State", now < start ? "3" : now > end ? "2" : "1");
            return o;
        })));
    }

    // ---------------------------------------------------------------- trial-play tasks

    private JsonObject trial(String id) {
        JsonObject t = find(trials, "id", id);
        if (t == null) throw new Fail(2, "任务不存在");
        return t;
    }

    private JsonObject claimOf(JsonObject u, JsonObject t) {
        return first(claims, c -> s(c, "Owner").equals(s(u, "User")) && s(c, "Task").equals(s(t, "id")));
    }

    private int remaining(JsonObject t) { return (int) num(t, "Total") - where(claims, c -> s(c, "Task").equals(s(t, "id"))).size(); }

    /** Claims left today; Integer.MAX_VALUE when the privilege table says no number (VIP "无限"). */
    private int claimsLeft(JsonObject u) {
        String limit = s(list("privileges").get(1), vip(u) ? "VIP" : "Ordinay");
        if (!limit.matches("\\d+")) return Integer.MAX_VALUE;
        return Math.max(0, Integer.parseInt(limit) - where(claims, c -> s(c, "Owner").equals(s(u, "User")) && s(c, "Createtime").startsWith(today())).size());
    }

    private JsonObject trialRow(JsonObject t, long end) {
        JsonObject g = find(games, "id", s(t, "GameID"));
        return obj("id", s(t, "id"), "gamename", s(g, "GameName"), "gamelogo", s(g, "GameLogo"), "GameName", s(g, "GameName"), "GameLogo", s(g, "GameLogo"),
                "Reward", s(t, "Reward"), "VipReward", s(t, "VipReward"), "SurplusQuantity", String.valueOf(remaining(t)), "GameArea", s(t, "GameArea"),
                "NowTime", String.valueOf(now() / 1000), "EndTime", String.valueOf(end / 1000));
    }

    private JsonObject trialTasks(Req r) {
        JsonObject u = auth(r);
        int state = r.i("State", 0);
        long now = now();
        List<JsonObject> rows = new ArrayList<>();
        if (state == 0) {
            for (JsonObject t : trials) if (claimOf(u, t) == null && remaining(t) > 0) rows.add(trialRow(t, now + (long) num(t, "Days") * DAY));
        } else {
            for (JsonObject c : sorted(where(claims, c -> s(c, "Owner").equals(s(u, "User"))), NEWEST))
                if ((num(c, "End") > now) == (state == 1)) rows.add(trialRow(trial(s(c, "Task")), (long) num(c, "End")));
        }
        int left = claimsLeft(u);
        return ok(data("TotalCount", pages(rows), "TrialTask", rows(page(rows, r.i("PageIndex", 1)), x -> x), "VIP", vip(u) ? "1" : "0",
                "Number", left == Integer.MAX_VALUE ? "无限" : String.valueOf(left)));
    }

    private JsonObject receiveTask(Req r) {
        JsonObject u = auth(r), t = trial(r.s("TrialTaskID"));
        if (claimOf(u, t) != null) throw new Fail(2, "您已领取过该任务");
        if (remaining(t) <= 0) throw new Fail(2, "任务已被领完");
        if (claimsLeft(u) <= 0) throw new Fail(2, "今日领取次数已用完，开通VIP可领取更多");
        long now = now();
        claims.add(obj("id", "C" + (++seq), "Owner", s(u, "User"), "Task", s(t, "id"), "Start", now, "End", now + (long) num(t, "Days") * DAY,
                "Createtime", time(now), "Awarded", new JsonArray()));
        return reply(0, "领取成功", null);
    }

    private JsonObject trialDetail(Req r) {
        JsonObject u = auth(r), t = trial(r.s("TrialTaskID")), c = claimOf(u, t), g = find(games, "id", s(t, "GameID"));
        JsonObject main = pick(g, "Type", "GameName", "GameIntroduction", "GameLogo", "GameSize", "PlayNumber", "PackageName", "DownLoadUrl");
        long now = now();
        main.addProperty("GameArea", s(t, "GameArea"));
        main.addProperty("TaskRule", encode(s(t, "Rule")));
        main.addProperty("NowTime", String.valueOf(now));  // milliseconds here (the list gives seconds), as each caller reads them
        main.addProperty("EndTime", String.valueOf(c == null ? now + (long) num(t, "Days") * DAY : (long) num(c, "End")));
        JsonArray rank = new JsonArray(), recharge = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("Steps")) {
            JsonObject st = e.getAsJsonObject();
            String state = c == null ? "0" : c.getAsJsonArray("Awarded").contains(st.get("id")) ? "2" : bool(st, "Auto") ? "1" : "0";
            (s(st, "Kind").equals("Recharge") ? recharge : rank).add(obj("taskSubID", s(st, "id"), "Condition", s(st, "Condition"), "Reward", s(st, "Reward"),
                    "VipReward", s(st, "VipReward"), "RelatedID", s(t, "id"), "State", state, "receiveTaskSubID", c == null ? "" : s(c, "id")));
        }
        return ok(data("MainInfo", main, "Rank", rank, "Recharge", recharge));
    }

    private JsonObject taskAward(Req r) {
        JsonObject u = auth(r);
        JsonObject c = first(claims, x -> s(x, "id").equals(r.s("ReceiveTaskSubID")) && s(x, "Owner").equals(s(u, "User")));
        if (c == null) throw new Fail(2, "请先领取任务");
        JsonObject t = trial(s(c, "Task")), st = null;
        for (JsonElement e : t.getAsJsonArray("Steps")) if (s(e.getAsJsonObject(), "id").equals(r.s("TaskSubID"))) st = e.getAsJsonObject();
        if (st == null) throw new Fail(2, "任务不存在");
        if (c.getAsJsonArray("Awarded").contains(st.get("id"))) throw new Fail(2, "奖励已领取");
        if (!bool(st, "Auto")) throw new Fail(2, "未达到领取条件");
        c.getAsJsonArray("Awarded").add(st.get("id"));
        String reward = s(st, vip(u) ? "VipReward" : "Reward");
        credit(u, Double.parseDouble(reward), "试玩奖励", s(find(games, "id", s(t, "GameID")), "GameName") + "：" + s(st, "Condition"), "已到账");
        return reply(0, "领取成功，获得" + reward + "亿米", null);
    }

    // ---------------------------------------------------------------- info, vip area

    private static final String[] INFO = {"ID", "Title", "RoofPlacement", "CategoryName", "Publisher", "Createtime", "Logo"};

    private JsonObject information(Req r) {
        List<JsonObject> list = sorted(where(infos, i -> s(i, "Type").equals(r.s("InformationType"))),
                Comparator.comparing((JsonObject i) -> s(i, "RoofPlacement")).thenComparing(i -> s(i, "Createtime")).reversed());
        return ok(data("TotalCount", pages(list), "Information", rows(page(list, r.i("PageIndex", 1)), i -> pick(i, INFO))));
    }

    private JsonObject searchInformation(Req r) {
        String q = r.s("Search").toLowerCase(Locale.ROOT);
        List<JsonObject> hits = q.isEmpty() ? Collections.<JsonObject>emptyList()
                : sorted(where(infos, i -> (s(i, "Title") + s(i, "Content")).toLowerCase(Locale.ROOT).contains(q)), NEWEST);
        return ok(data("TotalCount", hits.size(), "SearchInformationList", rows(hits, i -> pick(i, INFO))));
    }

    private JsonObject informationDetail(Req r) {
        JsonObject a = find(infos, "ID", r.s("InformationID"));
        if (a == null) throw new Fail(2, "资讯不存在");
        a.addProperty("WatchNumber", (long) num(a, "WatchNumber") + 1);
        return ok(data("Information", pick(a, "ID", "Title", "Publisher", "CategoryName", "Createtime", "Logo", "Content", "WatchNumber"),
                "InformationList", rows(top(sorted(where(infos, i -> s(i, "Type").equals(s(a, "Type")) && i != a), NEWEST), 4), i -> pick(i, INFO))));
    }

    private List<JsonObject> invitees(JsonObject u) { return where(users, x -> s(x, "Inviter").equals(s(u, "User"))); }

    /** Type "Invitation": my invited friends (ProxyBean); "Ranking": users by number invited (RankBean); "Poster": my invitation poster. */
    private JsonObject vipDistrict(Req r) {
        JsonObject u = auth(r);
        String type = r.s("Type");
        int need = (int) num(cfg, "inviteTasks");
        if (type.equals("Invitation")) {
            List<JsonObject> list = invitees(u);
            return ok(data("TotalCount", pages(list), "InvitationList", rows(page(list, r.i("pageIndex", 1)), x -> obj("InviteeAccount", mask(s(x, "User")),
                    "VIP", vip(x) ? "1" : "0", "TaskNumber", String.valueOf(Math.max(0, need - where(claims, c -> s(c, "Owner").equals(s(x, "User"))).size())),
                    "Currency", money(num(cfg, "inviteReward"))))));
        }
        if (type.equals("Ranking")) {
            List<JsonObject> list = sorted(where(users, x -> !invitees(x).isEmpty()), Comparator.comparingInt(x -> -invitees(x).size()));
            return ok(data("TotalCount", pages(list), "RankingList", rows(page(list, r.i("pageIndex", 1)),
                    x -> obj("HeadpPortrait", s(x, "HeadpPortrait"), "PhoneNumber", mask(s(x, "User")), "Number", String.valueOf(invitees(x).size())))));
        }
        if (type.equals("Poster")) return ok(data("Poster", base + "/img/poster_" + s(u, "Account") + ".png"));
        throw new Fail(2, "未知类型: " + type);
    }

    // ---------------------------------------------------------------- shop

    private static final String[] GOODS = {"ID", "TradeName", "GameName", "PriceYM", "PriceRMB", "OriginalPrice", "ImgSrc"};

    private JsonObject goodsRow(JsonObject g) {
        JsonObject o = pick(g, GOODS);
        for (String k : new String[]{"PriceYM", "PriceRMB", "OriginalPrice"}) o.addProperty(k, money(num(g, k)));
        return o;
    }

    private double stock(JsonObject g) { return num(g, "Stock") - num(g, "Sold"); }

    private JsonObject goodsOf(String id) {
        JsonObject g = find(goods, "ID", id);
        if (g == null) throw new Fail(2, "商品不存在");
        return g;
    }

    private JsonObject mall(Req r) {
        JsonArray scroll = new JsonArray();
        for (JsonObject o : top(sorted(where(orders, o -> s(o, "Kind").equals("goods")), NEWEST), 5))
            scroll.add(obj("Text", mask(s(o, "Owner")) + " 购买了 " + s(o, "TradeName"), "Type", "1", "Skip", s(o, "GoodsID")));
        scroll.addAll(seed.getAsJsonArray("shopScroll"));
        return ok(data("Banner", seed.get("shopBanners"), "ScrollText", scroll, "Mall", rows(where(goods, g -> bool(g, "Recommend")), this::goodsRow),
                "DiscountGoods", rows(top(where(goods, g -> s(g, "Type").equals("2")), 8), this::goodsRow), "DiscountImg", seed.get("discountImg")));
    }

    private JsonObject productList(Req r) {
        String cid = r.s("CorrelationID");
        List<JsonObject> list = where(goods, g -> s(g, "Type").equals(r.s("ProductType")) && (cid.isEmpty() || s(g, "GameID").equals(cid)));
        return ok(data("TotalCount", pages(list), "ProductList", rows(page(list, r.i("PageIndex", 1)), this::goodsRow)));
    }

    /** Filter picker: Category = game categories having goods of that type; CategorySub = those games, by category or by name. */
    private JsonObject productScreen(Req r) {
        Set<String> ids = where(goods, g -> s(g, "Type").equals(r.s("ProductType"))).stream().map(g -> s(g, "GameID")).collect(Collectors.toSet());
        List<JsonObject> withGoods = where(games, g -> ids.contains(s(g, "id")));
        String cid = r.s("CorrelationID"), name = r.s("Name");
        List<JsonObject> sub = !name.isEmpty() ? where(withGoods, g -> s(g, "GameName").contains(name))
                : !cid.isEmpty() ? where(withGoods, g -> s(g, "GameType").equals(cid)) : Collections.<JsonObject>emptyList();
        JsonArray cats = typesOf(withGoods, false);
        for (JsonElement c : cats) c.getAsJsonObject().addProperty("state", s(c.getAsJsonObject(), "id").equals(cid));
        return ok(data("Category", cats, "CategorySub", rows(sub, g -> obj("id", s(g, "id"), "TypeName", s(g, "GameName")))));
    }

    private JsonObject goodsSearch(Req r) {
        String q = r.s("goodsName").toLowerCase(Locale.ROOT);
        List<JsonObject> hits = q.isEmpty() ? Collections.<JsonObject>emptyList()
                : where(goods, g -> (s(g, "TradeName") + s(g, "GameName")).toLowerCase(Locale.ROOT).contains(q));
        return ok(data("TotalCount", hits.size(), "GoodsList", rows(hits, this::goodsRow)));
    }

    private JsonObject goodsDetail(Req r) {
        JsonObject g = goodsOf(r.has("ProductID") ? r.s("ProductID") : r.s("MallID")), d = goodsRow(g);
        for (String k : new String[]{"Type", "DeliveryType", "Introduction"}) d.add(k, g.get(k));
        d.addProperty("PurchaseNumber", String.valueOf((long) num(g, "Sold")));
        d.addProperty("SurplusQuantity", String.valueOf((long) stock(g)));
        d.addProperty("DiscountYm", money(num(g, "PriceYM")));
        d.addProperty("DiscountRMB", money(Math.max(0, num(g, "OriginalPrice") - num(g, "PriceRMB"))));
        JsonArray imgs = new JsonArray();
        for (int i = 1; i <= 2; i++) imgs.add(obj("CommodityID", s(g, "ID"), "ImgUrl", base + "/img/goods" + s(g, "ID") + "_" + i + ".png"));
        return ok(data("ProductDetail", d, "ProductImg", imgs));
    }

    private JsonObject confirmOrder(Req r) {
        auth(r);
        JsonObject g = goodsOf(r.s("ProductID")), d = goodsRow(g);
        d.add("DeliveryType", g.get("DeliveryType"));
        d.addProperty("SurplusQuantity", String.valueOf((long) stock(g)));
        JsonArray areas = new JsonArray();
        for (JsonElement a : cfg.getAsJsonArray("areas")) areas.add(obj("id", String.valueOf(areas.size() + 1), "Area", a));
        return ok(data("ProductDetail", d, "GameArea", areas));
    }

    /** Creates (or re-offers) an unpaid order and answers WeChat's prepay fields; nothing here ever marks it paid. */
    private JsonObject generateOrder(Req r) {
        JsonObject u = auth(r);
        int type = r.i("type", 0);
        double currency = r.d("currency"), fee = r.d("fee");
        if (type == 1) {  // YiMi recharge: 1 元 buys 1 亿米
            if (currency <= 0 || fee <= 0) throw new Fail(2, "请选择充值金额");
            if (Math.abs(currency - fee) > 0.001) throw new Fail(2, "订单金额有误");
            return prepay(newOrder(u, "recharge", "亿米充值", currency, fee));
        }
        if (type == 2) {  // VIP membership at the fee of the privilege table
            if (vip(u)) throw new Fail(2, "您已是VIP会员");
            if (Math.abs(fee - num(list("privileges").get(4), "VIP")) > 0.001) throw new Fail(2, "订单金额有误");
            return prepay(newOrder(u, "vip", "VIP会员", 0, fee));
        }
        String mallOrderID = r.s("mallOrderID");
        if (!mallOrderID.isEmpty()) {  // paying an order from "awaiting payment"
            JsonObject o = first(orders, x -> s(x, "ID").equals(mallOrderID) && s(x, "Owner").equals(s(u, "User")));
            if (o == null) throw new Fail(2, "订单不存在");
            if (!s(o, "State").equals("0")) throw new Fail(200, "订单已支付");
            return prepay(o);
        }
        JsonObject g = goodsOf(r.s("goodsID"));
        int qty = r.i("Quantity", 0);
        if (qty < 1) throw new Fail(2, "最少购买一件道具");
        if (stock(g) < qty) throw new Fail(2, "库存不足");
        String delivery = s(g, "DeliveryType"), account = r.s("account"), area = r.s("area");
        if (!delivery.equals("0") && account.isEmpty()) throw new Fail(2, "请输入账号");
        if (delivery.equals("2") && area.isEmpty()) throw new Fail(2, "请输入区服");
        double ym = num(g, "PriceYM") * qty, rmb = num(g, "PriceRMB") * qty;
        if (Math.abs(currency - ym) > 0.01 || Math.abs(fee - rmb) > 0.01) throw new Fail(2, "订单金额有误");
        if (num(u, "Currency") < ym) throw new Fail(2, "亿米余额不足");
        JsonObject o = newOrder(u, "goods", s(g, "TradeName"), ym, rmb);
        fillGoodsOrder(o, g, qty, account, area);
        return prepay(o);
    }

    private JsonObject newOrder(JsonObject u, String kind, String name, double ym, double rmb) {
        long now = now();
        JsonObject o = obj("ID", "M" + (++seq), "out_trade_no", DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(Instant.ofEpochMilli(now).atZone(ZONE)) + seq,
                "Kind", kind, "Owner", s(u, "User"), "TradeName", name, "TotalYM", ym, "TotalRMB", rmb, "State", "0", "Createtime", time(now));
        orders.add(o);
        return o;
    }

    private void fillGoodsOrder(JsonObject o, JsonObject g, int qty, String account, String area) {
        o.add("CDK", o.has("CDK") ? o.get("CDK") : JsonNull.INSTANCE);
        for (Object[] kv : new Object[][]{{"GoodsID", s(g, "ID")}, {"TradeName", s(g, "TradeName")}, {"ImgSrc", s(g, "ImgSrc")}, {"Quantity", String.valueOf(qty)},
                {"VirtualCurrency", money(num(g, "PriceYM"))}, {"ActualAmount", money(num(g, "PriceRMB"))}, {"GameAccount", account}, {"Area", area},
                {"TotalYM", num(g, "PriceYM") * qty}, {"TotalRMB", num(g, "PriceRMB") * qty}})
            o.add((String) kv[0], json(kv[1]));
    }

    private JsonObject prepay(JsonObject o) {
        String nonce = hex(16), stamp = String.valueOf(now() / 1000), prepayId = "wx" + s(o, "out_trade_no");
        String sign = md5("appid=" + s(cfg, "appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + s(cfg, "partnerid")
                + "&prepayid=" + prepayId + "&timestamp=" + stamp).toUpperCase(Locale.ROOT);
        return reply(0, "订单已生成，请完成支付", data("out_trade_no", s(o, "out_trade_no"), "appid", s(cfg, "appid"), "partnerid", s(cfg, "partnerid"),
                "prepayid", prepayId, "noncestr", nonce, "timestamp", stamp, "sign", sign));
    }

    private JsonObject orderInquiry(Req r) {
        JsonObject u = auth(r);
        JsonObject o = first(orders, x -> s(x, "out_trade_no").equals(r.s("out_trade_no")) && s(x, "Owner").equals(s(u, "User")));
        if (o == null) throw new Fail(2, "订单不存在");
        if (s(o, "State").equals("0")) throw new Fail(2, "订单未支付");
        return reply(0, "支付成功", data("out_trade_no", s(o, "out_trade_no"), "State", s(o, "State")));
    }

    private JsonObject mallOrder(Req r) {
        JsonObject u = auth(r);
        List<JsonObject> list = sorted(where(orders, o -> s(o, "Kind").equals("goods") && s(o, "Owner").equals(s(u, "User")) && s(o, "State").equals(r.s("State"))), NEWEST);
        return ok(data("TotalCount", pages(list), "MallOrder", rows(page(list, r.i("pageIndex", 1)),
                o -> pick(o, "ID", "GoodsID", "TradeName", "ImgSrc", "VirtualCurrency", "ActualAmount", "Quantity", "Createtime", "State", "CDK", "GameAccount", "Area"))));
    }

    // ---------------------------------------------------------------- my: VIP, YiMi

    private JsonObject vipPrivilege(Req r) {
        JsonObject u = user(r.s("account"));
        boolean vip = u != null && vip(u);
        String end = vip ? DateTimeFormatter.ofPattern("yyyy-MM-dd").format(Instant.ofEpochMilli((long) num(u, "VipEnd")).atZone(ZONE)) + "到期" : "";
        return ok(data("VipPrivilege", seed.get("privileges"), "VipEndTime", end, "VIP", vip ? "1" : "0"));
    }

    private boolean welfareUsed(JsonObject u) {
        return logs.stream().anyMatch(l -> s(l, "Owner").equals(s(u, "User")) && s(l, "Type").equals("提现") && num(l, "Amount") == -0.5);
    }

    private JsonObject captcha(Req r) {
        String code = String.format(Locale.ROOT, "%04d", rnd.nextInt(10_000));
        captchas.put(r.s("account"), code);
        System.out.println("[StubServer] captcha for " + r.s("account") + ": " + code);
        return ok(data("Img", Base64.getEncoder().encodeToString(captchaPng(code))));
    }

    private JsonObject withdraw(Req r) {
        JsonObject u = auth(r);
        String code = r.s("code");
        // The app hides its captcha row, so an empty code passes; a code that is sent must match the last captcha.
        if (!code.isEmpty() && !code.equals(captchas.get(s(u, "User")))) throw new Fail(2, "验证码错误");
        double amount = r.d("Commission");
        if (amount <= 0) throw new Fail(2, "请选择提现金额");
        if (amount == 0.5 && welfareUsed(u)) throw new Fail(2, "新用户福利已使用");
        if (num(u, "Currency") < amount) throw new Fail(2, "亿米余额不足");
        double limit = num(list("privileges").get(0), vip(u) ? "VIP" : "Ordinay"), todayOut = 0;
        for (JsonObject l : logs)
            if (s(l, "Owner").equals(s(u, "User")) && s(l, "Type").equals("提现") && s(l, "Createtime").startsWith(today())) todayOut -= num(l, "Amount");
        if (todayOut + amount > limit + 1e-9) throw new Fail(2, "超出今日提现额度（" + money(limit) + "元/日）");
        captchas.remove(s(u, "User"));
        credit(u, -amount, "提现", "提现到微信", "审核中");
        return reply(0, "提现申请已提交", null);
    }

    private JsonObject currencyRows(JsonObject u, Predicate<JsonObject> which) {
        List<JsonObject> list = sorted(where(logs, l -> s(l, "Owner").equals(s(u, "User")) && which.test(l)), NEWEST);
        return ok(data("Currency", emptyAsNone(rows(list, l -> obj("Createtime", s(l, "Createtime"), "Currency", String.format(Locale.ROOT, "%+.2f", num(l, "Amount")),
                "Remark", s(l, "Type") + "：" + s(l, "Remark"), "State", s(l, "State"))))));
    }

    private JsonObject rechargeLog(Req r) {
        JsonObject u = auth(r);
        List<JsonObject> list = sorted(where(orders, o -> s(o, "Kind").equals("recharge") && s(o, "Owner").equals(s(u, "User"))), NEWEST);
        return ok(data("Currency", emptyAsNone(rows(list, o -> obj("Createtime", s(o, "Createtime"), "Currency", "+" + money(num(o, "TotalYM")),
                "Remark", "充值：微信支付" + money(num(o, "TotalRMB")) + "元", "State", s(o, "State").equals("0") ? "待支付" : "已到账")))));
    }

    private void credit(JsonObject u, double amount, String type, String remark, String state) {
        u.addProperty("Currency", Math.round((num(u, "Currency") + amount) * 100) / 100.0);
        logs.add(obj("Owner", s(u, "User"), "Type", type, "Amount", amount, "Remark", remark, "Createtime", time(now()), "State", state));
    }

    // ---------------------------------------------------------------- seed

    private void prepareSeed() {
        long now = now();
        for (JsonObject u : users) {
            u.addProperty("VipEnd", num(u, "VipDays") > 0 ? now + (long) num(u, "VipDays") * DAY : 0);
            if (!u.has("Token")) u.addProperty("Token", "");
            u.addProperty("Device", "");
        }
        for (JsonObject g : games) {
            String id = s(g, "id");
            boolean h5 = s(g, "Type").equals("1");
            g.addProperty("GameLogo", base + "/img/game" + id + ".png");
            g.addProperty("PackageName", "com.stubgames.game" + id);
            g.addProperty("DownLoadUrl", base + (h5 ? "/h5/game" + id + ".html" : "/apk/com.stubgames.game" + id + ".apk"));
            g.addProperty("GameColumn", h5 ? "H5" : "手游");
            g.addProperty("GameBackground", encode("<p>" + (g.has("Story") ? s(g, "Story") : s(g, "GameIntroduction")) + "</p>"));
            g.addProperty("UpdateLog", encode("<p>" + (g.has("UpdateLog") ? s(g, "UpdateLog") : "修复已知问题，提升稳定性。") + "</p>"));
            g.addProperty("VersionInformation", encode("<p>版本：" + s(g, "Version") + "<br>大小：" + s(g, "GameSize") + "MB<br>更新时间：" + s(g, "Added") + "</p>"));
        }
        for (JsonObject i : infos) {
            i.addProperty("Logo", base + "/img/info" + s(i, "ID") + ".png");
            if (!i.has("Content")) i.addProperty("Content", "<p>" + s(i, "Title") + "</p>");
            i.addProperty("WatchNumber", 0);
        }
        for (JsonObject g : goods) {
            g.addProperty("ImgSrc", base + "/img/goods" + s(g, "ID") + ".png");
            g.addProperty("GameName", s(find(games, "id", s(g, "GameID")), "GameName"));
        }
        for (JsonObject a : activities) {
            a.addProperty("StartMs", started + (long) (num(a, "Start") * DAY));
            a.addProperty("EndMs", started + (long) (num(a, "End") * DAY));
        }
        int n = 0;
        for (JsonObject c : claims) {
            long start = now - (long) (num(c, "DaysAgo") * DAY);
            c.addProperty("id", "C" + (++n));
            c.addProperty("Start", start);
            c.addProperty("End", start + (long) num(trial(s(c, "Task")), "Days") * DAY);
            c.addProperty("Createtime", time(start));
        }
        for (JsonObject v : reviews) v.addProperty("id", "R" + (++n));
        for (JsonObject o : orders) {
            JsonObject g = find(goods, "ID", s(o, "GoodsID"));
            o.addProperty("ID", "M" + (++n));
            o.addProperty("Kind", "goods");
            o.addProperty("out_trade_no", "S" + s(o, "Createtime").replaceAll("\\D", "") + n);
            fillGoodsOrder(o, g, (int) num(o, "Quantity"), s(o, "GameAccount"), s(o, "Area"));
        }
    }

    /** Seed strings starting with "/" are links to this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(absolute(m.getValue()));
        else if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, absolute(e.getAsJsonArray().get(i)));
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) return new JsonPrimitive(base + e.getAsString());
        return e;
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject user(String login) {
        return login == null || login.isEmpty() ? null : first(users, u -> s(u, "User").equals(login) || s(u, "Account").equals(login));
    }

    private boolean vip(JsonObject u) { return num(u, "VipEnd") > now(); }

    // ---------------------------------------------------------------- requests and files

    /** Request fields, looked up without regard to case (the app spells Account/account, Token/token, ... both ways). */
    static final class Req {
        final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, byte[]> files = new HashMap<>();

        boolean has(String k) { return p.containsKey(k); }

        String s(String k) {
            String v = p.get(k);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        int i(String k, int def) {
            try { return (int) Double.parseDouble(s(k)); } catch (NumberFormatException e) { return def; }
        }

        double d(String k) {
            try { return Double.parseDouble(s(k)); } catch (NumberFormatException e) { return 0; }
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        if (ex.getRequestURI().getRawQuery() != null) form(r, ex.getRequestURI().getRawQuery());
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(chunk)) > 0; ) buf.write(chunk, 0, n);
        byte[] body = buf.toByteArray();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/") && b.find()) multipart(r, body, b.group(1));
        else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) mergeJson(r, text);
            else if (!text.isEmpty()) form(r, text);
        }
        // With a postKey, OkGoUtils sends the whole parameter map as one JSON string under that single field.
        for (String v : new ArrayList<>(r.p.values())) if (v.trim().startsWith("{")) mergeJson(r, v);
        return r;
    }

    private static void form(Req r, String text) {
        for (String kv : text.split("&")) {
            int eq = kv.indexOf('=');
            try {
                if (eq > 0) r.p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) {
                // a malformed field is left out
            }
        }
    }

    private static void mergeJson(Req r, String text) {
        try {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet())
                r.p.putIfAbsent(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        } catch (RuntimeException ignored) {
            // not a JSON object: it stays a plain field
        }
    }

    private static void multipart(Req r, byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, delim, 0), next; at >= 0; at = next) {
            int start = at + delim.length + 2;
            next = indexOf(body, delim, start);
            int head = indexOf(body, crlf2, start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"").matcher(headers), file = Pattern.compile("(?i)filename=\"").matcher(headers);
            if (!name.find()) continue;
            byte[] value = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            if (file.find()) r.files.put(name.group(1), value);
            else r.p.put(name.group(1), new String(value, StandardCharsets.UTF_8));
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d+)-").matcher(range == null ? "" : range);
        if (status == 200 && !type.startsWith("application/json") && m.find() && Integer.parseInt(m.group(1)) < b.length) {  // resumed downloads
            int from = Integer.parseInt(m.group(1));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (b.length - 1) + "/" + b.length);
            b = Arrays.copyOfRange(b, from, b.length);
            status = 206;
        }
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(b.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }

    private static String contentType(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                : path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
    }

    /** Uploaded avatars, and generated files: a solid-colour PNG per image name, a small zip per APK, a plain page per .html. */
    private byte[] file(String path) {
        byte[] b = files.get(path);
        if (b != null) return b;
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
            b = png(96, 96, (x, y) -> rgb);
        } else if (path.startsWith("/apk/") && path.endsWith(".apk")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(out)) {
                byte[] payload = new byte[48 * 1024];
                new Random(path.hashCode()).nextBytes(payload);
                z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                z.write(("stand-in package " + path).getBytes(StandardCharsets.UTF_8));
                z.putNextEntry(new ZipEntry("classes.dex"));
                z.write(payload);
                z.closeEntry();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            b = out.toByteArray();
        } else if (path.endsWith(".html")) {
            b = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h3>" + path
                    + "</h3><p>Stand-in page of the local server.</p></body></html>").getBytes(StandardCharsets.UTF_8);
        } else return null;
        files.put(path, b);
        return b;
    }

    private static byte[] png(int w, int h, IntBinaryOperator pixel) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, pixel.applyAsInt(x, y));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};  // bits: top, upper right, lower right, bottom, lower left, upper left, middle

    /** The captcha digits drawn as seven-segment figures (no fonts needed). */
    private static byte[] captchaPng(String code) {
        return png(100, 40, (x, y) -> {
            int cx = x % 25 - 6, cy = y - 6, seg = SEGMENTS[code.charAt(Math.min(x / 25, code.length() - 1)) - '0'];
            boolean in = cx >= 0 && cx < 13 && cy >= 0 && cy < 29;
            boolean on = in && ((seg & 1) != 0 && cy < 3 || (seg & 8) != 0 && cy >= 26 || (seg & 64) != 0 && cy >= 13 && cy < 16
                    || (seg & 2) != 0 && cx >= 10 && cy < 15 || (seg & 4) != 0 && cx >= 10 && cy >= 14
                    || (seg & 32) != 0 && cx < 3 && cy < 15 || (seg & 16) != 0 && cx < 3 && cy >= 14);
            return on ? 0x203060 : 0xF0F0E0;
        });
    }

    // ---------------------------------------------------------------- small helpers

    static final class Fail extends RuntimeException {
        final JsonObject reply;

        Fail(int code, String msg) {
            super(msg, null, false, false);
            reply = reply(code, msg, null);
        }
    }

    private static JsonObject reply(int code, String msg, Object data) { return obj("code", code, "status", 0, "msg", msg, "data", data); }

    private static JsonObject ok(Object data) { return reply(0, "", data); }

    /** A reply's data object: "valid" plus the given key/value pairs. */
    private static JsonObject data(Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("valid", true);
        return o;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    private static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(json(x));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k));
        return o;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String k) {
        try { return Double.parseDouble(s(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    private static boolean bool(JsonObject o, String k) { return s(o, k).equals("true"); }

    private static final Comparator<JsonObject> NEWEST = Comparator.comparing((JsonObject o) -> s(o, "Createtime")).reversed();

    private static List<JsonObject> where(List<JsonObject> l, Predicate<JsonObject> p) { return l.stream().filter(p).collect(Collectors.toList()); }

    private static JsonObject first(List<JsonObject> l, Predicate<JsonObject> p) { return l.stream().filter(p).findFirst().orElse(null); }

    private static JsonObject find(List<JsonObject> l, String key, String value) { return first(l, o -> s(o, key).equals(value)); }

    private static List<JsonObject> sorted(List<JsonObject> l, Comparator<JsonObject> c) {
        List<JsonObject> copy = new ArrayList<>(l);
        if (c == NEWEST) Collections.reverse(copy);  // among rows of the same second, the last added comes first
        copy.sort(c);
        return copy;
    }

    private static List<JsonObject> top(List<JsonObject> l, int n) { return l.subList(0, Math.min(n, l.size())); }

    private static List<JsonObject> page(List<JsonObject> l, int page) {
        int from = Math.max(0, (page - 1) * PAGE);
        return from >= l.size() ? Collections.<JsonObject>emptyList() : l.subList(from, Math.min(l.size(), from + PAGE));
    }

    private static int pages(List<?> l) { return (l.size() + PAGE - 1) / PAGE; }

    private static JsonArray rows(List<JsonObject> l, Function<JsonObject, JsonObject> f) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(f.apply(o));
        return a;
    }

    /** The record screens take a missing list, not an empty one, as "no records". */
    private static JsonArray emptyAsNone(JsonArray a) { return a.size() == 0 ? null : a; }

    private static long now() { return System.currentTimeMillis(); }

    private static String time(long ms) { return TIME.format(Instant.ofEpochMilli(ms).atZone(ZONE)); }

    private static String today() { return LocalDate.now(ZONE).toString(); }

    private static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    private static String mask(String phone) { return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone; }

    private String hex(int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) b.append(Integer.toHexString(rnd.nextInt(16)));
        return b.toString();
    }

    private static String encode(String html) {
        try { return URLEncoder.encode(html, "UTF-8"); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    private static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
