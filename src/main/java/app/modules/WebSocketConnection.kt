/*
 * Holds a bound connection to WebSocketService: bindToService starts the binding, the system later
 * reports the service through the callbacks, and unbind releases it. service stays null until
 * onServiceConnected runs, which happens after bindToService has returned.
 */
package app.modules

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.db.migrations.SessionPreferences
import com.quaranix.messenger.android.io.network.WebSocketService
import timber.log.Timber

class WebSocketConnection(
    private val context: Context,
    private val sharedPrefsStorage: SessionPreferences
) : ServiceConnection {
    var service: WebSocketService? = null
    var bound = false

    /** The session store this connection was built with. */
    val prefs: SessionPreferences
        get() = sharedPrefsStorage

    /**
     * Binds the web socket service once; bindService returns false when the binding fails, so a
     * later call tries again.
     */
    fun bindToService() {
        if (!bound) {
            bound = context.bindService(
                Intent(context, WebSocketService::class.java),
                this,
                Context.BIND_AUTO_CREATE
            )
        }
    }

    fun unbind() {
        if (bound) {
            try {
                context.unbindService(this)
            } catch (e: Throwable) {
                Timber.e(e)
            } finally {
                // Reset even when unbindService throws, so the next bindToService binds afresh.
                bound = false
            }
        }
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // Assumes the binder is a WebSocketService.ServiceBinder; any other value makes the cast
        // throw.
        service = (binder as WebSocketService.ServiceBinder).service
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // Only clears service; bound stays true, so bindToService will not bind again until unbind
        // runs.
        service = null
    }
}
