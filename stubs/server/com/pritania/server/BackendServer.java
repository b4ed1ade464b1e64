/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 (JDK
 * com.sun.net.httpserver + Gson) that answers every path the app calls, relative to
 * BaseHttpConfig.MINI_APP_URL. Test code only; state lives in memory, per user (token), seeded
 * from stubs/server/seed.json (path relative to the working directory, else the classpath).
 *
 * Requests: params are merged from the query string, form fields and a JSON object body.
 * Token: header "token" (or the path for getUserAddress/{token}); a missing or unknown one
 * answers {"resultCode":0,"resultMsg":"token失效"}. Errors (bad id, too few points...) answer
 * {"resultCode":0,"resultMsg":msg} ({"code":0,"msg":msg} on R2 routes).
 * Replies: R  = {"resultCode":1,"resultMsg":"成功","resultBody":B}; R2 = {"code":1,"msg":"成功","data":B}.
 * Pictures: relative picture paths (static/..., alone or comma-separated) go out as addresses on
 * this server, where every static/ path answers one placeholder picture, stubs/server/picture.png.
 * "-" = no body; [x] = JSON array; T = token required, t = token optional; ms/s = time units.
 *
 * route                                   params                        reply body
 * config/showNewAd3              R2       channel appId version_code    {open,openTopOn,insertionTime,cacheTime,adList[]}
 * config/get_preload_config      R2       pkg channel childChannel      {reward,flow,parallelNum,interval}
 * config/getCommonConfig         R        -                             seed commonConfig
 * config/randomImg               R        -                             {list[img url]}
 * app/getWaterfallFlowGroup      R        -                             {list[{id,name}]}
 * app/getVersionInfo             R        -                             {versionCode,versionName,content,url,force}
 * app/appLogin                   R        uid (or openId/deviceId/id), name, iconUrl (kept; imei/oaid/androidId
 *                                         kept for getLostInfo)         {userId,uid,regTime,name,telephone,token,integral,activity}
 * app/getIntegralCacheType       R        appId                         {list[{id,title}]} (getSkinIntegralCacheType: skin types)
 * app/getNewIntegralActivities   R t      id(type) page pageSize        {list[Product]} collected first
 *   (and getSkinNewIntegralActivities)    Product = {pid,typeId,toType,name,img,imgs,amount,convertCount,collect}
 * app/getActivityById            R t      keyword                       {list[Product]}
 * app/addCollect|cancelCollect   R T      pid (or id)                   -
 * app/takeIntegral               R T      id type score(or integral)    {rewardScore,allScore}
 * app/reduceIntegral             R T      type score(or integral)       {rewardScore,allScore}; below zero: error
 * app/getIntegralInfo            R T      -                             {rewardScore:0,allScore,activity}
 * app/exchangeCardNum            R T      cardNum (a code of seed exchangeCodes, once per user)  {rewardScore,allScore}; unknown/used: error
 * app/migrateAccount             R T      uid (another account of this device)  {rewardScore,allScore}: its points moved here
 * app/migrateActivity            R T      uid (the same)                {activity}: its activity moved here
 * app/addActivity                R T      type activity add(true|false) {activity}; below zero: error
 * app/getUserActivity            R T      -                             {activity}
 * app/user-address/getUserAddress/{token}  R  path token                {list[Address]}
 *   Address = the fields saved (id,name,telephone,address,...) + isDefault
 * app/user-address/saveAddress   R T      Address fields (id = edit; isDefault true = default)   "id"
 * app/user-address/deleteUserAddressById/{id}   R                       "删除成功"
 * app/user-address/getUserAddressById/{id}      R                       {userAddress:Address}
 * app/user-address/getUserDefaultAddress        R T                     {userAddress:Address|absent}
 * app/getLostInfo                R T      imei oaid androidId appId     {list[uid]} other accounts of this device
 * app/getWishesList              R T      -                             {list[{createDate,status(1 sent),content}]} newest first
 * app/addWishes                  R T      content                       -
 * app/getPraisies                R        page pageSize(10)             [{headUrl,name,content,day,imgList(csv)}] (seed)
 * app/getInvitedUserList         R T      -                             {list[{name,status(1 inactive,2 active)}]} (seed)
 * customer/getCommitList         R T      page pageSize(10)             {list[{type(1..6),status(1..3),createDate,content}]} (seed)
 * feedback/feedback (HOST_PROMISUS) R     uid content                   -
 * app/getNewSigns                R T      -                             {sign(days 0..7),supSign,todaySign}
 * app/newSign|supNewSign         R T      -                             {getIntegral,activity,sign}
 * app/newGiveUpSupSign           R T      -                             -
 * app/getNewcomerWelfareStatus   R T      -                             {status(-1 unclaimed,0 claimed,1 over),countDown ms}
 * app/getNewcomerWelfare         R T      -                             same, status 0 (points: the app's own takeIntegral 1000)
 * app/addHitRecord               R T      id (pid)                      {id,status(1 share to claim),name,img,typeId,countDown ms}
 * app/getHitRecord               R T      -                             same; none: error
 * app/getHighPriceProduct        R        id (pid)                      {product:Product}
 * card/get_cache_cards           R2       appId                         [{id,name,good_image}]
 * daka/get_cache_pifu            R2       appId                         [{id,name,url,type_id}]
 * -- exchanges: one ranking round ("queue") per exchange; user row is name "我", id = uid
 * user_exchange/toNewQueueWelfareExchange R T pid type(1 pays amount, else free) addressId remarks ...
 *   (toNewQueueMiniFamilyExchange: pid type gameType loginType platform serviceArea gameId contact remark;
 *    app/new_exchange: pid type account)                                {id,integral}
 * user_exchange/getNewExchangeById|newJumpRanking|newAddJump  R T id   NewRanking =
 *   {id,type,status(1 on,2 ended,3 received),limit,takeCount,countDown ms,img,name,num,
 *    jumpInfo{position,img,count},list[{id,name,img,count,position}]}
 * user_exchange/newUseSprintCard R T      id cardId                     NewRanking
 * user_exchange/getSprintCardRecord R T   id                            {status(1 usable,2 used,3 none),sprintCard{id}}
 * user_exchange/receiveNew       R T      id type                       {ranking,getIntegral,hasSpringCard,drawCount}
 * user_exchange/helpList         R T      id                            {list[{name,imgUrl}]}
 * user_exchange/getHelpInfo      R T      id (friend's round)           {id,imgUrl,name,content} (friend +1 floor)
 * user_exchange/hasTowerPop      R T      -                             {id,pid,name,img,position}; none: error
 * user_exchange/hasTowerCountAndReminder R T -                          -; no turns left: error
 * app/canPopTower                R T      -                             -; no running round: error
 * user_exchange/getNewExchangeAllList R T -                             {list[{id,pid,name,img,num,ranking,canTakeCount,type,
 *                                                                        status(1..6),countDown ms,canTake,hasDrawCount}]}
 * user_exchange/getLastQueueInfo R T      pid                           {id,num}; none: no body
 * user_exchange/getUserDrawCount R T      pid cType                     {count,remainderCount}
 * user_exchange/drawFragment     R T      pid cType                     {fragmentTimeOut,exchange,hasSpringCard,fragments[int]}
 * user_exchange/getExchangeFragment R T   pid cType                     {fragments{"1".."N":count},countDown ms}
 * user_exchange/compoundFragment R T      pid cType                     - (a full set wins, as a draw completing it does); else error
 * user_exchange/getOutTimeFragmentRecord R T -                          {list[{pid,img,name,outDate,status(2 expired,3 won)}]}
 * user_exchange/getFragmentRecord R T     pid                           {list[{fragments,hasSpringCard,exchange,createDate}]}
 * user_exchange/getLastExchangeFragment R T -                           {pid,type,countDown ms}; none: error
 * user_exchange/getLastDrawInfo  R T      -                             {type,img,name} of a won puzzle; none: error
 * user_exchange/getKnapsackInfo  R T      -                             {list[{name,img,type,count}]}
 * app/getFragmentOrder           R T      id                            {account,num}
 * user_exchange/getMiniFamilyOrder R T    id                            {amount,typeId,type,pid,gameType,loginType,platform,
 *                                                                        serviceArea,gameId,contact,remark,num}
 * user_exchange/getWelfareExchangeOrder R T id                          {id,amount,type,num,addressId,remarks,name,img}
 * user_exchange/updateWelfareExchangeOrder R T id addressId remarks     -
 * app/updateFragmentOrder        R T      id account                    -
 * user_exchange/updateMiniFamilyOrder R T id serviceArea gameId contact remark  -
 * -- zero-price bidding (batches end 08:00, 16:00, 24:00; batch = yyyyMMddHH or yyyyMMdd)
 * app/getBiddingProductList      R t      -                             {list[{pid,name,img,status,integral,batch,userName}]}
 * app/getBiddingInfo             R T      pid                           {productImg,productName,userName,userImg,integral,batch,
 *                                                                        type(1 = you lead),history[{userName,userImg,integral,createDate}]}
 * app/bidding                    R T      pid price batch               true (price paid; outbid bidder refunded)
 * app/getOutBiddingInfo          R T      -                             {list[{pid,productName,productImg,integral,batch,createDate}]} unread;
 *                                                                       none: no body
 * app/getBiddingSuccessList      R T      -                             {list[same]} won in the last 24 h, unclaimed (a free
 *                                                                       exchange of the pid claims); none: no body
 * -- raffle pool (one session per raffleMinutes; time = session start, seconds of the day)
 * snapUpNew/getNewBanner         R2       uid appId                     {id,countdown s}
 * snapUpNew/getNewDetails        R T      id                            {list[{pid,name,img_url,drawCount,allDrawCount}]}
 * snapUpNew/takeDrawNew          R T      id pid                        {pid,name,img_url,drawCount,allDrawCount}
 * snapUpNew/getJackpot           R        -                             {id,list[same, counts 0]}
 * snapUpNew/getLastDrawRecord    R T      -                             {list[{type(1..8),productImg,productName,time,createDate}]} unseen
 * snapUpNew/getDrawRecord        R T      -                             {list[same]} all
 * snapUpNew/getLastSevenDayRecord R       -                             {list[{name,productName,productImg,createDate}]} prizes won
 * -- quiz (Constant.GET_PK_QUES, on HOST_PROMISUS = the same server)
 * question/get_pk_ques_by_type   R        type                          {list[{question,options[],answer(index)}]} seed questions
 */
package com.pritania.server;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;

public final class BackendServer {

    static final long HOUR = 3600_000L, DAY = 24 * HOUR;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final JsonObject seed;
    final Random random;
    final Accounts accounts;
    final Exchanges exchanges;
    final Bidding bidding;
    final Raffle raffle;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> result2 = new HashSet<>();
    private final HttpServer http;
    /** The first server's port, taken again by each next one: a host the app fixed when it loaded stays the stand-in's. */
    private static int port;

    interface Route { Object handle(Req r); }

    /** An error reply: resultCode 0 with this message. */
    static final class Fail extends RuntimeException {
        Fail(String msg) { super(msg, null, false, false); }
    }

    public static BackendServer start() throws IOException { return new BackendServer(); }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); }

    private BackendServer() throws IOException {
        seed = loadSeed();
        random = new Random(seed.get("randomSeed").getAsLong());
        accounts = new Accounts(this);
        exchanges = new Exchanges(this);
        bidding = new Bidding(this);
        raffle = new Raffle(this);
        table();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        port = http.getAddress().getPort();
        http.createContext("/", this::serve);
        http.createContext("/static/", BackendServer::picture);
        http.start();
    }

    private static JsonObject loadSeed() throws IOException {
        Path file = Paths.get("stubs/server/seed.json");
        try (InputStream in = Files.exists(file) ? Files.newInputStream(file)
                : BackendServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("seed.json not found");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- the handler table

    private void table() {
        Accounts a = accounts;
        Exchanges e = exchanges;
        on2("config/showNewAd3", r -> seed.get("adConfig"));
        on2("config/get_preload_config", r -> seed.get("preloadConfig"));
        on("config/getCommonConfig", r -> seed.get("commonConfig"));
        on("config/randomImg", r -> m("list", column(seed.getAsJsonArray("entrants"), "img")));
        on("app/getWaterfallFlowGroup", r -> m("list", seed.get("waterfallFlowGroup")));
        on("app/getVersionInfo", r -> seed.get("version"));
        on2("card/get_cache_cards", r -> seed.get("cards"));
        on2("daka/get_cache_pifu", r -> seed.get("skins"));

        on("app/appLogin", a::login);
        on("app/getIntegralCacheType", r -> m("list", seed.get("types")));
        on("app/getSkinIntegralCacheType", r -> m("list", seed.get("skinTypes")));
        on("app/getNewIntegralActivities", a::welfareList);
        on("app/getSkinNewIntegralActivities", a::welfareList);
        on("app/getActivityById", a::search);
        on("app/getHighPriceProduct", a::highPrice);
        on("app/addCollect", r -> a.collect(r, true));
        on("app/cancelCollect", r -> a.collect(r, false));
        on("app/takeIntegral", r -> a.points(r, true));
        on("app/reduceIntegral", r -> a.points(r, false));
        on("app/getIntegralInfo", a::integralInfo);
        on("app/exchangeCardNum", a::exchangeCode);
        on("app/migrateAccount", r -> a.migrate(r, true));
        on("app/migrateActivity", r -> a.migrate(r, false));
        on("app/addActivity", a::addActivity);
        on("app/getUserActivity", r -> m("activity", a.user(r).activity));
        on("app/user-address/getUserAddress/", a::addressList);
        on("app/user-address/saveAddress", a::saveAddress);
        on("app/user-address/deleteUserAddressById/", a::deleteAddress);
        on("app/user-address/getUserAddressById/", r -> m("userAddress", a.addressJson(a.address(r.tail))));
        on("app/user-address/getUserDefaultAddress", a::defaultAddress);
        on("app/getLostInfo", a::lostInfo);
        on("app/getWishesList", r -> m("list", a.user(r).wishes));
        on("app/addWishes", a::addWish);
        on("app/getPraisies", r -> page(seed.getAsJsonArray("praises"), r));
        on("app/getInvitedUserList", r -> {
            a.user(r);
            return m("list", seed.get("invitees"));
        });
        on("customer/getCommitList", r -> {
            a.user(r);
            return m("list", page(seed.getAsJsonArray("customerMessages"), r));
        });
        on("feedback/feedback", r -> {
            if (r.s("content").isEmpty()) throw new Fail("请填写反馈内容");
            return null;
        });
        on("app/getNewSigns", r -> a.signs(a.user(r)));
        on("app/newSign", r -> a.sign(a.user(r), false));
        on("app/supNewSign", r -> a.sign(a.user(r), true));
        on("app/newGiveUpSupSign", a::giveUpSup);
        on("app/getNewcomerWelfareStatus", r -> a.welfareStatus(a.user(r)));
        on("app/getNewcomerWelfare", a::claimWelfare);
        on("app/addHitRecord", a::addHit);
        on("app/getHitRecord", a::getHit);

        on("user_exchange/toNewQueueWelfareExchange", e::create);
        on("user_exchange/toNewQueueMiniFamilyExchange", e::create);
        on("app/new_exchange", e::create);
        on("user_exchange/getNewExchangeById", r -> e.ranking(e.mine(r)));
        on("user_exchange/newJumpRanking", e::jump);
        on("user_exchange/newAddJump", e::addJump);
        on("user_exchange/newUseSprintCard", e::useSprintCard);
        on("user_exchange/getSprintCardRecord", e::sprintCardRecord);
        on("user_exchange/receiveNew", e::receive);
        on("user_exchange/helpList", r -> m("list", e.mine(r).helpers));
        on("user_exchange/getHelpInfo", e::help);
        on("user_exchange/hasTowerPop", e::towerPop);
        on("user_exchange/hasTowerCountAndReminder", r -> e.running(r, true));
        on("app/canPopTower", r -> e.running(r, false));
        on("user_exchange/getNewExchangeAllList", e::list);
        on("user_exchange/getLastQueueInfo", e::lastQueue);
        on("user_exchange/getUserDrawCount", e::drawCount);
        on("user_exchange/drawFragment", e::draw);
        on("user_exchange/getExchangeFragment", e::fragments);
        on("user_exchange/compoundFragment", e::compound);
        on("user_exchange/getOutTimeFragmentRecord", e::outTime);
        on("user_exchange/getFragmentRecord", r -> m("list", e.frag(a.user(r), r.i("pid")).records));
        on("user_exchange/getLastExchangeFragment", e::lastFragment);
        on("user_exchange/getLastDrawInfo", e::lastDrawInfo);
        on("user_exchange/getKnapsackInfo", e::knapsack);
        on("app/getFragmentOrder", e::fragmentOrder);
        on("user_exchange/getMiniFamilyOrder", e::miniFamilyOrder);
        on("user_exchange/getWelfareExchangeOrder", e::welfareOrder);
        on("user_exchange/updateWelfareExchangeOrder", e::updateWelfareOrder);
        on("app/updateFragmentOrder", r -> e.updateOrder(r, "account"));
        on("user_exchange/updateMiniFamilyOrder", r -> e.updateOrder(r, "serviceArea", "gameId", "contact", "remark"));

        on("app/getBiddingProductList", bidding::products);
        on("app/getBiddingInfo", bidding::info);
        on("app/bidding", bidding::bid);
        on("app/getOutBiddingInfo", bidding::outbid);
        on("app/getBiddingSuccessList", bidding::successes);

        on2("snapUpNew/getNewBanner", raffle::banner);
        on("snapUpNew/getNewDetails", raffle::details);
        on("snapUpNew/takeDrawNew", raffle::take);
        on("snapUpNew/getJackpot", raffle::jackpot);
        on("snapUpNew/getLastDrawRecord", r -> raffle.records(a.user(r), true));
        on("snapUpNew/getDrawRecord", r -> raffle.records(a.user(r), false));
        on("snapUpNew/getLastSevenDayRecord", raffle::sevenDays);

        on("question/get_pk_ques_by_type", r -> m("list", seed.get("questions")));
    }

    private void on(String path, Route route) { routes.put(path, route); }

    private void on2(String path, Route route) { routes.put(path, route); result2.add(path); }

    // ---------------------------------------------------------------- HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String key = path;
            Route route = routes.get(path);
            if (route == null) {
                for (String k : routes.keySet()) {
                    if (k.endsWith("/") && path.startsWith(k) && path.length() > k.length()) {
                        key = k;
                        route = routes.get(k);
                    }
                }
            }
            boolean two = result2.contains(key);
            Req req = new Req(params(ex), path.substring(key.length()), ex.getRequestHeaders().getFirst("token"));
            int status = 200;
            Object reply;
            try {
                if (route == null) {
                    status = 404;
                    throw new Fail("无此接口: " + path);
                }
                Object body;
                synchronized (this) {
                    body = route.handle(req);
                }
                reply = two ? m("code", 1, "msg", "成功", "data", body) : m("resultCode", 1, "resultMsg", "成功", "resultBody", body);
            } catch (Fail f) {
                reply = two ? m("code", 0, "msg", f.getMessage()) : m("resultCode", 0, "resultMsg", f.getMessage());
            } catch (RuntimeException bug) {
                status = 500;
                reply = m("resultCode", 0, "resultMsg", "服务器错误: " + bug);
            }
            byte[] out = GSON.toJson(reply).replaceAll("(?<=[\",])static/", url() + "static/").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    private static void picture(HttpExchange ex) throws IOException {
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/picture.png"));
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(png);
        }
    }

    /** Query string, form fields and a JSON object body, merged into one map. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> en : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    JsonElement v = en.getValue();
                    if (!v.isJsonNull()) p.put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } catch (RuntimeException notJson) {
                form(body, p);
            }
        } else {
            form(body, p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException raw) {
            return s;
        }
    }

    /** One request: merged params, the path rest after a "prefix/" route, the token header. */
    static final class Req {
        final Map<String, String> p;
        final String tail;
        final String token;

        Req(Map<String, String> p, String tail, String token) { this.p = p; this.tail = tail; this.token = token; }

        /** First non-empty value among the keys, or "". */
        String s(String... keys) {
            for (String k : keys) {
                String v = p.get(k);
                if (v != null && !v.trim().isEmpty()) return v.trim();
            }
            return "";
        }

        double d(String... keys) {
            String v = s(keys);
            try {
                return Double.parseDouble(v);
            } catch (NumberFormatException bad) {
                throw new Fail("参数错误: " + keys[0]);
            }
        }

        int i(String... keys) {
            double v = d(keys);
            if (v != Math.rint(v)) throw new Fail("参数错误: " + keys[0]);
            return (int) v;
        }

        int i(int fallback, String... keys) {
            return s(keys).isEmpty() ? fallback : i(keys);
        }
    }

    // ---------------------------------------------------------------- shared helpers

    /** An ordered map from key/value pairs; null values are left out of the JSON. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** Whole numbers as integers in the JSON (1000, not 1000.0). */
    static Object n(double v) {
        return v == Math.rint(v) && Math.abs(v) < 1e15 ? (Object) (long) v : (Object) v;
    }

    static long now() { return System.currentTimeMillis(); }

    static String date(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    int rule(String name) { return seed.getAsJsonObject("rules").get(name).getAsInt(); }

    /** Rows of the page asked for (page from 1, pageSize 10 by default). */
    static List<JsonElement> page(JsonArray rows, Req r) {
        int page = Math.max(1, r.i(1, "page")), size = Math.max(1, r.i(10, "pageSize"));
        List<JsonElement> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) out.add(rows.get(i));
        return out;
    }

    private static List<String> column(JsonArray rows, String field) {
        List<String> out = new ArrayList<>();
        for (JsonElement row : rows) out.add(row.getAsJsonObject().get(field).getAsString());
        return out;
    }

    /** A product, or a bidding lot (claimed as one once won). */
    JsonObject product(int pid) {
        for (String goods : new String[] {"products", "bidding"}) {
            for (JsonElement p : seed.getAsJsonArray(goods)) {
                if (p.getAsJsonObject().get("pid").getAsInt() == pid) return p.getAsJsonObject();
            }
        }
        throw new Fail("商品不存在");
    }

    static String str(JsonObject o, String field) { return o.get(field).getAsString(); }

    static int num(JsonObject o, String field) { return o.get(field).getAsInt(); }
}
