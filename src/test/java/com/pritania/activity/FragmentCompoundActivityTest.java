package com.pritania.activity;

import static com.pritania.activity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.LinearLayout;
import android.widget.TextView;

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

/** The puzzle pieces screen as the draw screen opens it, after one draw. */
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
        FragmentModel.getInstance().drawFragment(MyApplication.getAppContext(), "1", "1", LiveBackend.into(drawn));
        int[] got = until(drawn::get).getFragments();

        FragmentCompoundActivity.start(Screens.host(), 1, "1", "");
        FragmentCompoundActivity pieces = Screens.opened(FragmentCompoundActivity.class);
        LinearLayout cells = pieces.findViewById(R.id.ll_fragments);
        until(() -> cells.getChildCount() == 6);
        int held = 0;
        for (int i = 0; i < 6; i++) {
            String cell = ((TextView) cells.getChildAt(i)).getText().toString();
            held += Integer.parseInt(cell.substring(cell.indexOf('×') + 1));
        }
        assertEquals(got.length, held);
        TextView compound = pieces.findViewById(R.id.tv_compound);
        assertFalse(compound.isEnabled());
        assertEquals("集齐碎片即可合成", compound.getText().toString());
    }
}
