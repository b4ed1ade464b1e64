package com.pritania.server;

import static com.pritania.server.BackendServer.*;

import com.google.gson.*;

import java.time.*;
import java.util.*;

/** Users of the backend stand-in: login, points, activity, exchange codes, account migration, addresses, collects, sign-in, newcomer welfare, hits. */
final class Accounts {

    static final class User {
        final int userId;
        final String uid;
        final long regMs = now();
        String name, icon, token, telephone = "";
        double integral;
        int activity, signDays;
        LocalDate lastSign;
        long welfareClaimed, hitEnd;
        Map<String, Object> hit;
        Integer defaultAddress;
        final Map<String, String> login = new HashMap<>();
        final Set<Integer> collects = new HashSet<>();
        final Set<String> codes = new HashSet<>();                  // exchange codes used
        final List<Integer> cards = new ArrayList<>();              // unused rush cards
        final List<Object> wishes = new ArrayList<>();              // newest first
        final Map<Integer, Exchanges.Frag> frags = new HashMap<>(); // puzzle state per pid

        User(int userId) {
            this.userId = userId;
            this.uid = String.valueOf(100000 + userId);
        }
    }

    static final class Address {
        final int id;
        final User owner;
        final Map<String, Object> fields = new LinkedHashMap<>();

        Address(int id, User owner) { this.id = id; this.owner = owner; }
    }

    private final BackendServer s;
    final List<User> users = new ArrayList<>();
    private final Map<String, User> byKey = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<Integer, Address> addresses = new LinkedHashMap<>();
    private int nextAddress = 1;

    Accounts(BackendServer s) { this.s = s; }

    User user(Req r) { return byToken(r.token); }

    User userOrNull(Req r) { return r.token == null ? null : byToken.get(r.token); }

    User byToken(String token) {
        User u = token == null ? null : byToken.get(token);
        if (u == null) throw new Fail("token失效");
        return u;
    }

    // ---------------------------------------------------------------- login, points, activity

    Object login(Req r) {
        String key = r.s("uid", "openId", "openid", "deviceId", "id");
        if (key.isEmpty()) throw new Fail("缺少uid");
        User u = byKey.get(key);
        if (u == null) {
            JsonObject fresh = s.seed.getAsJsonObject("newUser");
            u = new User(users.size() + 1);
            u.integral = fresh.get("integral").getAsDouble();
            u.activity = num(fresh, "activity");
            u.icon = str(fresh, "icon");
            u.name = "用户" + u.uid;
            users.add(u);
            byKey.put(key, u);
            byKey.put(u.uid, u);
        }
        if (!r.s("name", "nickName").isEmpty()) u.name = r.s("name", "nickName");
        if (!r.s("iconUrl", "icon").isEmpty()) u.icon = r.s("iconUrl", "icon");
        u.login.putAll(r.p);
        if (u.token != null) byToken.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(u.token, u);
        return m("userId", u.userId, "uid", u.uid, "regTime", date(u.regMs), "name", u.name, "telephone", u.telephone,
                "token", u.token, "integral", n(u.integral), "activity", u.activity);
    }

    Object points(Req r, boolean add) {
        User u = user(r);
        double amount = r.d("score", "integral");
        if (amount <= 0) throw new Fail("参数错误: score");
        if (!add && u.integral < amount) throw new Fail("迷你点不足");
        u.integral = Math.round((u.integral + (add ? amount : -amount)) * 100) / 100.0;
        return m("rewardScore", n(amount), "allScore", n(u.integral));
    }

    Object integralInfo(Req r) {
        User u = user(r);
        return m("rewardScore", 0, "allScore", n(u.integral), "activity", u.activity);
    }

    Object addActivity(Req r) {
        User u = user(r);
        int amount = r.i("activity", "count");
        boolean add = !r.s("add").matches("false|0");
        if (amount < 0) throw new Fail("参数错误: activity");
        if (!add && u.activity < amount) throw new Fail("活跃度不足");
        u.activity += add ? amount : -amount;
        return m("activity", u.activity);
    }

    Object exchangeCode(Req r) {
        User u = user(r);
        JsonElement points = s.seed.getAsJsonObject("exchangeCodes").get(r.s("cardNum"));
        if (points == null) throw new Fail("兑换码不存在");
        if (!u.codes.add(r.s("cardNum"))) throw new Fail("兑换码已使用");
        u.integral += points.getAsDouble();
        return m("rewardScore", points, "allScore", n(u.integral));
    }

    /** Moves the points (or the activity) of another account of this device into the signed-in one. */
    Object migrate(Req r, boolean points) {
        User u = user(r), old = byKey.get(r.s("uid"));
        if (old == null || old == u || !Objects.equals(old.login.get("deviceId"), u.login.get("deviceId"))) {
            throw new Fail("不是本设备的其他账号");
        }
        if (!points) {
            u.activity += old.activity;
            old.activity = 0;
            return m("activity", u.activity);
        }
        double moved = old.integral;
        u.integral += moved;
        old.integral = 0;
        return m("rewardScore", n(moved), "allScore", n(u.integral));
    }

    Object lostInfo(Req r) {
        User u = user(r);
        Set<String> ids = new HashSet<>();
        for (String k : new String[]{"imei", "oaid", "androidId"}) if (!r.s(k).isEmpty()) ids.add(r.s(k));
        List<Object> list = new ArrayList<>();
        for (User other : users) {
            if (other != u && other.login.values().stream().anyMatch(ids::contains)) {
                list.add(other.uid);
            }
        }
        return m("list", list);
    }

    Object addWish(Req r) {
        User u = user(r);
        if (r.s("content").isEmpty()) throw new Fail("请填写心愿");
        u.wishes.add(0, m("createDate", date(now()), "status", 1, "content", r.s("content")));
        return null;
    }

    // ---------------------------------------------------------------- products and collects

    Map<String, Object> productJson(JsonObject p, User u) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> en : p.entrySet()) out.put(en.getKey(), en.getValue());
        out.put("collect", u != null && u.collects.contains(num(p, "pid")));
        return out;
    }

    Object welfareList(Req r) {
        User u = userOrNull(r);
        int type = r.i("id", "typeId");
        int page = Math.max(1, r.i(1, "page")), size = Math.max(1, r.i(20, "pageSize"));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("products")) {
            if (num(e.getAsJsonObject(), "typeId") == type) hits.add(e.getAsJsonObject());
        }
        hits.sort(Comparator.comparing((JsonObject p) -> u == null || !u.collects.contains(num(p, "pid"))));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) list.add(productJson(hits.get(i), u));
        return m("list", list);
    }

    Object search(Req r) {
        User u = userOrNull(r);
        List<Object> list = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("products")) {
            if (str(e.getAsJsonObject(), "name").contains(r.s("keyword"))) list.add(productJson(e.getAsJsonObject(), u));
        }
        return m("list", list);
    }

    /** The dearest product of the same kind (skin or goods) as the given one. */
    Object highPrice(Req r) {
        boolean skin = isSkin(s.product(r.i("id", "pid")));
        JsonObject best = null;
        for (JsonElement e : s.seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (isSkin(p) == skin && (best == null || p.get("amount").getAsDouble() > best.get("amount").getAsDouble())) best = p;
        }
        return m("product", productJson(best, userOrNull(r)));
    }

    private boolean isSkin(JsonObject p) {
        for (JsonElement t : s.seed.getAsJsonArray("skinTypes")) {
            if (num(t.getAsJsonObject(), "id") == num(p, "typeId")) return true;
        }
        return false;
    }

    Object collect(Req r, boolean add) {
        User u = user(r);
        int pid = num(s.product(r.i("pid", "id")), "pid");
        if (add) u.collects.add(pid);
        else u.collects.remove(pid);
        return null;
    }

    // ---------------------------------------------------------------- addresses

    Object addressList(Req r) {
        User u = byToken(r.tail);
        List<Object> list = new ArrayList<>();
        for (Address a : addresses.values()) if (a.owner == u) list.add(addressJson(a));
        return m("list", list);
    }

    Object saveAddress(Req r) {
        User u = user(r);
        for (String k : new String[]{"name", "telephone", "address"}) {
            if (r.s(k).isEmpty()) throw new Fail("请填写完整的地址信息");
        }
        int id = r.i(0, "id");
        Address a = id == 0 ? null : addresses.get(id);
        if (id != 0 && (a == null || a.owner != u)) throw new Fail("地址不存在");
        if (a == null) {
            a = new Address(nextAddress++, u);
            addresses.put(a.id, a);
        }
        for (Map.Entry<String, String> en : r.p.entrySet()) {
            if (!en.getKey().equals("id") && !en.getKey().equals("isDefault")) a.fields.put(en.getKey(), en.getValue());
        }
        if (u.defaultAddress == null || r.s("isDefault").matches("true|1")) u.defaultAddress = a.id;
        return String.valueOf(a.id);
    }

    Object deleteAddress(Req r) {
        Address a = address(r.tail);
        addresses.remove(a.id);
        if (Integer.valueOf(a.id).equals(a.owner.defaultAddress)) {
            a.owner.defaultAddress = null;
            for (Address left : addresses.values()) if (left.owner == a.owner) a.owner.defaultAddress = left.id;
        }
        return "删除成功";
    }

    Object defaultAddress(Req r) {
        User u = user(r);
        return m("userAddress", u.defaultAddress == null ? null : addressJson(addresses.get(u.defaultAddress)));
    }

    Address address(String id) {
        Address a = id.matches("\\d{1,9}") ? addresses.get(Integer.parseInt(id)) : null;
        if (a == null) throw new Fail("地址不存在");
        return a;
    }

    Map<String, Object> addressJson(Address a) {
        Map<String, Object> out = m("id", a.id);
        out.putAll(a.fields);
        out.put("isDefault", Integer.valueOf(a.id).equals(a.owner.defaultAddress));
        return out;
    }

    // ---------------------------------------------------------------- sign-in (7-day cycle)

    private boolean supPending(User u) {
        return u.lastSign != null && u.signDays > 0 && u.signDays < 7 && u.lastSign.isBefore(LocalDate.now().minusDays(1));
    }

    Object signs(User u) {
        if (u.signDays == 7 && u.lastSign.isBefore(LocalDate.now())) u.signDays = 0;
        return m("sign", u.signDays, "supSign", supPending(u), "todaySign", LocalDate.now().equals(u.lastSign));
    }

    /** Today's sign (a pending make-up is forfeited) or the make-up of the first missed day. */
    Object sign(User u, boolean makeUp) {
        signs(u);
        if (makeUp) {
            if (!supPending(u)) throw new Fail("没有需要补签的日期");
            u.lastSign = u.lastSign.plusDays(1);
        } else {
            if (LocalDate.now().equals(u.lastSign)) throw new Fail("今日已签到");
            if (supPending(u)) u.signDays = 0;
            u.lastSign = LocalDate.now();
        }
        u.signDays++;
        JsonObject reward = s.seed.getAsJsonArray("signRewards").get(u.signDays - 1).getAsJsonObject();
        u.integral += reward.get("getIntegral").getAsDouble();
        u.activity += num(reward, "activity");
        return m("getIntegral", reward.get("getIntegral"), "activity", reward.get("activity"), "sign", u.signDays);
    }

    Object giveUpSup(Req r) {
        User u = user(r);
        if (!supPending(u)) throw new Fail("没有需要补签的日期");
        u.signDays = 0;
        u.lastSign = null;
        return null;
    }

    // ---------------------------------------------------------------- newcomer welfare, hits

    Object welfareStatus(User u) {
        long window = s.rule("newcomerDays") * DAY;
        if (u.welfareClaimed == 0) return m("status", now() < u.regMs + window ? -1 : 1, "countDown", 0);
        long left = u.welfareClaimed + window - now();
        return m("status", left > 0 ? 0 : 1, "countDown", (int) Math.max(0, left));
    }

    Object claimWelfare(Req r) {
        User u = user(r);
        if (u.welfareClaimed != 0) throw new Fail("已领取新人福利");
        if (now() >= u.regMs + s.rule("newcomerDays") * DAY) throw new Fail("新人福利已过期");
        u.welfareClaimed = now();
        return welfareStatus(u);
    }

    /** A hit on a product (its id is the product's pid, which the claim sends), claimable for hitHours; one at a time. */
    Object addHit(Req r) {
        User u = user(r);
        JsonObject p = s.product(r.i("id", "pid"));
        if (u.hit == null || now() >= u.hitEnd) {
            u.hit = m("id", num(p, "pid"), "status", 1, "name", str(p, "name"), "img", str(p, "img"), "typeId", num(p, "typeId"));
            u.hitEnd = now() + s.rule("hitHours") * HOUR;
        }
        return getHit(r);
    }

    Object getHit(Req r) {
        User u = user(r);
        if (u.hit == null || now() >= u.hitEnd) throw new Fail("暂无命中记录");
        Map<String, Object> out = new LinkedHashMap<>(u.hit);
        out.put("countDown", (int) (u.hitEnd - now()));
        return out;
    }
}
