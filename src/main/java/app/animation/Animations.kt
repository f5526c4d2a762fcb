package app.animation

import android.app.Activity
import java.io.Serializable

/**
 * The transition an activity plays when it finishes; passed to it as an intent extra.
 */
interface Animations : Serializable {
    fun applyExitTransition(activity: Activity)
}
