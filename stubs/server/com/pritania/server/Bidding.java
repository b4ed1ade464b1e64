package com.pritania.server;

import static com.pritania.server.BackendServer.*;

import com.google.gson.*;
import com.pritania.server.Accounts.User;

import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

/**
 * Zero-price bidding: each lot runs in batches ending at 08:00, 16:00 and 24:00. A bid names the
 * new price (above the current one) and pays it in points; the bidder it displaces gets their
 * points back and an out-bid notice; the top bidder at the batch end wins and the price restarts at 0.
 */
final class Bidding {

    private static final DateTimeFormatter DAY_FORMAT = DateTimeFormatter.ofPattern("yyyyMMdd");

    static final class Lot {
        final JsonObject seed;
        String batch;
        double price;
        User top;
        final List<Map<String, Object>> history = new ArrayList<>();

        Lot(JsonObject seed, String batch) { this.seed = seed; this.batch = batch; }
    }

    final Map<String, Lot> lots = new LinkedHashMap<>();
    private final Map<User, List<Map<String, Object>>> outs = new HashMap<>(), wins = new HashMap<>();
    private final BackendServer s;

    Bidding(BackendServer s) {
        this.s = s;
        for (JsonElement e : s.seed.getAsJsonArray("bidding")) {
            lots.put(str(e.getAsJsonObject(), "pid"), new Lot(e.getAsJsonObject(), batchOf(LocalDateTime.now())));
        }
    }

    /** yyyyMMdd + the end hour (08, 16), or yyyyMMdd alone for the batch ending at midnight. */
    static String batchOf(LocalDateTime t) {
        String day = t.format(DAY_FORMAT);
        return t.getHour() < 8 ? day + "08" : t.getHour() < 16 ? day + "16" : day;
    }

    private static long endOf(String batch) {
        LocalDate day = LocalDate.parse(batch.substring(0, 8), DAY_FORMAT);
        LocalDateTime end = batch.length() == 10 ? day.atTime(Integer.parseInt(batch.substring(8)), 0) : day.atTime(23, 59, 59);
        return end.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static Map<String, Object> notice(Lot lot, double price, long at) {
        return m("pid", str(lot.seed, "pid"), "productName", str(lot.seed, "name"), "productImg", str(lot.seed, "img"),
                "integral", n(price), "batch", lot.batch, "createDate", date(at));
    }

    private void settle() {
        String current = batchOf(LocalDateTime.now());
        for (Lot lot : lots.values()) {
            if (lot.batch.equals(current)) continue;
            if (lot.top != null) wins.computeIfAbsent(lot.top, k -> new ArrayList<>()).add(notice(lot, lot.price, endOf(lot.batch)));
            lot.batch = current;
            lot.price = 0;
            lot.top = null;
            lot.history.clear();
        }
    }

    private Lot lot(Req r) {
        settle();
        Lot lot = lots.get(r.s("pid"));
        if (lot == null) throw new Fail("商品不存在");
        return lot;
    }

    Object products(Req r) {
        settle();
        List<Object> list = new ArrayList<>();
        for (Lot lot : lots.values()) {
            list.add(m("pid", str(lot.seed, "pid"), "name", str(lot.seed, "name"), "img", str(lot.seed, "img"),
                    "status", num(lot.seed, "status"), "integral", n(lot.price), "batch", lot.batch,
                    "userName", lot.top == null ? null : lot.top.name));
        }
        return m("list", list);
    }

    Object info(Req r) {
        User u = s.accounts.user(r);
        Lot lot = lot(r);
        return m("productImg", str(lot.seed, "img"), "productName", str(lot.seed, "name"),
                "userName", lot.top == null ? null : lot.top.name, "userImg", lot.top == null ? null : lot.top.icon,
                "integral", n(lot.price), "batch", lot.batch, "type", lot.top == u ? 1 : 0, "history", lot.history);
    }

    Object bid(Req r) {
        User u = s.accounts.user(r);
        Lot lot = lot(r);
        double price = r.d("price", "integral");
        if (num(lot.seed, "status") != 1) throw new Fail("商品暂不可竞价");
        if (!lot.batch.equals(r.s("batch"))) throw new Fail("本场竞拍已结束");
        if (lot.top == u) throw new Fail("您当前是最高价格了");
        if (price <= lot.price) throw new Fail("出价需高于当前价格");
        if (u.integral < price) throw new Fail("迷你点不足");
        if (lot.top != null) {
            lot.top.integral += lot.price;
            outs.computeIfAbsent(lot.top, k -> new ArrayList<>()).add(notice(lot, lot.price, now()));
        }
        u.integral -= price;
        lot.top = u;
        lot.price = price;
        lot.history.add(0, m("userName", u.name, "userImg", u.icon, "integral", n(price), "createDate", date(now())));
        return true;
    }

    /** Unread out-bid notices; reading them marks them read. None: no body (the app shows a dialog for any list). */
    Object outbid(Req r) {
        User u = s.accounts.user(r);
        settle();
        List<Map<String, Object>> list = outs.remove(u);
        return list == null ? null : m("list", list);
    }

    /** A won lot's free claim (a prize exchange of its pid) takes it off the won list. */
    void claim(User u, String pid) {
        List<Map<String, Object>> won = wins.getOrDefault(u, new ArrayList<>());
        won.stream().filter(w -> w.get("pid").equals(pid)).findFirst().ifPresent(won::remove);
    }

    /** Lots won in the last 24 hours and not yet claimed; none: no body. */
    Object successes(Req r) {
        User u = s.accounts.user(r);
        settle();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> won : wins.getOrDefault(u, new ArrayList<>())) {
            if (now() - endOf((String) won.get("batch")) < DAY) list.add(won);
        }
        return list.isEmpty() ? null : m("list", list);
    }
}
