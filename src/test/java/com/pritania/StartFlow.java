package com.pritania;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import com.pritania.server.LiveBackend;

import org.robolectric.RuntimeEnvironment;

/** The start as a new user goes through it: shared by the launcher and the start tests. */
public final class StartFlow {

    private StartFlow() {
    }

    /** The permissions SplashActivity asks for, granted as the user would at the system prompt. */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Taps the confirm button of the dialog the activity shows (the first-run disclaimer). */
    static void acceptDisclaimer(FragmentActivity activity) throws InterruptedException {
        DialogFragment dialog = LiveBackend.await(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment) return (DialogFragment) fragment;
            }
            return null;
        });
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen's bottom tabs (the home page holds a TabLayout of the same id). */
    public static TabLayout mainTabs(Activity main) {
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>();
        queue.add(main.findViewById(android.R.id.content));
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof TabLayout && view.getId() == R.id.tab_layout) return (TabLayout) view;
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) queue.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return null;
    }

    /** Runs the app's clocks and replies until it starts the given activity; returns its intent. */
    static Intent awaitNextActivity(Class<?> activity) throws InterruptedException {
        return LiveBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && !activity.getName().equals(next.getComponent().getClassName())) {
                System.out.println("started: " + next);
            }
            return next != null && activity.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
    }
}
