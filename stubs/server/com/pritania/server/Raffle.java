/*
 * Keeps an in-memory raffle in which tickets are grouped under the start time of the fixed-length
 * session they were taken in. Every package-visible method except the constructor first calls
 * settle, directly or through current. Settle draws a weighted prize type for each ticket in every
 * session that has ended, credits points, activity or a card to the user, and stores a record for
 * that user, plus a winners entry when the product is won. It then drops the settled session.
 * Session ids are minutes since the epoch, and current rejects any other id.
 */
package com.pritania.server;

import static com.pritania.server.BackendServer.*;

import com.google.gson.*;
import com.pritania.server.Accounts.User;

import java.time.*;
import java.util.*;

/**
 * Raffle pool: one session every raffleMinutes from midnight. Tickets (takeDrawNew) are free;
 * when the session ends each ticket draws a record type by weight: 8 the product, 1/3/6 66/128/488
 * points, 2/4/5 2/5/20 activity, 7 a rush card.
 */
final class Raffle {

    /** type, weight out of 100 */
    private static final int[][] PRIZES = {{8, 3}, {1, 25}, {2, 20}, {3, 15}, {4, 15}, {5, 10}, {6, 7}, {7, 5}};

    private static final class Rec {
        final long at;
        final Map<String, Object> body;
        boolean seen;

        Rec(long at, Map<String, Object> body) { this.at = at; this.body = body; }
    }

    private final BackendServer s;
    final TreeMap<Long, List<Object[]>> tickets = new TreeMap<>(); // session start -> {user, pid}
    private final Map<User, List<Rec>> records = new HashMap<>();
    private final List<Rec> winners = new ArrayList<>();

    Raffle(BackendServer s) { this.s = s; }

    private long length() { return s.rule("raffleMinutes") * 60_000L; }

    private static long dayStart(long t) {
        ZoneId zone = ZoneId.systemDefault();
        return Instant.ofEpochMilli(t).atZone(zone).toLocalDate().atStartOfDay(zone).toInstant().toEpochMilli();
    }

    private long sessionStart(long t) { return dayStart(t) + (t - dayStart(t)) / length() * length(); }

    private static int id(long start) { return (int) (start / 60_000L); }

    private void settle() {
        for (Iterator<Map.Entry<Long, List<Object[]>>> it = tickets.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Long, List<Object[]>> session = it.next();
            long end = session.getKey() + length();
            if (end > now()) break;
            for (Object[] ticket : session.getValue()) {
                User u = (User) ticket[0];
                JsonObject p = s.product((int) ticket[1]);
                int roll = s.random.nextInt(100), type = 0;
                for (int[] prize : PRIZES) {
                    roll -= prize[1];
                    if (roll < 0 && type == 0) type = prize[0];
                }
                if (type == 1 || type == 3 || type == 6) u.integral += type == 1 ? 66 : type == 3 ? 128 : 488;
                if (type == 2 || type == 4 || type == 5) u.activity += type == 2 ? 2 : type == 4 ? 5 : 20;
                if (type == 7) s.exchanges.grantCard(u);
                Map<String, Object> body = m("type", type, "productImg", type == 8 ? str(p, "img") : null,
                        "productName", type == 8 ? str(p, "name") : null,
                        "time", (session.getKey() - dayStart(session.getKey())) / 1000, "createDate", date(end));
                records.computeIfAbsent(u, k -> new ArrayList<>()).add(0, new Rec(end, body));
                if (type == 8) {
                    winners.add(0, new Rec(end, m("name", u.name, "productName", str(p, "name"), "productImg", str(p, "img"),
                            "createDate", date(end))));
                }
            }
            it.remove();
        }
    }

    private long current(Req r) {
        settle();
        long start = sessionStart(now());
        if (r.i("id") != id(start)) throw new Fail("本场已开奖");
        return start;
    }

    private Map<String, Object> item(long start, int pid, User u) {
        JsonObject p = s.product(pid);
        int all = 0, mine = 0;
        for (Object[] t : tickets.getOrDefault(start, new ArrayList<>())) {
            if ((int) t[1] == pid) {
                all++;
                if (t[0] == u) mine++;
            }
        }
        return m("pid", pid, "name", str(p, "name"), "img_url", str(p, "img"), "drawCount", mine, "allDrawCount", all);
    }

    private List<Object> pool(long start, User u) {
        List<Object> list = new ArrayList<>();
        for (JsonElement pid : s.seed.getAsJsonArray("rafflePool")) list.add(item(start, pid.getAsInt(), u));
        return list;
    }

    Object banner(Req r) {
        settle();
        long start = sessionStart(now());
        return m("id", id(start), "countdown", (int) ((start + length() - now()) / 1000));
    }

    Object details(Req r) {
        User u = s.accounts.user(r);
        return m("list", pool(current(r), u));
    }

    Object take(Req r) {
        User u = s.accounts.user(r);
        long start = current(r);
        int pid = r.i("pid");
        boolean inPool = false;
        for (JsonElement p : s.seed.getAsJsonArray("rafflePool")) inPool |= p.getAsInt() == pid;
        if (!inPool) throw new Fail("商品不在奖池中");
        tickets.computeIfAbsent(start, k -> new ArrayList<>()).add(new Object[]{u, pid});
        return item(start, pid, u);
    }

    Object jackpot(Req r) {
        settle();
        long start = sessionStart(now());
        return m("id", id(start), "list", pool(start, null));
    }

    /** unseenOnly: the records not yet returned this way (getLastDrawRecord), then marked seen. */
    Object records(User u, boolean unseenOnly) {
        settle();
        List<Object> list = new ArrayList<>();
        for (Rec rec : records.getOrDefault(u, new ArrayList<>())) {
            if (unseenOnly && rec.seen) continue;
            if (unseenOnly) rec.seen = true;
            list.add(rec.body);
        }
        return m("list", list);
    }

    Object sevenDays(Req r) {
        settle();
        List<Object> list = new ArrayList<>();
        for (Rec rec : winners) if (now() - rec.at < 7 * DAY) list.add(rec.body);
        return m("list", list);
    }
}
