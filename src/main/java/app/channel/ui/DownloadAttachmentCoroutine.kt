/*
 * Builds a coroutine block that starts downloading the attachment, attaches the holder's observer
 * to the returned stream, and stores that stream in downloadData.
 */
package app.channel.ui

import com.quaranix.messenger.android.feature.channel.VoiceMessageViewHolder
import com.quaranix.messenger.android.io.persistence.data.Attachment
import kotlinx.coroutines.CoroutineScope

fun VoiceMessageViewHolder.downloadAttachmentTask(attachment: Attachment): suspend CoroutineScope.() -> Unit = {
    fileTransferManager.download(attachment).let {
        it.observe(lifecycleOwner, observer)
        downloadData = it
    }
}
