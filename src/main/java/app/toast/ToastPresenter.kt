/*
 * Shows toasts from plain text or string resources, cancelling the previous one first, so this
 * presenter keeps at most one toast on screen.
 */
package app.toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

class ToastPresenter(private val context: Context) : Toaster {
    private var toast: Toast? = null

    override fun show(text: String, duration: Int) {
        toast?.cancel()
        toast = Toast.makeText(context, text, duration)
            .also { it?.show() }
    }

    override fun showResource(@StringRes resId: Int, duration: Int) {
        toast?.cancel()
        toast = Toast.makeText(context, resId, duration)
            .also { it?.show() }
    }
}
