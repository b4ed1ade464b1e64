package com.pritania.util;

import static com.pritania.server.LiveBackend.await;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;

/** Finds and taps DialogUtil's dialogs (tagged with their class name) on a test screen. */
public final class Dialogs {

    private Dialogs() {
    }

    /** Waits (running the main looper and network replies) until a dialog of this type other than previous is showing. */
    public static <T extends DialogFragment> T shown(FragmentActivity activity, Class<T> type, DialogFragment previous) throws InterruptedException {
        FragmentManager fm = activity.getSupportFragmentManager();
        // The lambda returns null until the dialog is ready, which await treats as still waiting.
        return await(() -> {
            // Commits a pending show() so that the tag lookup can find it.
            fm.executePendingTransactions();
            Fragment f = fm.findFragmentByTag(type.getSimpleName());
            // Excluding previous waits for the next dialog of the same type; a non-null view means
            // click and findViewById can work on it.
            return type.isInstance(f) && f != previous && f.getView() != null ? type.cast(f) : null;
        });
    }

    static boolean isShowing(FragmentActivity activity, Class<? extends DialogFragment> type) {
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.executePendingTransactions();
        // Any fragment under the tag counts, whether or not its view exists yet.
        return fm.findFragmentByTag(type.getSimpleName()) != null;
    }

    static void click(DialogFragment dialog, int viewId) {
        // requireView throws if the dialog has no view yet.
        dialog.requireView().findViewById(viewId).performClick();
    }

    /** ActiveModel asks for a signed-in user. */
    static void signedIn(String uid) {
        // The uid fills the first two fields; the other values only complete the entity.
        SpUser.saveUserInfo(new UserInfoEntity(uid, uid, "", "测试", "", "", null));
    }
}
