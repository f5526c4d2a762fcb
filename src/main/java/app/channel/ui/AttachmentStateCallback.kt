package app.channel.ui

import androidx.lifecycle.Observer

/**
 * Runs the action that AttachmentStateMapper chose for the transfer state of a tapped attachment.
 */
object AttachmentStateCallback : Observer<Any> {
    override fun onChanged(action: Any?) {
        (action as? Function0<*>)?.invoke()
    }
}
