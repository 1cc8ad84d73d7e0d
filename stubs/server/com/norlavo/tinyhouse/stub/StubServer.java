/*
 * Backend replacement for tests and the start command (not the app's real server).
 * A small HTTP server on loopback that answers the app's /tinyhouse/... and /search/... paths from
 * an in-memory store seeded from stubs/server/seed.json (read from the class path as /seed.json).
 * Answers have the shape {"code":"00000","info":...,"data":...}; "00001" means not logged in.
 * The user of a request is the one of its THSESSION cookie (set by login), else the last user who
 * logged in on this server and has not logged out.
 *
 * Start it by hand (prints its address; default port 8080). It needs fastjson and commons-lang:
 *   M=~/.m2/repository; CP=$M/com/alibaba/fastjson/1.2.83/fastjson-1.2.83.jar:$M/commons-lang/commons-lang/2.6/commons-lang-2.6.jar
 *   javac -encoding UTF-8 -d /tmp/stub -cp $CP -sourcepath src/main/java stubs/server/com/norlavo/tinyhouse/stub/StubServer.java
 *   java -cp /tmp/stub:stubs/server:$CP com.norlavo.tinyhouse.stub.StubServer 8080
 * (after mvn test-compile, target/test-classes:target/classes:$CP works too).
 * In tests: StubServer s = StubServer.start(0); s.baseUrl(); s.captchaFor(phone); s.stop();
 * Each area's paths may stand in a class of their own beside this one (e.g. EstateRoutes), made at the
 * end of the constructor; it takes its tables from seed and registers its paths with on(...).
 * Uploads are kept in files and served back under the path that the upload answered.
 */
package com.norlavo.tinyhouse.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.norlavo.tinyhouse.platform.constant.estate.FamilyStructureTypeConstants;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    static final String OK = "00000", UNLOGIN = "00001", FAIL = "00002";
    static final String COOKIE = "THSESSION";

    /** One request: its path, its parameters (query, form or JSON object body) and a JSON array body. */
    static class Req {
        String method, path, session, setCookie;
        JSONObject p = new JSONObject();
        JSONArray array;
        final Map<String, byte[]> files = new HashMap<String, byte[]>();
    }

    interface Handler {
        JSONObject handle(Req r, Matcher m);
    }

    HttpServer server;
    final Map<Pattern, Handler> routes = new LinkedHashMap<Pattern, Handler>();
    final Random random = new Random();

    // the store
    final List<JSONObject> cityAreas, estates, houseLayouts, users, labels, keywords, articles,
            evaluations, notices, priceScopes, favorites, estateNews, comments, praises;
    final JSONObject appVersion, discovery;
    final String servicePhone;
    final Map<Integer, Set<Integer>> compareEstates = new HashMap<Integer, Set<Integer>>();
    final Map<Integer, Set<Integer>> compareLayouts = new HashMap<Integer, Set<Integer>>();
    final Map<Integer, List<JSONObject>> answers = new HashMap<Integer, List<JSONObject>>();
    final Map<Integer, List<JSONObject>> searchHistory = new HashMap<Integer, List<JSONObject>>();
    // sessions
    final Map<String, String> captchas = new HashMap<String, String>();
    final Map<String, String> resetTokens = new HashMap<String, String>();
    final Map<String, Integer> sessions = new HashMap<String, Integer>();
    Integer currentUserId;
    int nextId = 10000;
    /** The seed as read; each area's routes take their own tables from it. */
    final JSONObject seed;
    /** Files stored by uploads and served back under their path (/files/...). */
    final Map<String, byte[]> files = new HashMap<String, byte[]>();

    private StubServer(JSONObject seed) {
        this.seed = seed;
        cityAreas = list(seed, "cityAreas");
        estates = list(seed, "estates");
        houseLayouts = list(seed, "houseLayouts");
        users = list(seed, "users");
        labels = list(seed, "labels");
        keywords = list(seed, "keywords");
        articles = list(seed, "articles");
        evaluations = list(seed, "evaluationActivities");
        notices = list(seed, "notices");
        priceScopes = list(seed, "priceScopes");
        favorites = list(seed, "favorites");
        estateNews = list(seed, "estateNews");
        comments = list(seed, "comments");
        praises = list(seed, "praises");
        appVersion = seed.getJSONObject("appVersion");
        // the update's file, served by this server under the version's download path
        files.put(appVersion.getString("appVersionDownloadUrl"), ("tinyhouse " + appVersion.getString("appVersionName")).getBytes(StandardCharsets.UTF_8));
        discovery = seed.getJSONObject("discovery");
        servicePhone = seed.getString("customerServicePhone");
        for (Map.Entry<String, Object> e : seed.getJSONObject("compareEstates").entrySet()) {
            compareEstates.put(Integer.valueOf(e.getKey()), new LinkedHashSet<Integer>(ints(e.getValue())));
        }
        for (Map.Entry<String, Object> e : seed.getJSONObject("compareHouseLayouts").entrySet()) {
            compareLayouts.put(Integer.valueOf(e.getKey()), new LinkedHashSet<Integer>(ints(e.getValue())));
        }
        for (Map.Entry<String, Object> e : seed.getJSONObject("answers").entrySet()) {
            answers.put(Integer.valueOf(e.getKey()), list(seed.getJSONObject("answers"), e.getKey()));
        }
        routes();
        // each area's routes
        new RankRoutes(this);
        new SocialRoutes(this);
        new LayoutRoutes(this);
        new EstateRoutes(this);
        new BookingRoutes(this);
        new FoundRoutes(this);
        new MineRoutes(this);
    }

    public static StubServer start(int port) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("seed.json is not on the class path (add stubs/server to it)");
        }
        StubServer s = new StubServer(JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8), Feature.OrderedField));
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/", s::handle);
        s.server.start(); // one dispatcher thread: requests run one at a time, so the store needs no locks
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS captcha last sent to this phone, or null. */
    public String captchaFor(String phone) {
        return captchas.get(phone);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer listening on " + s.baseUrl());
    }

    // ---------------------------------------------------------------- dispatcher

    void routes() {
        // account
        on("/tinyhouse/users/verify/existence", (r, m) -> ok(kv("verifyResult", userByPhone(r.p.getString("mobilePhone")) != null)));
        on("/tinyhouse/sms/captcha/verify", (r, m) -> verifyCaptcha(r.p));
        on("/tinyhouse/sms/captcha/([^/]*)", (r, m) -> sendCaptcha(m.group(1)));
        on("/tinyhouse/users/register", (r, m) -> register(r.p));
        on("/tinyhouse/users/login", this::login);
        on("/tinyhouse/users/use/platform/login", this::platformLogin);
        on("/tinyhouse/users/logout", this::logout);
        on("/tinyhouse/users/password/reset", (r, m) -> resetPassword(r.p));
        on("/tinyhouse/users/password/update", this::updatePassword);
        on("/tinyhouse/users/nickname/update", (r, m) -> updateUser(r, "nickName"));
        on("/tinyhouse/users/avatar/modify", (r, m) -> updateUser(r, "avatarUrl"));
        // start chain and tabs
        on("/search/cityAreas", (r, m) -> cityAreas(r.p));
        on("/tinyhouse/citys/location/top", (r, m) -> locationTop(r.p.getString("cityAreaCode")));
        on("/tinyhouse/app/([^/]+)/version", (r, m) -> m.group(1).equals(appVersion.getString("appId")) ? ok(version()) : fail("应用不存在"));
        on("/tinyhouse/discovery", (r, m) -> ok(discovery));
        on("/tinyhouse/activity/evaluation/([^/]+)/([^/]+)", (r, m) -> evaluations(toInt(m.group(1)), toInt(m.group(2))));
        on("/tinyhouse/qa", this::answers);
        on("/tinyhouse/qa/submit", this::submitAnswers);
        on("/tinyhouse/compare/estates", this::compareEstates);
        on("/tinyhouse/compare/estates/save", (r, m) -> compareSave(r, compareEstates, "estateId"));
        on("/tinyhouse/compare/estates/delete", (r, m) -> compareDelete(r, compareEstates, "estateIds"));
        on("/tinyhouse/compare/houseLayouts", this::compareLayouts);
        on("/tinyhouse/compare/houseLayouts/save", (r, m) -> compareSave(r, compareLayouts, "houseLayoutId"));
        on("/tinyhouse/compare/houseLayouts/delete", (r, m) -> compareDelete(r, compareLayouts, "houseLayoutIds"));
        on("/tinyhouse/estates/validateIsAvailable", (r, m) -> validate(r.p));
        on("/tinyhouse/notice/([^/]+)/unread/count", (r, m) -> unreadCount(toInt(m.group(1))));
        on("/tinyhouse/customerService/config", (r, m) -> ok(kv("customerServicePhone", servicePhone)));
        // estate list and search
        on("/search/estates", this::searchEstates);
        on("/search/estates/count", (r, m) -> ok(kv("count", filterEstates(r.p).size())));
        on("/search/keywords", (r, m) -> hotKeywords());
        on("/tinyhouse/search/keyword", (r, m) -> userOf(r) == null ? unlogin() : ok(kv("userSearchKeywordList", history(userOf(r)))));
        on("/tinyhouse/search/keyword/remove/all", this::removeHistory);
        on("/tinyhouse/search/keyword/binding", this::bindHistory);
        on("/tinyhouse/labels", (r, m) -> labelList(r.p));
        on("/tinyhouse/citys/([^/]+)/estate/price/scope", (r, m) -> ok(kv("priceScope", priceScope(toInt(m.group(1))))));
        on("/tinyhouse/citys/child/estate/count", (r, m) -> childCounts(r.p));
        // mine tab: favourites, estate news, notices
        on("/tinyhouse/favorites", this::favoriteList);
        on("/tinyhouse/favorites/houseLayouts", this::favoriteLayouts);
        on("/tinyhouse/favorites/status", (r, m) -> userOf(r) == null ? unlogin() : ok(favorite(userOf(r), r.p) != null));
        on("/tinyhouse/favorites/save", this::saveFavorite);
        on("/tinyhouse/favorites/delete", this::deleteFavorite);
        on("/tinyhouse/estates/news", this::news);
        on("/tinyhouse/notice", (r, m) -> ok(kv("noticeList", page(newest(notices, "publishTime"), r.p.getIntValue("beginNum"), r.p.getInteger("size")))));
        on("/tinyhouse/notice/praises", this::praiseNotices);
        on("/tinyhouse/notice/comments", this::replyNotices);
        // uploads
        on("/tinyhouse/resources/upload/picture", this::upload);
    }

    void on(String regex, Handler h) {
        routes.put(Pattern.compile(regex), h);
    }

    void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JSONObject resp = null;
        Req r = new Req();
        try {
            parse(ex, r);
            if (files.containsKey(r.path)) {
                send(ex, 200, "application/octet-stream", files.get(r.path), null);
                return;
            }
            for (Map.Entry<Pattern, Handler> e : routes.entrySet()) {
                Matcher m = e.getKey().matcher(r.path);
                if (m.matches()) {
                    resp = e.getValue().handle(r, m);
                    break;
                }
            }
            if (resp == null) {
                System.out.println("StubServer: no handler for " + r.method + " " + r.path);
                status = 404;
                resp = result("00404", "接口不存在: " + r.path, null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            resp = result("00500", "服务器错误: " + e, null);
        }
        byte[] out = JSON.toJSONString(resp, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        send(ex, status, "application/json;charset=UTF-8", out, r.setCookie);
    }

    static void send(HttpExchange ex, int status, String type, byte[] out, String setCookie) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (setCookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", setCookie);
        }
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    void parse(HttpExchange ex, Req r) throws IOException {
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        form(ex.getRequestURI().getRawQuery(), r.p);
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                if (c.trim().startsWith(COOKIE + "=")) {
                    r.session = c.trim().substring(COOKIE.length() + 1);
                }
            }
        }
        String header = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String type = header.toLowerCase();
        byte[] raw = readAll(ex.getRequestBody());
        if (type.startsWith("multipart/")) {
            multipart(raw, header.substring(header.indexOf("boundary=") + 9), r);
            return;
        }
        String body = new String(raw, StandardCharsets.UTF_8).trim();
        if (body.isEmpty()) {
            return;
        }
        if (type.contains("x-www-form-urlencoded")) {
            form(body, r.p);
        } else {
            Object json = JSON.parse(body, Feature.OrderedField);
            if (json instanceof JSONArray) {
                r.array = (JSONArray) json;
            } else if (json instanceof JSONObject) {
                r.p.putAll((JSONObject) json);
            }
        }
    }

    /** Form fields go into the parameters; a file goes into files under its field name, and its file name into the parameters. */
    static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find() || !part.endsWith("\r\n")) {
                continue;
            }
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (file.find()) {
                r.files.put(name.group(1), value);
                r.p.put(name.group(1), new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                r.p.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    static void form(String raw, JSONObject into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // ---------------------------------------------------------------- account

    JSONObject sendCaptcha(String phone) {
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号码格式不正确");
        }
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(phone, code);
        System.out.println("captcha for " + phone + ": " + code);
        return result(OK, "验证码已发送", new JSONObject());
    }

    boolean captchaMatches(JSONObject p) {
        String code = captchas.get(p.getString("mobilePhone"));
        return code != null && code.equals(p.getString("smsCaptcha"));
    }

    JSONObject verifyCaptcha(JSONObject p) {
        if (!captchaMatches(p)) {
            return fail("验证码错误");
        }
        JSONObject d = kv("verifyResult", true);
        if ("resetPassword".equals(p.getString("type"))) {
            String token = UUID.randomUUID().toString();
            resetTokens.put(p.getString("mobilePhone"), token);
            d.put("token", token);
        }
        return ok(d);
    }

    JSONObject register(JSONObject p) {
        String phone = p.getString("mobilePhone"), password = p.getString("password");
        if (userByPhone(phone) != null) {
            return fail("该手机号码已注册");
        }
        if (!captchaMatches(p)) {
            return fail("验证码错误");
        }
        if (password == null || password.isEmpty()) {
            return fail("密码不能为空");
        }
        captchas.remove(phone);
        JSONObject u = new JSONObject(true);
        u.put("userId", users.stream().mapToInt(x -> x.getIntValue("userId")).max().orElse(0) + 1);
        u.put("mobilePhone", phone);
        u.put("password", password);
        u.put("levelId", 1);
        u.put("registerTime", now());
        users.add(u);
        return result(OK, "注册成功", publicUser(u));
    }

    JSONObject login(Req r, Matcher m) {
        JSONObject u = userByPhone(r.p.getString("mobilePhone"));
        if (u == null) {
            return fail("该手机号码未注册");
        }
        if (!String.valueOf(u.getString("password")).equals(r.p.getString("password"))) {
            return fail("密码错误，请重新输入");
        }
        return logIn(r, u);
    }

    JSONObject platformLogin(Req r, Matcher m) {
        String id = r.p.getString("platformUniqueId");
        Integer type = r.p.getInteger("platformType");
        if (id == null || id.isEmpty() || type == null) {
            return fail("第三方登录信息不完整");
        }
        JSONObject u = null;
        for (JSONObject x : users) {
            if (id.equals(x.getString("platformUniqueId")) && type.equals(x.getInteger("platformType"))) {
                u = x;
            }
        }
        if (u == null) {
            u = new JSONObject(true);
            u.put("userId", users.stream().mapToInt(x -> x.getIntValue("userId")).max().orElse(0) + 1);
            u.put("nickName", r.p.getString("platformNickName"));
            u.put("avatarUrl", r.p.getString("platformAvatarUrl"));
            u.put("levelId", 1);
            u.put("platformUniqueId", id);
            u.put("platformType", type);
            u.put("registerTime", now());
            users.add(u);
        }
        return logIn(r, u);
    }

    JSONObject logIn(Req r, JSONObject u) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, u.getInteger("userId"));
        currentUserId = u.getInteger("userId");
        r.setCookie = COOKIE + "=" + token + "; Path=/";
        return result(OK, "登录成功", publicUser(u));
    }

    JSONObject logout(Req r, Matcher m) {
        if (r.session != null) {
            sessions.remove(r.session);
        }
        currentUserId = null;
        return result(OK, "已退出登录", new JSONObject());
    }

    JSONObject resetPassword(JSONObject p) {
        String phone = p.getString("mobilePhone"), token = p.getString("token"), password = p.getString("newPassword");
        JSONObject u = userByPhone(phone);
        if (u == null || token == null || !token.equals(resetTokens.get(phone))) {
            return fail("验证已失效，请重新获取验证码");
        }
        if (password == null || password.isEmpty()) {
            return fail("密码不能为空");
        }
        u.put("password", password);
        resetTokens.remove(phone);
        captchas.remove(phone);
        return result(OK, "密码已重置", new JSONObject());
    }

    JSONObject updatePassword(Req r, Matcher m) {
        JSONObject u = user(userOf(r));
        if (u == null) {
            return unlogin();
        }
        if (!String.valueOf(u.getString("password")).equals(r.p.getString("oldPassword"))) {
            return fail("原密码错误");
        }
        u.put("password", r.p.getString("newPassword"));
        return result(OK, "密码已修改", new JSONObject());
    }

    JSONObject updateUser(Req r, String key) {
        JSONObject u = user(userOf(r));
        if (u == null) {
            return unlogin();
        }
        u.put(key, r.p.getString(key));
        return result(OK, "修改成功", publicUser(u));
    }

    // ---------------------------------------------------------------- cities, version, found tab

    JSONObject cityAreas(JSONObject p) {
        if (p.get("parentId") != null) {
            JSONObject parent = area(p.getInteger("parentId"));
            JSONObject d = kv("cityAreaList", children(p.getInteger("parentId")));
            if (p.getBooleanValue("isContainAroundCityArea")) {
                List<JSONObject> around = new ArrayList<JSONObject>();
                if (parent != null && parent.getString("aroundCityAreaIds") != null) {
                    for (Integer id : ints(parent.getString("aroundCityAreaIds"))) {
                        if (area(id) != null) {
                            around.add(withCount(area(id)));
                        }
                    }
                }
                d.put("aroundCityAreaList", around);
            }
            return ok(d);
        }
        // isTop true: the top (hot) cities only; false or absent: every city
        boolean topOnly = p.getBooleanValue("isTop");
        List<JSONObject> cities = new ArrayList<JSONObject>();
        for (JSONObject c : children(0)) {
            if (!topOnly || c.getBooleanValue("isTop")) {
                cities.add(c);
            }
        }
        return ok(kv("cityAreaList", cities));
    }

    JSONObject locationTop(String code) {
        for (JSONObject a : cityAreas) {
            String name = a.getString("cityAreaName");
            if (code != null && (code.equals(a.getString("cityAreaCode")) || code.startsWith(name))) {
                JSONObject city = a;
                while (city.getIntValue("parentId") != 0) {
                    city = area(city.getInteger("parentId"));
                }
                return ok(kv("cityArea", withCount(city)));
            }
        }
        return fail("当前城市暂未开通");
    }

    /** The newest version, its download URL on this server. */
    JSONObject version() {
        JSONObject v = copy(appVersion);
        v.put("appVersionDownloadUrl", baseUrl() + appVersion.getString("appVersionDownloadUrl"));
        return v;
    }

    JSONObject evaluations(Integer city, Integer homeDisplay) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject a : evaluations) {
            if (city != null && city.equals(a.getInteger("cityAreaId")) && (homeDisplay == null || homeDisplay.equals(a.getInteger("isHomeDisplay")))) {
                JSONObject o = copy(a);
                o.remove("estateIds");
                o.remove("houseLayoutIds");
                o.remove("articleIds");
                List<JSONObject> es = new ArrayList<JSONObject>(), hs = new ArrayList<JSONObject>(), as = new ArrayList<JSONObject>();
                for (Integer id : ints(a.get("estateIds"))) {
                    es.add(summary(estate(id), null, null));
                }
                for (Integer id : ints(a.get("houseLayoutIds"))) {
                    hs.add(layoutWithEstate(layout(id)));
                }
                for (Integer id : ints(a.get("articleIds"))) {
                    as.add(byId(articles, "articleId", id));
                }
                o.put("cityArea", area(city));
                o.put("relationEstates", es);
                o.put("relationHouseLayouts", hs);
                o.put("relationArticles", as);
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((JSONObject o) -> o.getIntValue("evaluationActivityTerm")).reversed());
        return ok(kv("evaluationActivitys", list));
    }

    JSONObject answers(Req r, Matcher m) {
        Integer uid = userOf(r);
        if (uid == null) {
            return unlogin();
        }
        // The three questions in order; an unanswered one comes without answerId and answerContent.
        List<JSONObject> mine = answers.getOrDefault(uid, new ArrayList<JSONObject>());
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int q = 1; q <= 3; q++) {
            JSONObject a = byId(mine, "questionId", q);
            list.add(a != null ? a : kv("questionId", q, "userId", uid));
        }
        return ok(kv("questionAnswerList", list));
    }

    JSONObject submitAnswers(Req r, Matcher m) {
        JSONArray qa = r.p.getJSONArray("qaList");
        Integer uid = userOf(r, qa);
        if (uid == null) {
            return unlogin();
        }
        List<JSONObject> mine = answers.computeIfAbsent(uid, k -> new ArrayList<JSONObject>());
        for (int i = 0; qa != null && i < qa.size(); i++) {
            JSONObject a = qa.getJSONObject(i);
            JSONObject old = byId(mine, "questionId", a.getInteger("questionId"));
            if (old == null) {
                old = new JSONObject(true);
                old.put("answerId", nextId++);
                old.put("questionId", a.getInteger("questionId"));
                old.put("userId", uid);
                mine.add(old);
            }
            old.put("answerContent", a.getString("answerContent"));
        }
        return ok(kv("submitFlag", 0));
    }

    JSONObject unreadCount(Integer userId) {
        if (user(userId) == null) {
            return unlogin();
        }
        int n = 0;
        for (JSONObject notice : notices) {
            n += notice.getIntValue("readState") == 0 ? 1 : 0;
        }
        return ok(kv("count", n));
    }

    // ---------------------------------------------------------------- compare tab

    JSONObject compareEstates(Req r, Matcher m) {
        Integer uid = userOf(r);
        if (uid == null) {
            return unlogin();
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Integer id : newestFirst(compareEstates.get(uid))) {
            if (live(estate(id))) {
                list.add(summary(estate(id), null, null));
            }
        }
        return ok(kv("estateList", list));
    }

    JSONObject compareLayouts(Req r, Matcher m) {
        Integer uid = userOf(r);
        if (uid == null) {
            return unlogin();
        }
        Map<Integer, JSONObject> byEstate = new LinkedHashMap<Integer, JSONObject>();
        for (Integer id : newestFirst(compareLayouts.get(uid))) {
            JSONObject h = layout(id);
            if (h == null || !live(estate(h.getInteger("estateId")))) {
                continue;
            }
            JSONObject e = byEstate.get(h.getInteger("estateId"));
            if (e == null) {
                e = summary(estate(h.getInteger("estateId")), null, null);
                e.put("houseLayoutList", new JSONArray());
                byEstate.put(h.getInteger("estateId"), e);
            }
            e.getJSONArray("houseLayoutList").add(layoutWithEstate(h));
        }
        return ok(kv("estateList", new ArrayList<JSONObject>(byEstate.values())));
    }

    JSONObject compareSave(Req r, Map<Integer, Set<Integer>> lists, String idKey) {
        Integer uid = userOf(r, r.array);
        if (uid == null) {
            return unlogin();
        }
        Set<Integer> set = lists.computeIfAbsent(uid, k -> new LinkedHashSet<Integer>());
        for (int i = 0; r.array != null && i < r.array.size(); i++) {
            Integer id = r.array.getJSONObject(i).getInteger(idKey);
            boolean exists = idKey.equals("estateId") ? live(estate(id)) : layout(id) != null;
            if (exists) {
                set.remove(id);
                set.add(id);
            }
        }
        return ok(kv("addFlag", 0));
    }

    JSONObject compareDelete(Req r, Map<Integer, Set<Integer>> lists, String idsKey) {
        Integer uid = userOf(r);
        if (uid == null) {
            return unlogin();
        }
        Set<Integer> set = lists.get(uid);
        if (set != null) {
            set.removeAll(ints(r.p.get(idsKey)));
        }
        return ok(kv("deleteFlag", 0));
    }

    JSONObject validate(JSONObject p) {
        boolean estatesType = p.getIntValue("validateType") == 1;
        List<Integer> valid = new ArrayList<Integer>();
        for (Integer id : ints(p.get("ids"))) {
            JSONObject h = estatesType ? null : layout(id);
            if (estatesType ? live(estate(id)) : h != null && live(estate(h.getInteger("estateId")))) {
                valid.add(id);
            }
        }
        return ok(kv("ids", valid));
    }

    // ---------------------------------------------------------------- estate list and search

    JSONObject searchEstates(Req r, Matcher m) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        if ("GET".equals(r.method) || r.p.containsKey("qName")) {
            // name suggestions while typing
            String q = r.p.getString("qName");
            for (JSONObject e : estates) {
                if (live(e) && q != null && !q.isEmpty() && !q.equals("null") && e.getString("estateName").contains(q)) {
                    list.add(summary(e, null, null));
                }
            }
            return ok(kv("estateList", list));
        }
        Double lat = r.p.getDouble("centerLatitude"), lng = r.p.getDouble("centerLongitude");
        for (JSONObject e : filterEstates(r.p)) {
            list.add(summary(e, lat, lng));
        }
        Integer order = r.p.getInteger("order");
        Comparator<JSONObject> c = null;
        if (order != null && order == 1) {
            c = Comparator.comparing((JSONObject o) -> o.getDoubleValue("estatePrice"));
        } else if (order != null && order == 2) {
            c = Comparator.comparing((JSONObject o) -> -o.getDoubleValue("estatePrice"));
        } else if (order != null && order == 3 && lat != null && lng != null) {
            c = Comparator.comparing((JSONObject o) -> o.getDoubleValue("distance"));
        } else if (order != null && order == 4) {
            c = Comparator.comparing((JSONObject o) -> -o.getIntValue("visitCount"));
        } else if (order != null && order == 5) {
            c = Comparator.comparing((JSONObject o) -> -o.getDoubleValue("score"));
        }
        if (c != null) {
            list.sort(c);
        }
        int begin = Math.max(0, r.p.getIntValue("beginNum"));
        int size = r.p.get("size") == null ? list.size() : r.p.getIntValue("size");
        list = list.subList(Math.min(begin, list.size()), Math.min(list.size(), begin + Math.max(0, size)));
        String text = r.p.getString("searchText");
        if (text != null && !text.isEmpty() && begin == 0) {
            countKeyword(text, userOf(r), r.p.getInteger("cityAreaId"));
        }
        return ok(kv("estateList", new ArrayList<JSONObject>(list)));
    }

    /** The live estates that pass every filter the app sends (ZfSvcImpl.getHouses). */
    List<JSONObject> filterEstates(JSONObject p) {
        Integer area = p.getInteger("cityAreaId");
        Double minPrice = p.getDouble("minEstatePrice"), maxPrice = p.getDouble("maxEstatePrice");
        Integer carport = p.getInteger("carportRate");
        List<Integer> labelIds = ints(p.get("labelIds"));
        String text = p.getString("searchText");
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject e : estates) {
            JSONObject ea = area(e.getInteger("cityAreaId"));
            double price = e.getDoubleValue("estatePrice");
            if (!live(e)
                    || area != null && area != 0 && !area.equals(e.getInteger("cityAreaId")) && (ea == null || !area.equals(ea.getInteger("parentId")))
                    || minPrice != null && price < minPrice
                    || maxPrice != null && maxPrice > 0 && price > maxPrice
                    || carport != null && carport == 1 && e.getDoubleValue("carportRate") > 1
                    || carport != null && carport == 2 && e.getDoubleValue("carportRate") <= 1
                    || !ints(e.getString("labelIds")).containsAll(labelIds)
                    || text != null && !text.isEmpty() && !(e.getString("estateName").contains(text) || String.valueOf(e.getString("addressLabelNames")).contains(text))
                    || !hasLayout(e, p)) {
                continue;
            }
            out.add(e);
        }
        return out;
    }

    /** Whether one layout of the estate meets all layout filters (true when none is sent). */
    boolean hasLayout(JSONObject e, JSONObject p) {
        List<Integer> rooms = ints(p.get("rooms")), types = ints(p.get("productTypes")), orients = ints(p.get("orientationTypes"));
        Double minArea = p.getDouble("minBuildingArea"), maxArea = p.getDouble("maxBuildingArea"), budget = p.getDouble("expectHousePrice");
        Integer toilet = p.getInteger("toilet");
        Integer[] familyRooms = FamilyStructureTypeConstants.getRoomsByName(p.getString("familyStructure"));
        if (rooms.isEmpty() && types.isEmpty() && orients.isEmpty() && minArea == null && maxArea == null && budget == null
                && toilet == null && familyRooms == null) {
            return true;
        }
        for (JSONObject h : houseLayouts) {
            int room = Math.min(5, h.getIntValue("room")), t = h.getIntValue("toilet");
            double areaM2 = h.getDoubleValue("buildingArea");
            if (e.getInteger("estateId").equals(h.getInteger("estateId"))
                    && (rooms.isEmpty() || rooms.contains(room))
                    && (types.isEmpty() || types.contains(h.getInteger("productType")))
                    && (orients.isEmpty() || orients.contains(h.getInteger("orientationType")))
                    && (minArea == null || areaM2 >= minArea)
                    && (maxArea == null || maxArea <= 0 || areaM2 <= maxArea)
                    && (budget == null || h.getDoubleValue("totalPrice") <= budget)
                    && (toilet == null || t == toilet || toilet >= 3 && t >= toilet)
                    && (familyRooms == null || Arrays.asList(familyRooms).contains(room))) {
                return true;
            }
        }
        return false;
    }

    /** A list row: the estate with its score, labels, layout count and room groups, and its distance in metres. */
    JSONObject summary(JSONObject e, Double lat, Double lng) {
        JSONObject o = copy(e);
        JSONObject score = e.getJSONObject("estateScore");
        o.put("score", score == null ? 0 : score.getDoubleValue("totalScore"));
        List<JSONObject> labelList = new ArrayList<JSONObject>();
        List<String> names = new ArrayList<String>();
        for (Integer id : ints(e.getString("labelIds"))) {
            JSONObject l = byId(labels, "labelId", id);
            labelList.add(kv("labelId", id, "labelName", l.getString("labelName")));
            names.add(l.getString("labelName"));
        }
        o.put("labelList", labelList);
        o.put("labelNames", String.join(",", names));
        Map<Integer, Integer> rooms = new java.util.TreeMap<Integer, Integer>();
        for (JSONObject h : houseLayouts) {
            if (e.getInteger("estateId").equals(h.getInteger("estateId"))) {
                rooms.merge(h.getIntValue("room"), 1, Integer::sum);
            }
        }
        List<JSONObject> groups = new ArrayList<JSONObject>();
        int count = 0;
        for (Map.Entry<Integer, Integer> g : rooms.entrySet()) {
            groups.add(kv("room", g.getKey(), "roomCount", g.getValue()));
            count += g.getValue();
        }
        o.put("houseLayoutList", groups);
        o.put("houseLayoutCount", count);
        if (lat != null && lng != null) {
            o.put("distance", (float) metres(lat, lng, e.getDoubleValue("estateLatitude"), e.getDoubleValue("estateLongitude")));
        }
        return o;
    }

    JSONObject layoutWithEstate(JSONObject h) {
        JSONObject o = copy(h);
        JSONObject e = estate(h.getInteger("estateId"));
        o.put("estateName", e.getString("estateName"));
        o.put("estatePrice", e.getDouble("estatePrice"));
        return o;
    }

    JSONObject hotKeywords() {
        List<JSONObject> list = new ArrayList<JSONObject>(keywords);
        list.sort(Comparator.comparing((JSONObject o) -> -o.getIntValue("searchCount")));
        return ok(list);
    }

    /** A search by name counts for the hot keywords and, for a logged-in user, goes into the history. */
    void countKeyword(String text, Integer uid, Integer cityAreaId) {
        JSONObject k = null;
        for (JSONObject x : keywords) {
            k = text.equals(x.getString("keyword")) ? x : k;
        }
        if (k == null) {
            k = kv("keywordId", nextId++, "keyword", text, "searchCount", 0);
            keywords.add(k);
        }
        k.put("searchCount", k.getIntValue("searchCount") + 1);
        if (uid != null) {
            addHistory(uid, text, cityAreaId, now());
        }
    }

    void addHistory(Integer uid, String keyword, Integer cityAreaId, String date) {
        List<JSONObject> h = searchHistory.computeIfAbsent(uid, x -> new ArrayList<JSONObject>());
        h.removeIf(x -> keyword.equals(x.getString("keyword")));
        h.add(0, kv("userId", uid, "keyword", keyword, "cityAreaId", cityAreaId, "searchKeywordDate", date));
    }

    List<JSONObject> history(Integer uid) {
        return searchHistory.getOrDefault(uid, new ArrayList<JSONObject>());
    }

    JSONObject removeHistory(Req r, Matcher m) {
        Integer uid = userOf(r);
        if (uid == null) {
            return unlogin();
        }
        searchHistory.remove(uid);
        return ok(kv("removeAllFlag", 0));
    }

    JSONObject bindHistory(Req r, Matcher m) {
        Integer uid = userOf(r, r.array);
        if (uid == null) {
            return unlogin();
        }
        for (int i = r.array == null ? -1 : r.array.size() - 1; i >= 0; i--) {
            JSONObject k = r.array.getJSONObject(i);
            if (k.getString("keyword") != null) {
                addHistory(uid, k.getString("keyword"), k.getInteger("cityAreaId"),
                        k.get("searchKeywordDate") == null ? now() : k.getString("searchKeywordDate"));
            }
        }
        return ok(kv("bindingFlag", 0));
    }

    JSONObject labelList(JSONObject p) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject l : labels) {
            if (!p.getBooleanValue("labelFilterFlag") || l.getBooleanValue("labelFilterFlag")) {
                list.add(kv("labelId", l.getInteger("labelId"), "labelName", l.getString("labelName")));
            }
        }
        return ok(kv("labelList", list));
    }

    JSONObject priceScope(Integer cityAreaId) {
        JSONObject a = area(cityAreaId);
        Integer city = a != null && a.getIntValue("parentId") != 0 ? a.getInteger("parentId") : cityAreaId;
        return byId(priceScopes, "cityAreaId", city);
    }

    JSONObject childCounts(JSONObject p) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject a : cityAreas) {
            if (p.getInteger("cityAreaId") != null && p.getInteger("cityAreaId").equals(a.getInteger("parentId"))) {
                JSONObject q = copy(p);
                q.put("cityAreaId", a.getInteger("cityAreaId"));
                JSONObject o = copy(a);
                o.put("estateCount", filterEstates(q).size());
                list.add(o);
            }
        }
        return ok(kv("cityAreaList", list));
    }

    // ---------------------------------------------------------------- mine tab

    /** The user's favourites of one type (1 estate, 3 article), newest first, each with its entity. */
    JSONObject favoriteList(Req r, Matcher m) {
        Integer uid = userOf(r);
        if (uid == null) {
            return unlogin();
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject f : newest(favorites, "favoriteTime")) {
            if (uid.equals(f.getInteger("userId")) && (r.p.get("favoriteEntityType") == null
                    || r.p.getInteger("favoriteEntityType").equals(f.getInteger("favoriteEntityType")))) {
                JSONObject o = favoriteView(f);
                if (o != null) {
                    list.add(o);
                }
            }
        }
        return ok(page(list, r.p.getIntValue("startNum"), r.p.getInteger("pageSize")));
    }

    /** The user's favourite layouts grouped by estate, the estate of the newest favourite first; pages count groups. */
    JSONObject favoriteLayouts(Req r, Matcher m) {
        Integer uid = userOf(r);
        if (uid == null) {
            return unlogin();
        }
        Map<Integer, JSONObject> groups = new LinkedHashMap<Integer, JSONObject>();
        for (JSONObject f : newest(favorites, "favoriteTime")) {
            JSONObject o = uid.equals(f.getInteger("userId")) && f.getIntValue("favoriteEntityType") == 2 ? favoriteView(f) : null;
            if (o == null) {
                continue;
            }
            Integer estateId = o.getJSONObject("estate").getInteger("estateId");
            JSONObject g = groups.get(estateId);
            if (g == null) {
                g = kv("estateId", estateId, "estateName", o.getJSONObject("estate").getString("estateName"), "favoriteList", new JSONArray());
                groups.put(estateId, g);
            }
            g.getJSONArray("favoriteList").add(o);
        }
        return ok(page(new ArrayList<JSONObject>(groups.values()), r.p.getIntValue("beginNum"), r.p.getInteger("size")));
    }

    /** A favourite with its estate, layout (and the layout's estate) or article; null when that is gone. */
    JSONObject favoriteView(JSONObject f) {
        JSONObject o = copy(f);
        Integer id = f.getInteger("favoriteEntityId");
        switch (f.getIntValue("favoriteEntityType")) {
            case 1:
                o.put("estate", estate(id));
                return live(estate(id)) ? o : null;
            case 2:
                JSONObject h = layout(id);
                if (h == null || !live(estate(h.getInteger("estateId")))) {
                    return null;
                }
                o.put("houseLayout", h);
                o.put("estate", estate(h.getInteger("estateId")));
                return o;
            case 3:
                o.put("expertCommentArticle", byId(articles, "articleId", id));
                return o.get("expertCommentArticle") == null ? null : o;
            default:
                return null;
        }
    }

    /** The user's favourite of the type and entity named by the parameters, or null. */
    JSONObject favorite(Integer uid, JSONObject p) {
        for (JSONObject f : favorites) {
            if (uid.equals(f.getInteger("userId")) && String.valueOf(p.get("favoriteEntityType")).equals(f.getString("favoriteEntityType"))
                    && String.valueOf(p.get("favoriteEntityId")).equals(f.getString("favoriteEntityId"))) {
                return f;
            }
        }
        return null;
    }

    JSONObject saveFavorite(Req r, Matcher m) {
        Integer uid = userOfParams(r);
        if (uid == null) {
            return unlogin();
        }
        Integer type = toInt(r.p.getString("favoriteEntityType")), id = toInt(r.p.getString("favoriteEntityId"));
        JSONObject f = kv("favoriteId", null, "userId", uid, "favoriteEntityType", type, "favoriteEntityId", id, "favoriteTime", now());
        if (type == null || id == null || favoriteView(f) == null) {
            return fail("收藏的内容不存在");
        }
        JSONObject old = favorite(uid, r.p);
        if (old != null) {
            return result(OK, "已收藏", kv("favoriteId", old.getInteger("favoriteId")));
        }
        f.put("favoriteId", nextId++);
        favorites.add(f);
        return result(OK, "收藏成功", kv("favoriteId", f.getInteger("favoriteId")));
    }

    /** Removes the user's favourite named by favoriteId, or by favoriteEntityType and favoriteEntityId. */
    JSONObject deleteFavorite(Req r, Matcher m) {
        Integer uid = userOf(r);
        if (uid == null) {
            return unlogin();
        }
        JSONObject f = r.p.get("favoriteId") != null ? byId(favorites, "favoriteId", r.p.get("favoriteId")) : favorite(uid, r.p);
        if (f != null && uid.equals(f.getInteger("userId"))) {
            favorites.remove(f);
        }
        return result(OK, "已取消收藏", new JSONObject());
    }

    /** News of the estates the user has favourited, newest first. */
    JSONObject news(Req r, Matcher m) {
        Integer uid = userOf(r);
        if (uid == null) {
            return unlogin();
        }
        Set<Integer> estateIds = new LinkedHashSet<Integer>();
        for (JSONObject f : favorites) {
            if (uid.equals(f.getInteger("userId")) && f.getIntValue("favoriteEntityType") == 1) {
                estateIds.add(f.getInteger("favoriteEntityId"));
            }
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject n : newest(estateNews, "newsTime")) {
            if (estateIds.contains(n.getInteger("estateId"))) {
                list.add(n);
            }
        }
        return ok(page(list, r.p.getIntValue("startNum"), r.p.getInteger("pageSize")));
    }

    /** Likes of the user's comments: each row is the liked comment with the liker's name, avatar and the like's time. */
    JSONObject praiseNotices(Req r, Matcher m) {
        Integer uid = userOfParams(r);
        if (uid == null) {
            return unlogin();
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject p : newest(praises, "praiseTime")) {
            JSONObject c = byId(comments, "userCommentId", p.getInteger("userCommentId"));
            JSONObject liker = user(p.getInteger("userPraiseUserId"));
            if (c != null && uid.equals(c.getInteger("userId")) && liker != null) {
                JSONObject o = commentView(c);
                o.put("nickName", liker.getString("nickName"));
                o.put("avatarUrl", liker.getString("avatarUrl"));
                o.put("level", liker.getInteger("levelId"));
                o.put("userPraiseId", p.getInteger("userPraiseId"));
                o.put("praiseTime", p.getString("praiseTime"));
                list.add(o);
            }
        }
        return ok(kv("noticePraiseCommentList", page(list, r.p.getIntValue("beginNum"), r.p.getInteger("size"))));
    }

    /** Replies by others to the user's comments, newest first; replyUserCommentId names the user's comment. */
    JSONObject replyNotices(Req r, Matcher m) {
        Integer uid = userOfParams(r);
        if (uid == null) {
            return unlogin();
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject c : newest(comments, "userCommentTime")) {
            JSONObject original = byId(comments, "userCommentId", c.getInteger("replyUserCommentId"));
            if (original != null && uid.equals(original.getInteger("userId")) && !uid.equals(c.getInteger("userId"))
                    && c.getIntValue("isShielding") != 1) {
                list.add(commentView(c));
            }
        }
        return ok(kv("noticeCommentList", page(list, r.p.getIntValue("beginNum"), r.p.getInteger("size"))));
    }

    /** A comment with its author's name, avatar, level and user. */
    JSONObject commentView(JSONObject c) {
        JSONObject o = copy(c);
        JSONObject author = user(c.getInteger("userId"));
        if (author != null) {
            o.put("nickName", author.getString("nickName"));
            o.put("avatarUrl", author.getString("avatarUrl"));
            o.put("level", author.getInteger("levelId"));
            o.put("user", publicUser(author));
        }
        return o;
    }

    // ---------------------------------------------------------------- uploads

    /** Stores the uploaded "file" under /files/{filetype}/{id}-{name} and answers that path; the server then serves it. */
    JSONObject upload(Req r, Matcher m) {
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) {
            return fail("没有上传文件");
        }
        String path = "/files/" + r.p.getString("filetype") + "/" + (nextId++) + "-" + r.p.getString("file").replaceAll("[^\\w.]", "_");
        files.put(path, file);
        return result(OK, "上传成功", kv("relativePath", path));
    }

    // ---------------------------------------------------------------- store helpers

    Integer userOf(Req r) {
        if (r.session != null && sessions.containsKey(r.session)) {
            return sessions.get(r.session);
        }
        return currentUserId;
    }

    /** The session's user, else the userId carried by the items of a posted list. */
    Integer userOf(Req r, JSONArray items) {
        Integer uid = userOf(r);
        for (int i = 0; uid == null && items != null && i < items.size(); i++) {
            Integer id = items.getJSONObject(i).getInteger("userId");
            uid = user(id) != null ? id : null;
        }
        return uid;
    }

    /** The session's user, else the userId the request carries when it names a user. */
    Integer userOfParams(Req r) {
        Integer uid = userOf(r), id = toInt(r.p.getString("userId"));
        return uid != null ? uid : user(id) != null ? id : null;
    }

    JSONObject user(Integer id) {
        return byId(users, "userId", id);
    }

    JSONObject userByPhone(String phone) {
        return phone == null ? null : byId(users, "mobilePhone", phone);
    }

    static JSONObject publicUser(JSONObject u) {
        JSONObject o = copy(u);
        o.remove("password");
        return o;
    }

    JSONObject area(Integer id) {
        return byId(cityAreas, "cityAreaId", id);
    }

    JSONObject estate(Integer id) {
        return byId(estates, "estateId", id);
    }

    JSONObject layout(Integer id) {
        return byId(houseLayouts, "houseLayoutId", id);
    }

    static boolean live(JSONObject e) {
        return e != null && !e.getBooleanValue("isDelete");
    }

    List<JSONObject> children(Integer parentId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject a : cityAreas) {
            if (parentId != null && parentId.equals(a.getInteger("parentId"))) {
                list.add(withCount(a));
            }
        }
        return list;
    }

    JSONObject withCount(JSONObject a) {
        JSONObject o = copy(a);
        o.put("estateCount", filterEstates(kv("cityAreaId", a.getInteger("cityAreaId"))).size());
        return o;
    }

    /** A copy of the list sorted by a "yyyy-MM-dd HH:mm:ss" field, newest first. */
    static List<JSONObject> newest(List<JSONObject> list, String timeKey) {
        List<JSONObject> out = new ArrayList<JSONObject>(list);
        out.sort(Comparator.comparing((JSONObject o) -> String.valueOf(o.getString(timeKey))).reversed());
        return out;
    }

    /** The items from offset begin on, at most size of them (all when size is absent). */
    static List<JSONObject> page(List<JSONObject> list, int begin, Integer size) {
        int from = Math.min(Math.max(0, begin), list.size());
        int to = size == null ? list.size() : Math.min(list.size(), from + Math.max(0, size));
        return new ArrayList<JSONObject>(list.subList(from, to));
    }

    static List<Integer> newestFirst(Set<Integer> ids) {
        List<Integer> list = ids == null ? new ArrayList<Integer>() : new ArrayList<Integer>(ids);
        Collections.reverse(list);
        return list;
    }

    static JSONObject byId(List<JSONObject> list, String key, Object id) {
        for (JSONObject o : list) {
            if (id != null && String.valueOf(id).equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    /** Integers of a JSON array, or of a comma-separated text ("3,7"). */
    static List<Integer> ints(Object v) {
        List<Integer> out = new ArrayList<Integer>();
        if (v instanceof List) {
            for (Object o : (List<?>) v) {
                out.add(toInt(String.valueOf(o)));
            }
        } else if (v != null) {
            for (String s : String.valueOf(v).split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(toInt(s.trim()));
                }
            }
        }
        out.removeIf(x -> x == null);
        return out;
    }

    static Integer toInt(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static List<JSONObject> list(JSONObject seed, String key) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Object o : seed.getJSONArray(key)) {
            out.add((JSONObject) o);
        }
        return out;
    }

    static JSONObject copy(JSONObject o) {
        JSONObject c = new JSONObject(true);
        c.putAll(o);
        return c;
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- answers

    static JSONObject kv(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    static JSONObject result(String code, String info, Object data) {
        JSONObject o = kv("code", code, "info", info);
        o.put("data", data);
        return o;
    }

    static JSONObject ok(Object data) {
        return result(OK, "成功", data);
    }

    static JSONObject fail(String info) {
        return result(FAIL, info, null);
    }

    static JSONObject unlogin() {
        return result(UNLOGIN, "请先登录", null);
    }
}
