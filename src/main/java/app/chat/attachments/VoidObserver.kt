package app.chat.attachments

import androidx.lifecycle.Observer
import app.channel.contact.FileSharingResult

/**
 * Stateless singleton, so one instance serves every observeOnce call.
 */
object VoidObserver : Observer<FileSharingResult> {
    // the result is not needed
    override fun onChanged(result: FileSharingResult?) {
    }
}
