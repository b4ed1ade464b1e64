/*
 * Runs the app's start under Robolectric and reports what the main screen ends up showing. One
 * test starts LiveBackend, grants permissions, builds SplashActivity and accepts its dialog
 * through StartFlow, then builds MainActivity from the intent the splash started. It waits until
 * SpUser reports a login before reading anything. The bottom tabs' labels, the user and points,
 * and the visible texts are then printed, and the decor view is drawn into a PNG. LiveBackend is
 * stopped in a finally block.
 */
package com.pritania;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.activity.SplashActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.server.LiveBackend;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would, here under Robolectric: the backend stand-in on a free loopback
 * port, SplashActivity from the launcher, the first-run disclaimer accepted as a new user would,
 * then the main screen. Prints what it shows and writes a screenshot to target/main-screen.png.
 * Run: mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Started before any activity is built, so it is already serving when the splash begins;
        // the returned handle is what the finally block stops.
        LiveBackend backend = LiveBackend.start();
        try {
            // Granted up front, so no system prompt stands between the splash and its dialog.
            StartFlow.grantPermissions();
            // setup() runs create, start, resume and makes the window visible, so the dialog is
            // attached and can be found in the fragment manager.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            StartFlow.acceptDisclaimer(splash);
            // Idles the main looper in 200 ms steps and drops any other started activity until one
            // targets MainActivity, then hands back that intent.
            Intent next = StartFlow.awaitNextActivity(MainActivity.class);
            // Built from the splash's intent rather than bare, so MainActivity gets whatever
            // extras the splash put on it.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // await polls until the supplier returns non-null, so checkLogin's false is mapped to
            // null to keep waiting.
            LiveBackend.await(() -> SpUser.checkLogin() ? true : null);
            // Drains what the login posted to the main thread before the screen is read.
            shadowOf(Looper.getMainLooper()).idle();

            // mainTabs searches breadth first, so the bottom tabs are reached before the home
            // page's inner TabLayout with the same id.
            TabLayout tabs = StartFlow.mainTabs(main);
            System.out.println("== main screen ==");
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // Each label sits in the tab's custom view under tab_text, not in the tab's own
                // text.
                TextView text = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
                System.out.println("tab " + (i + 1) + ": " + text.getText());
            }
            System.out.println("user: " + SpUser.getUserInfo().getName() + "  points: " + SpScore.getNoZeroScoreStr());
            List<String> texts = new ArrayList<>();
            // Only the decor view's tree is walked, so texts in dialogs with their own windows are
            // not listed.
            visibleTexts(main.getWindow().getDecorView(), texts);
            System.out.println("visible texts: " + texts);

            View root = main.getWindow().getDecorView();
            // Sized to the laid-out decor view; the qualifier's 360 by 640 dp at xhdpi (2x) gives
            // 720 by 1280 pixels, and NATIVE graphics mode makes draw() produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Relative path, so the file goes under the working directory's target folder, which a
            // Maven build creates.
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    /**
     * Depth first in child order. A view that is not VISIBLE is skipped with its whole subtree, so
     * nothing under a GONE or INVISIBLE parent is listed. Empty TextViews are left out.
     */
    private static void visibleTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) visibleTexts(group.getChildAt(i), texts);
        }
    }
}
