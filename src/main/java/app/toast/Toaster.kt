package app.toast

import androidx.annotation.StringRes

/**
 * Shows short messages to the user, replacing the one shown before.
 */
interface Toaster {
    fun show(text: String, duration: Int)

    fun showResource(@StringRes resId: Int, duration: Int)
}
