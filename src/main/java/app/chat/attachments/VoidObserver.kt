package app.chat.attachments

import androidx.lifecycle.Observer
import app.channel.contact.DownloadResult

/**
 * Stateless singleton, so one instance serves every observeOnce call.
 */
object VoidObserver : Observer<DownloadResult> {
    // the result is not needed
    override fun onChanged(result: DownloadResult?) {
    }
}
