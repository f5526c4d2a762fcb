package app.util

import android.app.Activity
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.setContentView

/** Builds this layout as the content of [activity], once the activity itself is created. */
fun <T : Activity> AnkoComponent<T>.onViewCreated(activity: T) {
    setContentView(activity)
}
