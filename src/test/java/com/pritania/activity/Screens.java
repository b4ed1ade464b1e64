package com.pritania.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pritania.MyApplication;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.LoginBean;
import com.pritania.entity.NewRankingBean;
import com.pritania.model.ExchangeModel;
import com.pritania.model.RankingModel;
import com.pritania.server.LiveBackend;
import com.pritania.util.HostActivity;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Screens with endless animations: opened and run in short clock steps (idle() would never return). */
final class Screens {

    private Screens() {
    }

    /** Logs in as SplashActivity does and keeps the user, as the screens read the uid. */
    static LoginBean signIn(LiveBackend backend, String deviceId) throws InterruptedException {
        LoginBean user = backend.login(deviceId);
        // Only the ids and the name from the login are kept; the other fields are blank or null.
        SpUser.saveUserInfo(new UserInfoEntity(user.getUserId(), user.getUid(), "", user.getName(), "", "", null));
        return user;
    }

    /** A round as a claim (prize exchange, type 6) opens it; its id. */
    static int round() throws InterruptedException {
        AtomicReference<ExchangeBean> round = new AtomicReference<>();
        // pid 7 and type 6, the same pid the tests open the ranking screen with.
        ExchangeModel.getInstance().exchangeEntity(MyApplication.getAppContext(), 7, "order-2", 6, 0, "", "session-1", LiveBackend.intoWithErrorMsg(round));
        return until(round::get).getId();
    }

    /** Floors built as the ranking screen does: the first turn, then a video's conversion for each more. */
    static void build(int id, int floors) throws InterruptedException {
        for (int i = 0; i < floors; i++) {
            AtomicReference<NewRankingBean> done = new AtomicReference<>();
            // The first floor needs only jumpRanking; each later one needs an addJump first.
            // build(id, 4) makes 3 addJump and 4 jumpRanking calls.
            if (i > 0) {
                RankingModel.getInstance().addJump(MyApplication.getAppContext(), id, LiveBackend.into(done));
                LiveBackend.await(done::get);
            }
            // Cleared so the await waits for the jump's own reply, not the addJump reply already
            // held.
            done.set(null);
            RankingModel.getInstance().jumpRanking(MyApplication.getAppContext(), id, LiveBackend.into(done));
            LiveBackend.await(done::get);
        }
    }

    /** A screen of the app to start the screens under test from, as the app does. */
    static Activity host() {
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /** Opens the screen its start method asked for. */
    static <T extends Activity> T opened(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails on a different screen than asked for; with no started activity, the intent is null
        // and this throws.
        if (!type.getName().equals(intent.getComponent().getClassName())) throw new AssertionError(intent);
        return Robolectric.buildActivity(type, intent).create().start().resume().get();
    }

    /** Runs the clock and replies for about this long. */
    static void runFor(long millis) throws InterruptedException {
        // Bounded by the wall clock because backend replies take real time; each pass advances the
        // main looper by 50 ms, and the sleep lets replies arrive.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the clock in 250 ms steps until the supplier gives a value (or true); fails after 15 s. */
    static <T> T until(Supplier<T> value) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            T v = value.get();
            // FALSE counts as not yet, so boolean conditions work; any other non-null value ends
            // the wait and is returned.
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            // The deadline is checked after a poll, so at least one poll always runs.
            if (System.currentTimeMillis() > deadline) throw new AssertionError("not within 15 s");
            Thread.sleep(10);
        }
    }
}
