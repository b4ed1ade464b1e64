package com.pritania.activity;

import static com.pritania.activity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.server.LiveBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The puzzle draw screen of product 1 (a goods prize, type 1), as the ranking screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class FragmentDrawActivityTest {

    private LiveBackend backend;
    private Context app;
    private String token;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        app = MyApplication.getAppContext();
        token = Screens.signIn(backend, "device-d").getToken();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private FragmentDrawActivity open(int draws) throws InterruptedException {
        FragmentDrawActivity.start(Screens.host(), 1, 0, 1);
        FragmentDrawActivity draw = Screens.opened(FragmentDrawActivity.class);
        until(() -> shows(draw, draws));
        return draw;
    }

    private static boolean shows(FragmentDrawActivity draw, int draws) {
        return String.format("还剩%d次抽奖机会", draws).equals(((TextView) draw.findViewById(R.id.tv_fragment_draw_count)).getText().toString());
    }

    @Test
    public void aDrawUsesACountAndShowsThePieces() throws Exception {
        backend.grantDraws(token, 1, 2);
        FragmentDrawActivity draw = open(2);

        draw.findViewById(R.id.svga_view_go_draw).performClick();
        AlertDialog result = until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        ListAdapter items = result.getListView().getAdapter();
        assertTrue(items.getItem(items.getCount() - 1).toString().startsWith("拼图碎片"));
        until(() -> shows(draw, 1));
    }

    @Test
    public void noDrawsLeftOnlyTells() throws Exception {
        FragmentDrawActivity draw = open(0);
        draw.findViewById(R.id.svga_view_go_draw).performClick();
        assertEquals("没有抽奖次数", ShadowToast.getTextOfLatestToast());
    }
}
