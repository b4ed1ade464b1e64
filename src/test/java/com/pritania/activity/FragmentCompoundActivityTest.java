/*
 * Robolectric tests cover the puzzle-piece screen against a LiveBackend started for each test.
 * Screens helpers sign in, open activities from a host and wait with until. One test draws through
 * FragmentModel and checks that the six piece counters add up to the pieces drawn. Another taps
 * the draw screen until OrderInfoActivity starts, then expects the set in the out-of-time list as
 * spent. A third expires pieces on the backend and expects the row to show a date.
 */
package com.pritania.activity;

import static com.pritania.activity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.entity.DrawResultBean;
import com.pritania.model.FragmentModel;
import com.pritania.server.LiveBackend;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** The puzzle pieces screen as the draw screen opens it: the pieces held, and a won set in the out-of-time list. */
@RunWith(RobolectricTestRunner.class)
public class FragmentCompoundActivityTest {

    private LiveBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void thePiecesHeldAreShownAndAnIncompleteSetCannotCompound() throws Exception {
        backend.grantDraws(Screens.signIn(backend, "device-c").getToken(), 1, 1);
        AtomicReference<DrawResultBean> drawn = new AtomicReference<>();
        // The draw's reply is stored through LiveBackend.into so until can poll it below.
        FragmentModel.getInstance().drawFragment(MyApplication.getAppContext(), "1", "1", LiveBackend.into(drawn));
        // until blocks until the callback has stored a result; its pieces are the ones the
        // counters must add up to.
        int[] got = until(drawn::get).getFragments();

        FragmentCompoundActivity.start(Screens.host(), 1, "1", "");
        FragmentCompoundActivity pieces = Screens.opened(FragmentCompoundActivity.class);
        LinearLayout cells = pieces.findViewById(R.id.ll_fragments);
        until(() -> cells.getChildCount() == 6);
        int held = 0;
        for (int i = 0; i < 6; i++) {
            String cell = ((TextView) cells.getChildAt(i)).getText().toString();
            // The count follows the '×' in each cell's text, so "…×2" adds 2. The sum over the six
            // cells must equal the number of pieces drawn.
            held += Integer.parseInt(cell.substring(cell.indexOf('×') + 1));
        }
        assertEquals(got.length, held);
        TextView compound = pieces.findViewById(R.id.tv_compound);
        // One draw cannot complete a set, so compounding stays disabled.
        assertFalse(compound.isEnabled());
        assertEquals("集齐碎片即可合成", compound.getText().toString());
    }

    /** The one row of the out-of-time list, laid out. */
    private static View outTimeRow(FragmentCompoundActivity pieces) throws InterruptedException {
        RecyclerView list = pieces.findViewById(R.id.rv_out_time);
        until(() -> list.getAdapter().getItemCount() == 1);
        // The RecyclerView is measured and laid out at 1080×1920 by hand, so its first row exists
        // as a child before it is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    /**
     * Counts the AlertDialogs shown so far; each piece result shows one, so a rise means a draw
     * has finished.
     */
    private static long pieceResults() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count();
    }

    /** The stand-in's pieces are random: draws on the draw screen until the one that completes the set. */
    @Test
    public void theDrawThatCompletesTheSetWinsAndTheSetIsListedAsSpent() throws Exception {
        // Up to forty draws are granted, so the loop has draws to spare before the set is
        // complete.
        backend.grantDraws(Screens.signIn(backend, "device-c").getToken(), 1, 40);
        FragmentDrawActivity.start(Screens.host(), 1, 0, 1);
        FragmentDrawActivity draw = Screens.opened(FragmentDrawActivity.class);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent won = null;
        while (won == null) {
            // The count before the tap lets the wait below notice a new result dialog.
            long shown = pieceResults();
            // Waits for the remaining-draws label, which shows the screen is ready for the next
            // tap.
            until(() -> ((TextView) draw.findViewById(R.id.tv_fragment_draw_count)).getText().toString().startsWith("还剩"));
            draw.findViewById(R.id.svga_view_go_draw).performClick();
            // Stops on either a new result dialog or a started activity; peek leaves the started
            // intent in the queue for the next line.
            until(() -> pieceResults() > shown || app.peekNextStartedActivity() != null);
            // Null when only a piece dialog appeared, so the loop draws again.
            won = app.getNextStartedActivity();
        }
        assertEquals(OrderInfoActivity.class.getName(), won.getComponent().getClassName());

        FragmentCompoundActivity.start(Screens.host(), 1, "1", "");
        View row = outTimeRow(Screens.opened(FragmentCompoundActivity.class));
        assertEquals("兔兔草莓抱枕", ((TextView) row.findViewById(R.id.tv_fragment_name)).getText().toString());
        // The completed set is listed with its name and the spent status.
        assertEquals("兑换成功已销毁", ((TextView) row.findViewById(R.id.tv_fragment_status)).getText().toString());
    }

    @Test
    public void expiredPiecesAreListedWithTheirDate() throws Exception {
        String token = Screens.signIn(backend, "device-c").getToken();
        backend.grantDraws(token, 1, 1);
        backend.expirePieces(token, 1);

        FragmentCompoundActivity.start(Screens.host(), 1, "1", "");
        View row = outTimeRow(Screens.opened(FragmentCompoundActivity.class));
        // An expired row hides the status and shows a date starting with the yyyy-MM-dd form.
        assertEquals(View.GONE, row.findViewById(R.id.tv_fragment_status).getVisibility());
        assertTrue(((TextView) row.findViewById(R.id.tv_fragment_date)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d .*"));
    }
}
