/*
 * Tracks live activities by appending each one on creation and removing it on destruction, so the
 * list stays in creation order. It only works once registered with the Application, and exitApp
 * and currentActivity both read that list.
 */
package com.pritania

import android.app.Activity
import android.app.Application
import android.os.Bundle

import java.util.LinkedList

class MyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks{
    /**
     * The same mutable instance is returned by getActivityList, so callers can change it.
     */
    internal var list = LinkedList<Activity>()

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        // A null activity is skipped, so the list never holds null.
        activity?.let { list.add(it) }
    }

    override fun onActivityStarted(activity: Activity?) {
    }

    override fun onActivityResumed(activity: Activity?) {
    }

    override fun onActivityPaused(activity: Activity?) {
    }

    override fun onActivityStopped(activity: Activity?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity?) {
        activity?.let { list.remove(it) }
    }

    fun getActivityList() = list

    fun exitApp() {
        for (activity in list) {
            // finish only requests closing, and removal happens later in onActivityDestroyed, so
            // the loop does not modify the list while it iterates.
            activity.finish()
        }
    }

    val currentActivity: Activity
        get() = list.last
}
