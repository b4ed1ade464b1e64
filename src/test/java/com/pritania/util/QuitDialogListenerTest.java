/*
 * setUp logs in on a fresh server and saves a signed-in user under the same id. It then builds the
 * screen subclass, which is only created and started. The tests call QuitDialogListener directly
 * instead of tapping the dialog, then check the reward dialog that opens and the score or activity
 * caches the reply writes. The reward tier depends on SpScore and SpActive at the time of the
 * call, so each test sets them first.
 */
package com.pritania.util;

import static com.pritania.server.LiveBackend.await;
import static com.pritania.util.Dialogs.isShowing;
import static com.pritania.util.Dialogs.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pritania.MyApplication;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.QuitDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.server.LiveBackend;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Leaving the home screen: a video keeps the user; below 8500 points it pays points, from 8500 it
 * pays activity, the less the more the user has (3 from 150, 4 from 100, 5 from 50, 8 from 10,
 * else 10).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class QuitDialogListenerTest {

    /** The home screen without its start-up work. */
    public static class Main extends MainActivity {
        /**
         * Left empty so that creating the activity shows nothing and starts no timers that could
         * show dialogs of their own.
         */
        @Override
        protected void initLayout() {
        }
    }

    private LiveBackend backend;
    private Main main;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        backend.login("quit-device");
        Dialogs.signedIn("quit-device");
        // Not resumed, which is enough for dialogs to be added to its fragment manager.
        main = Robolectric.buildActivity(Main.class).create().start().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void belowTheLimitTheVideoPaysPoints() throws Exception {
        DialogUtil.showQuitDialog(main);
        assertTrue(isShowing(main, QuitDialog.class));
        // Confirming the dialog is the same as watching the video, which is rewarded through the
        // server.
        new QuitDialogListener(main).onConfirm();
        shown(main, ScoreChangeTipDialog.class, null);
        // The score starts at 0, below 8500, so the reward is 500 points.
        assertEquals(500, SpScore.getScore(), 0);
    }

    @Test
    public void fromTheLimitTheVideoPaysActivityByTier() throws Exception {
        SpScore.saveScore(8500);
        // 150 is in the lowest tier, which pays 3.
        SpActive.saveActive(150);
        new QuitDialogListener(main).onConfirm();
        SimpleTipDialog first = shown(main, SimpleTipDialog.class, null);
        assertEquals(3, SpActive.getActive()); // the server's total: 0 + 3

        // Set to 8500 again so this second confirm also takes the activity path.
        SpScore.saveScore(8500);
        // 9 is below 10, so the reward is the full 10, and the server's total goes from 3 to 13.
        SpActive.saveActive(9);
        new QuitDialogListener(main).onConfirm();
        // Passing the first dialog makes the wait return the new tip, not the one already shown.
        shown(main, SimpleTipDialog.class, first);
        assertEquals(13, SpActive.getActive()); // + 10
    }

    @Test
    public void decliningLeavesTheApp() {
        // Declining the video finishes the screen.
        new QuitDialogListener(main).onCancel();
        assertTrue(main.isFinishing());
    }
}
