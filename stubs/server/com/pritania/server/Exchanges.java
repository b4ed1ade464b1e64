package com.pritania.server;

import static com.pritania.server.BackendServer.*;

import com.google.gson.*;
import com.pritania.server.Accounts.User;

import java.text.SimpleDateFormat;
import java.time.*;
import java.util.*;

/**
 * Exchanges and their ranking rounds, rush cards, draws and puzzle pieces. Rules: a round lasts
 * roundHours; a jump spends one turn (takeCount) for one floor; addJump turns one of the period's
 * jumpLimit conversions (periods 0-8, 8-16, 16-24 h) into a turn; rivals climb perHour floors from
 * their base. When the round ends, receiveNew gives ranks 1..10 (11 - rank) draws, others
 * floors * floorPoints points and a rush card. A draw gives 1 or 2 random pieces of
 * fragmentPieces (sometimes a rush card); a full set wins the prize (the exchange turns to
 * status 4). Pieces and draws expire fragmentDays after the first reward.
 */
final class Exchanges {

    static final class Ex {
        final int id;
        final User owner;
        final JsonObject product;
        final int type;
        final String num;
        final long start;
        long end;
        final Map<String, String> form;
        int count, takeCount, limit, ranking, state;
        String period = "";
        boolean received;
        long stateAt;
        Integer usedCard;
        final List<Map<String, Object>> helpers = new ArrayList<>();
        final Set<User> helpedBy = new HashSet<>();

        Ex(int id, User owner, JsonObject product, int type, Map<String, String> form, long roundMs, int takeCount) {
            this.id = id;
            this.owner = owner;
            this.product = product;
            this.type = type;
            this.form = form;
            this.start = now();
            this.end = start + roundMs;
            this.takeCount = takeCount;
            this.num = new SimpleDateFormat("yyyyMMdd").format(new Date(start)) + String.format("%04d", id);
        }
    }

    static final class Frag {
        int draws;
        int[] pieces;
        long deadline;
        final List<Object> records = new ArrayList<>();
        final List<Object> outTime = new ArrayList<>();
        Map<String, Object> win;

        Frag(int n) { pieces = new int[n]; }
    }

    private final BackendServer s;
    final Map<Integer, Ex> all = new LinkedHashMap<>();
    private int nextId = 1, nextCard = 1;

    Exchanges(BackendServer s) { this.s = s; }

    Ex mine(Req r) {
        User u = s.accounts.user(r);
        Ex e = all.get(r.i("id"));
        if (e == null || e.owner != u) throw new Fail("场次不存在");
        return e;
    }

    private List<Ex> mine(User u) {
        List<Ex> list = new ArrayList<>();
        for (Ex e : all.values()) if (e.owner == u) list.add(0, e);
        return list;
    }

    Frag frag(User u, int pid) {
        JsonObject p = s.product(pid);
        Frag f = u.frags.computeIfAbsent(pid, k -> new Frag(s.rule("fragmentPieces")));
        if (f.deadline > 0 && now() >= f.deadline) {
            f.outTime.add(0, m("pid", pid, "img", str(p, "img"), "name", str(p, "name"), "outDate", date(f.deadline), "status", 2));
            f.pieces = new int[f.pieces.length];
            f.draws = 0;
            f.deadline = 0;
        }
        return f;
    }

    void grantCard(User u) { u.cards.add(nextCard++); }

    private static int status(Ex e) { return now() < e.end ? 1 : e.received ? 3 : 2; }

    private static void running(Ex e) {
        if (status(e) != 1) throw new Fail("本场次已结束");
    }

    /** A new period (0-8, 8-16, 16-24 h) brings back the period's conversions. */
    private void refresh(Ex e) {
        String key = LocalDate.now() + "/" + LocalTime.now().getHour() / 8;
        if (!key.equals(e.period)) {
            e.period = key;
            e.limit = s.rule("jumpLimit");
        }
    }

    private static boolean hasTurns(Ex e) { return status(e) == 1 && (e.takeCount > 0 || e.limit > 0); }

    // ---------------------------------------------------------------- rounds

    Object create(Req r) {
        User u = s.accounts.user(r);
        JsonObject p = s.product(r.i("pid"));
        int type = r.i(1, "type", "mode");
        double cost = type == 1 ? p.get("amount").getAsDouble() : 0;
        if (r.i(0, "addressId") != 0 && s.accounts.address(r.s("addressId")).owner != u) throw new Fail("地址不存在");
        if (u.integral < cost) throw new Fail("迷你点不足");
        u.integral -= cost;
        if (type != 1) s.bidding.claim(u, str(p, "pid"));
        Ex e = new Ex(nextId++, u, p, type, new HashMap<>(r.p), s.rule("roundHours") * HOUR, s.rule("startTakeCount"));
        refresh(e);
        all.put(e.id, e);
        return m("id", e.id, "integral", n(u.integral));
    }

    /** Rivals from the seed and the user ("我", id = uid), by floors; ties put the user below. */
    private List<Map<String, Object>> board(Ex e) {
        double hours = (Math.min(now(), e.end) - e.start) / (double) HOUR;
        JsonArray entrants = s.seed.getAsJsonArray("entrants");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < entrants.size(); i++) {
            JsonObject en = entrants.get(i).getAsJsonObject();
            int count = num(en, "base") + (int) (en.get("perHour").getAsDouble() * hours);
            rows.add(m("id", i + 1, "name", str(en, "name"), "img", str(en, "img"), "count", count));
        }
        Map<String, Object> me = m("id", Integer.parseInt(e.owner.uid), "name", "我", "img", e.owner.icon, "count", e.count);
        rows.add(me);
        rows.sort(Comparator.comparing((Map<String, Object> row) -> -(int) row.get("count")).thenComparing(row -> row == me));
        for (int i = 0; i < rows.size(); i++) rows.get(i).put("position", i + 1);
        return rows;
    }

    private Map<String, Object> me(List<Map<String, Object>> rows) {
        for (Map<String, Object> row : rows) if ("我".equals(row.get("name"))) return row;
        throw new IllegalStateException();
    }

    private int position(Ex e) { return (int) me(board(e)).get("position"); }

    Object ranking(Ex e) {
        refresh(e);
        List<Map<String, Object>> rows = board(e);
        Map<String, Object> me = me(rows);
        return m("id", e.id, "type", num(e.product, "toType"), "status", status(e), "limit", e.limit, "takeCount", e.takeCount,
                "countDown", (int) Math.max(0, e.end - now()), "img", str(e.product, "img"), "name", str(e.product, "name"),
                "num", e.num, "jumpInfo", m("position", me.get("position"), "img", me.get("img"), "count", me.get("count")),
                "list", rows);
    }

    Object jump(Req r) {
        Ex e = mine(r);
        running(e);
        if (e.takeCount <= 0) throw new Fail("垒楼次数不足");
        e.takeCount--;
        e.count++;
        return ranking(e);
    }

    Object addJump(Req r) {
        Ex e = mine(r);
        running(e);
        refresh(e);
        if (e.limit <= 0) throw new Fail("本时段的垒楼次数已用完");
        e.limit--;
        e.takeCount++;
        return ranking(e);
    }

    Object useSprintCard(Req r) {
        Ex e = mine(r);
        running(e);
        if (e.usedCard != null) throw new Fail("本场已使用冲刺卡");
        Integer card = r.i("cardId");
        if (!e.owner.cards.remove(card)) throw new Fail("冲刺卡不可用");
        e.usedCard = card;
        e.count += s.rule("sprintFloors");
        return ranking(e);
    }

    Object sprintCardRecord(Req r) {
        Ex e = mine(r);
        if (e.usedCard != null) return m("status", 2, "sprintCard", m("id", e.usedCard));
        if (!e.owner.cards.isEmpty()) return m("status", 1, "sprintCard", m("id", e.owner.cards.get(0)));
        return m("status", 3);
    }

    Object receive(Req r) {
        Ex e = mine(r);
        if (status(e) == 1) throw new Fail("本场次尚未结束");
        if (e.received) throw new Fail("奖励已领取");
        e.ranking = position(e);
        e.received = true;
        int draws = 0;
        double points = 0;
        if (e.ranking <= 10) {
            draws = 11 - e.ranking;
            Frag f = frag(e.owner, num(e.product, "pid"));
            if (f.deadline == 0) f.deadline = now() + s.rule("fragmentDays") * DAY;
            f.draws += draws;
        } else {
            points = e.count * s.rule("floorPoints");
            e.owner.integral += points;
            grantCard(e.owner);
        }
        return m("ranking", e.ranking, "getIntegral", n(points), "hasSpringCard", e.ranking > 10, "drawCount", draws);
    }

    /** The caller helps a friend's round (the help code is its id): one floor, once per helper. */
    Object help(Req r) {
        User helper = s.accounts.user(r);
        Ex e = all.get(r.i("id"));
        if (e == null) throw new Fail("助力码无效");
        if (e.owner == helper) throw new Fail("不能为自己助力");
        running(e);
        if (!e.helpedBy.add(helper)) throw new Fail("已为该好友助力");
        e.count++;
        e.helpers.add(m("name", helper.name, "imgUrl", helper.icon));
        return m("id", e.id, "imgUrl", e.owner.icon, "name", e.owner.name, "content", "助力成功，好友楼层+1");
    }

    /** A running round where the user is out of the top 10 but still has turns. */
    Object towerPop(Req r) {
        for (Ex e : mine(s.accounts.user(r))) {
            refresh(e);
            if (hasTurns(e) && position(e) > 10) {
                return m("id", e.id, "pid", num(e.product, "pid"), "name", str(e.product, "name"),
                        "img", str(e.product, "img"), "position", position(e));
            }
        }
        throw new Fail("暂无提醒");
    }

    /** hasTowerCountAndReminder: a running round with turns; canPopTower: any running round. */
    Object running(Req r, boolean withTurns) {
        for (Ex e : mine(s.accounts.user(r))) {
            refresh(e);
            if (withTurns ? hasTurns(e) : status(e) == 1) return null;
        }
        throw new Fail(withTurns ? "暂无可用次数" : "暂无进行中的场次");
    }

    Object list(Req r) {
        User u = s.accounts.user(r);
        List<Object> list = new ArrayList<>();
        for (Ex e : mine(u)) {
            refresh(e);
            Frag f = frag(u, num(e.product, "pid"));
            int st = e.state == 5 && now() - e.stateAt > DAY ? 6 : e.state != 0 ? e.state : status(e);
            list.add(m("id", e.id, "pid", num(e.product, "pid"), "name", str(e.product, "name"), "img", str(e.product, "img"),
                    "num", e.num, "ranking", position(e), "canTakeCount", e.takeCount, "type", num(e.product, "toType"),
                    "status", st, "countDown", (int) Math.max(0, e.end - now()), "canTake", hasTurns(e),
                    "hasDrawCount", e.received && e.ranking <= 10 && f.draws > 0));
        }
        return m("list", list);
    }

    Object lastQueue(Req r) {
        int pid = r.i("pid");
        for (Ex e : mine(s.accounts.user(r))) {
            if (status(e) == 1 && num(e.product, "pid") == pid) return m("id", e.id, "num", e.num);
        }
        return null;
    }

    // ---------------------------------------------------------------- draws and pieces

    Object drawCount(Req r) {
        Frag f = frag(s.accounts.user(r), r.i("pid"));
        return m("count", f.draws, "remainderCount", f.draws);
    }

    Object draw(Req r) {
        User u = s.accounts.user(r);
        int pid = r.i("pid");
        JsonObject p = s.product(pid);
        Frag f = frag(u, pid);
        // pieces that ran out (on this call or an earlier one) and no new round's draws since
        if (f.deadline == 0 && !f.outTime.isEmpty()) return m("fragmentTimeOut", true, "exchange", false, "hasSpringCard", false, "fragments", new int[0]);
        if (f.draws <= 0) throw new Fail("没有抽奖次数");
        f.draws--;
        int[] got = new int[s.random.nextInt(5) == 0 ? 2 : 1];
        for (int i = 0; i < got.length; i++) {
            got[i] = 1 + s.random.nextInt(f.pieces.length);
            f.pieces[got[i] - 1]++;
        }
        boolean card = s.random.nextInt(10) == 0;
        if (card) grantCard(u);
        boolean won = true;
        for (int c : f.pieces) won &= c > 0;
        if (won) win(u, pid, p, f);
        f.records.add(0, m("fragments", got, "hasSpringCard", card, "exchange", won, "createDate", date(now())));
        return m("fragmentTimeOut", false, "exchange", won, "hasSpringCard", card, "fragments", got);
    }

    /** A full set of pieces wins the prize: the set is spent, the product's ended round turns to won (4). */
    private void win(User u, int pid, JsonObject p, Frag f) {
        for (int i = 0; i < f.pieces.length; i++) f.pieces[i]--;
        for (Ex e : mine(u)) {
            if (e.received && e.state == 0 && num(e.product, "pid") == pid) {
                e.state = 4;
                e.stateAt = now();
                break;
            }
        }
        f.win = m("type", num(p, "toType"), "img", str(p, "img"), "name", str(p, "name"));
        f.outTime.add(0, m("pid", pid, "img", str(p, "img"), "name", str(p, "name"), "outDate", date(now()), "status", 3));
    }

    /** compoundFragment: the app's compound button (a draw completing the set wins by itself). */
    Object compound(Req r) {
        User u = s.accounts.user(r);
        int pid = r.i("pid");
        Frag f = frag(u, pid);
        for (int c : f.pieces) if (c <= 0) throw new Fail("碎片不足");
        win(u, pid, s.product(pid), f);
        return null;
    }

    /** Pieces expired (status 2) or spent on a win (3), of every product (each newest first). */
    Object outTime(Req r) {
        User u = s.accounts.user(r);
        List<Object> list = new ArrayList<>();
        for (Integer pid : new ArrayList<>(u.frags.keySet())) list.addAll(frag(u, pid).outTime);
        return m("list", list);
    }

    Object fragments(Req r) {
        Frag f = frag(s.accounts.user(r), r.i("pid"));
        Map<String, Integer> pieces = new LinkedHashMap<>();
        for (int i = 0; i < f.pieces.length; i++) pieces.put(String.valueOf(i + 1), f.pieces[i]);
        return m("fragments", pieces, "countDown", f.deadline == 0 ? 0 : f.deadline - now());
    }

    Object lastFragment(Req r) {
        User u = s.accounts.user(r);
        Integer best = null;
        for (Integer pid : new ArrayList<>(u.frags.keySet())) {
            if (frag(u, pid).deadline > 0 && (best == null || u.frags.get(pid).deadline > u.frags.get(best).deadline)) best = pid;
        }
        if (best == null) throw new Fail("暂无碎片");
        return m("pid", best, "type", String.valueOf(num(s.product(best), "toType")), "countDown", u.frags.get(best).deadline - now());
    }

    Object lastDrawInfo(Req r) {
        for (Frag f : s.accounts.user(r).frags.values()) {
            if (f.win != null) return f.win; // asked on every return to the main screen, twice
        }
        throw new Fail("暂无记录");
    }

    Object knapsack(Req r) {
        User u = s.accounts.user(r);
        int draws = 0, pieces = 0;
        for (Integer pid : new ArrayList<>(u.frags.keySet())) {
            Frag f = frag(u, pid);
            draws += f.draws;
            for (int c : f.pieces) pieces += c;
        }
        return m("list", List.of(m("name", "冲刺卡", "img", "static/prop/sprint_card.png", "type", 1, "count", u.cards.size()),
                m("name", "抽奖次数", "img", "static/prop/draw.png", "type", 2, "count", draws),
                m("name", "拼图碎片", "img", "static/prop/fragment.png", "type", 3, "count", pieces)));
    }

    // ---------------------------------------------------------------- orders (the exchange's form)

    private static String form(Ex e, String key) {
        String v = e.form.get(key);
        return v == null || v.isEmpty() ? null : v;
    }

    Object fragmentOrder(Req r) {
        Ex e = mine(r);
        return m("account", form(e, "account"), "num", e.num);
    }

    Object miniFamilyOrder(Req r) {
        Ex e = mine(r);
        Map<String, Object> out = m("amount", e.product.get("amount"), "typeId", num(e.product, "typeId"),
                "type", num(e.product, "toType"), "pid", num(e.product, "pid"), "num", e.num);
        for (String k : new String[]{"gameType", "loginType", "platform", "serviceArea", "gameId", "contact", "remark"}) {
            out.put(k, form(e, k));
        }
        return out;
    }

    Object welfareOrder(Req r) {
        Ex e = mine(r);
        String address = form(e, "addressId");
        return m("id", e.id, "amount", e.product.get("amount"), "type", e.type, "num", e.num,
                "addressId", address == null ? 0 : Integer.parseInt(address), "remarks", form(e, "remarks"),
                "name", str(e.product, "name"), "img", str(e.product, "img"));
    }

    Object updateWelfareOrder(Req r) {
        Ex e = mine(r);
        if (s.accounts.address(r.s("addressId")).owner != e.owner) throw new Fail("地址不存在");
        return updateOrder(r, "addressId", "remarks");
    }

    /** The order's form fields given; a won exchange (4) turns to filled in (5). */
    Object updateOrder(Req r, String... keys) {
        Ex e = mine(r);
        for (String k : keys) e.form.put(k, r.s(k));
        if (e.state == 4) {
            e.state = 5;
            e.stateAt = now();
        }
        return null;
    }
}
