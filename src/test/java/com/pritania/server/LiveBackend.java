package com.pritania.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.pritania.MyApplication;
import com.pritania.cache.token.SpToken;
import com.pritania.core.login.LoginUtil;
import com.pritania.entity.LoginBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.lang.reflect.Field;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Call;

/**
 * For tests that go through the app's network code: starts the backend stand-in and points every
 * host of BaseHttpConfig at it (on one port for the JVM, see BackendServer), waits for replies (OkHttp
 * answers on its own threads and the app's callbacks are posted to Robolectric's paused main looper)
 * and logs in as SplashActivity does.
 */
public final class LiveBackend {

    /**
     * Upper bound for each await; a reply that never comes fails the test after this.
     */
    private static final long WAIT_MS = 5000;

    public final BackendServer server;

    private LiveBackend(BackendServer server) {
        this.server = server;
    }

    public static LiveBackend start() throws Exception {
        // ButterKnife turns clicks back on with a message on the main looper, which Robolectric
        // drops when a test ends: a click in an earlier test would switch them off for this one.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // FastClickUtil keeps the last tap, while Robolectric's clock starts over in each test.
        FastClickUtil.isFastClick(View.NO_ID);
        // Hosts are set only after the server has started, because its url is needed.
        LiveBackend backend = new LiveBackend(BackendServer.start());
        // All three hosts get the same url, so whichever one a model uses reaches this server.
        BaseHttpConfig.MINI_APP_URL = BaseHttpConfig.HOST_PROMISUS = BaseHttpConfig.HOST_EMERGENT_PROMISUS = backend.server.url();
        return backend;
    }

    public void stop() {
        server.stop();
    }

    /** Runs the main looper until the supplier gives a value; fails after a few seconds. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        // Wall-clock time, because replies arrive on OkHttp's threads in real time, not on
        // Robolectric's clock.
        long deadline = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            // The main looper is paused, so the app's callbacks run only when it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            // null means not yet; a caller waiting on a condition maps false to null, as the tests
            // do.
            if (v != null) return v;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("no reply within " + WAIT_MS + " ms");
            // A short sleep gives the network threads time without a busy spin.
            Thread.sleep(10);
        }
    }

    /** A callback that keeps the body; an error reply fails the test. */
    public static <T> CommonCallBack<T> into(AtomicReference<T> ref) {
        return new CommonCallBack<T>() {
            @Override
            public void onCallBack(T data) {
                ref.set(data);
            }

            @Override
            public void onError() {
                // Thrown on the main looper while await idles it, so an error reply fails the
                // test.
                throw new AssertionError("error reply");
            }
        };
    }

    /** The same for the calls that report the server's message: an error reply fails the test. */
    public static <T> CommonCallBackErrorMsg<T> intoWithErrorMsg(AtomicReference<T> ref) {
        return new CommonCallBackErrorMsg<T>() {
            @Override
            public void onCallBack(T data) {
                ref.set(data);
            }

            @Override
            public void onError(String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        };
    }

    /** A tourist login on this device id (LoginUtil's parameters, MyHttpUtil.post); keeps the token. */
    public LoginBean login(String deviceId) throws InterruptedException {
        // Each test logs in with its own device id, so its account, points and sign-in state are
        // its own.
        ThreePlatformUserInfoEntity tourist = new ThreePlatformUserInfoEntity(deviceId, "游客", "static/head/head.png", LoginPlatform.Tourist);
        AtomicReference<LoginBean> user = new AtomicReference<>();
        MyHttpUtil.post("app/appLogin", LoginUtil.INSTANCE.getLoginParameter(tourist, MyApplication.getAppContext()))
                .execute(new ClassCallBack<Result<LoginBean>>() {
                    @Override
                    public void onResponse(Result<LoginBean> result, int id) {
                        // Result code 1 is success; any other code fails with the server's
                        // message.
                        if (result.getResultCode() != 1) throw new AssertionError(result.getResultMsg());
                        // The token is saved before user is set, so once await returns, later
                        // calls already carry it.
                        SpToken.saveToken(result.getResultBody().getToken());
                        user.set(result.getResultBody());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        throw new AssertionError(e);
                    }
                });
        return await(user::get);
    }

    /** Draws on a product, as receiveNew gives them for a top-ten round (a round lasts days). */
    public void grantDraws(String token, int pid, int count) {
        // Every helper changes the server's state only while holding its monitor.
        synchronized (server) {
            Exchanges.Frag f = server.exchanges.frag(server.accounts.byToken(token), pid);
            // A deadline of 0 means no round is open yet; it is set once, so later grants keep the
            // first deadline.
            if (f.deadline == 0) f.deadline = BackendServer.now() + server.rule("fragmentDays") * BackendServer.DAY;
            // Draws add up: granting 2 twice gives 4.
            f.draws += count;
        }
    }

    /** No welfare categories, as a backend with none set up answers the category call. */
    public void emptyCategories() {
        synchronized (server) {
            // Replaces the seed's category list with an empty JSON array.
            server.seed.add("types", new JsonArray());
        }
    }

    /** Ads off, as config/showNewAd3 answers a build whose channel shows none. */
    public void adsOff() {
        synchronized (server) {
            server.seed.getAsJsonObject("adConfig").addProperty("open", false);
        }
    }

    /** A release newer than the seed's (the app's own version) for app/getVersionInfo to answer: its JSON. */
    public void release(String version) {
        synchronized (server) {
            // The argument is JSON text; it is parsed before it is stored, so malformed text
            // throws here.
            server.seed.add("version", JsonParser.parseString(version));
        }
    }

    /** Brings a product's pieces and draws to their end (they last fragmentDays). */
    public void expirePieces(String token, int pid) {
        synchronized (server) {
            // A deadline of now makes the pieces and draws expired from this moment.
            server.exchanges.frag(server.accounts.byToken(token), pid).deadline = BackendServer.now();
        }
    }

    /** Ends the raffle sessions taken part in, as raffleMinutes passing would: each moves back one session. */
    public void endRaffleSessions() {
        synchronized (server) {
            // Keys change, so the map is rebuilt: with raffleMinutes 30, a start at T moves to T -
            // 1,800,000 ms.
            TreeMap<Long, List<Object[]>> ended = new TreeMap<>();
            server.raffle.tickets.forEach((start, tickets) -> ended.put(start - server.rule("raffleMinutes") * 60_000L, tickets));
            // The new entries are collected first and copied back after the clear, not put while
            // forEach iterates.
            server.raffle.tickets.clear();
            server.raffle.tickets.putAll(ended);
        }
    }

    /** Moves a round's end to this many ms from now (0 ends it), as its 72 hours would. */
    public void endRoundIn(int id, long ms) {
        synchronized (server) {
            // An ms of 0 sets the end to now.
            server.exchanges.all.get(id).end = BackendServer.now() + ms;
        }
    }

    /** Ends the bidding batches, as their end hour (08:00, 16:00, 24:00) passing would. */
    public void endBiddingBatches() {
        synchronized (server) {
            // Batches are 8 hours long, so the batch of 8 hours ago is the one before the current
            // one, which has ended.
            server.bidding.lots.values().forEach(lot -> lot.batch = Bidding.batchOf(java.time.LocalDateTime.now().minusHours(8)));
        }
    }
}
