package app.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the started, stopped, resumed and paused activities of the app, so subclasses can tell
 * whether any of its screens is in front.
 */
open class ActivityTracker : Application.ActivityLifecycleCallbacks {
    val startedCount = AtomicInteger()
    val stoppedCount = AtomicInteger()
    val resumedCount = AtomicInteger()
    val pausedCount = AtomicInteger()

    fun isInForeground(): Boolean = resumedCount.get() > pausedCount.get()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        startedCount.incrementAndGet()
    }

    override fun onActivityResumed(activity: Activity) {
        resumedCount.incrementAndGet()
    }

    override fun onActivityPaused(activity: Activity) {
        pausedCount.incrementAndGet()
    }

    override fun onActivityStopped(activity: Activity) {
        stoppedCount.incrementAndGet()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
