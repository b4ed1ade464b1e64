/*
 * Each test logs in on a fresh server and waits with await for each model's callback. into and
 * intoWithErrorMsg fail the test on any error reply. The jump test opens a round and then reads
 * the ranking before and after one jump. The draw test grants draws directly on the server's state
 * and reads the count around one draw.
 */
package com.pritania.model;

import static com.pritania.server.LiveBackend.await;
import static com.pritania.server.LiveBackend.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pritania.MyApplication;
import com.pritania.entity.DrawCountBean;
import com.pritania.entity.DrawResultBean;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.NewRankingBean;
import com.pritania.server.LiveBackend;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A ranking round and puzzle draws, through the app's models against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RankingModelsTest {

    private LiveBackend backend;
    private Context app;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        app = MyApplication.getAppContext();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aJumpAddsAFloor() throws Exception {
        backend.login("device-4");
        // a prize exchange (type 6) is free and opens a round with one turn
        AtomicReference<ExchangeBean> round = new AtomicReference<>();
        ExchangeModel.getInstance().exchangeEntity(app, 7, "order-2", 6, 0, "", "session-1", LiveBackend.intoWithErrorMsg(round));
        // The new round's id, which the ranking calls below are keyed on.
        int id = await(round::get).getId();

        AtomicReference<NewRankingBean> before = new AtomicReference<>(), after = new AtomicReference<>();
        RankingModel.getInstance().getRankingList(app, id, into(before));
        // No jumps yet in the new round.
        assertEquals(0, await(before::get).getJumpInfo().getCount());
        RankingModel.getInstance().jumpRanking(app, id, into(after));
        assertEquals(1, await(after::get).getJumpInfo().getCount());
        // Each jump uses one turn, so the count of turns left drops by one.
        assertEquals(before.get().getTakeCount() - 1, after.get().getTakeCount());
    }

    @Test
    public void aDrawUsesUpADrawCount() throws Exception {
        // Two draws on product 1 are granted under the new account's token.
        backend.grantDraws(backend.login("device-5").getToken(), 1, 2);
        AtomicReference<DrawCountBean> count = new AtomicReference<>();
        FragmentModel.getInstance().getUserDrawCount(app, "1", "1", into(count));
        assertEquals(2, await(count::get).getCount());

        AtomicReference<DrawResultBean> draw = new AtomicReference<>();
        FragmentModel.getInstance().drawFragment(app, "1", "1", into(draw));
        // Not timed out, because grantDraws set the deadline fragmentDays ahead.
        assertFalse(await(draw::get).isFragmentTimeOut());
        assertTrue(draw.get().getFragments().length > 0);

        // Cleared so the wait below returns the new reply, not the old count of 2.
        count.set(null);
        FragmentModel.getInstance().getUserDrawCount(app, "1", "1", into(count));
        // 2 granted minus the 1 used by the draw.
        assertEquals(1, await(count::get).getCount());
    }
}
