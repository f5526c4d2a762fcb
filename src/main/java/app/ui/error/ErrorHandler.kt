/*
 * Turns errors into user feedback: known network and permission exceptions become short toasts,
 * and the rest are logged through Timber, IOExceptions at debug level and anything else as a
 * warning. Every toast path first asks canShowMessages whether the app is in the foreground and
 * then posts to the UI thread, so handle may be called from any thread. A toast that is skipped in
 * the background is dropped, not queued. Forced app updates are ignored here.
 */
package app.ui.error

import android.content.Context
import android.widget.Toast

import androidx.annotation.StringRes

import app.messenger.util.showToastFromContext
import app.util.AppLifecycleObserver

import app.error.ErrorReporter

import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.io.network.UploadFailedException
import com.quaranix.messenger.android.io.network.exceptions.AlreadyOnRequestedScreenException
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.network.exceptions.CantAccessOtherUserProfile
import com.quaranix.messenger.android.io.network.exceptions.CantAccessOwnProfile
import com.quaranix.messenger.android.io.network.exceptions.CantAccessPagesException
import com.quaranix.messenger.android.io.network.exceptions.ModuleNotSupportedException
import com.quaranix.zalando.engage.android.R

import org.jetbrains.anko.runOnUiThread

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import timber.log.Timber

/**
 * Shows a toast for known errors while the app can show messages
 * and passes other errors on to [Timber].
 */
open class ErrorHandler(private val appContext: Context) : ErrorReporter {

    /**
     * Branches are tried top to bottom and the first match wins, so SocketTimeoutException and
     * UnknownHostException, both IOException subclasses, get toasts before the general IOException
     * branch can log them.
     */
    override fun handle(throwable: Throwable) {
        when {
            throwable is AlreadyOnRequestedScreenException -> showToast(R.string.shared_already_on_requested_view_error)
            throwable is SocketTimeoutException -> showToast(R.string.shared_socket_timeout_exception)
            throwable is UnknownHostException -> showToast(R.string.shared_unknown_host_exception)
            throwable is AppUpdateForcedException -> Unit // ignore
            // The file name is formatted into the message, so this branch builds the toast itself
            // instead of using showToast, which takes only a resource id; it applies the same
            // foreground check and UI-thread post.
            throwable is UploadFailedException -> if (canShowMessages()) {
                appContext.getString(R.string.file_upload_failed, throwable.fileName)!!.let { msg ->
                    appContext.runOnUiThread { Toast.makeText(this, msg, Toast.LENGTH_SHORT).show() }
                }
            }
            // Shows the same no-permission text as the four access branches below, but builds the
            // Toast directly rather than going through showToast.
            throwable is ModuleNotSupportedException -> if (canShowMessages()) {
                appContext.getString(R.string.shared_no_permission_subtitle)!!.let { msg ->
                    appContext.runOnUiThread { Toast.makeText(this, msg, Toast.LENGTH_SHORT).show() }
                }
            }
            throwable is CantAccessOtherUserProfile -> showToast(R.string.shared_no_permission_subtitle)
            throwable is CantAccessOwnProfile -> showToast(R.string.shared_no_permission_subtitle)
            throwable is CantAccessCommunitiesException -> showToast(R.string.shared_no_permission_subtitle)
            throwable is CantAccessPagesException -> showToast(R.string.shared_no_permission_subtitle)
            throwable is IOException -> Timber.d(throwable)
            else -> Timber.w(throwable)
        }
    }

    /**
     * Requires appContext to be the CoyoApplication instance and its lifecycleCallbacks to be an
     * AppLifecycleObserver; any other type makes these casts throw ClassCastException.
     */
    private fun canShowMessages(): Boolean {
        val lf = (appContext as CoyoApplication).lifecycleCallbacks
        return (lf as AppLifecycleObserver).isInForeground()
    }

    /**
     * Resolves the string from the resource id inside showToastFromContext, on the UI thread.
     */
    private fun showToast(@StringRes id: Int) {
        if (canShowMessages()) {
            appContext.runOnUiThread {
                showToastFromContext(this, id)
            }
        }
    }

}
