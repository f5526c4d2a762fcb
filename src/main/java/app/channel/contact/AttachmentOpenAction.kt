package app.channel.contact

import com.quaranix.messenger.android.io.persistence.data.Attachment
import java.io.File

class AttachmentOpenAction(val opener: AttachmentOpener, private val attachment: Attachment) : (Attachment) -> Unit {
    /**
     * The argument is ignored; the attachment given to the constructor is the one opened.
     */
    override fun invoke(it: Attachment) {
        opener.openFile(File(opener.resolveLocalPath(attachment)), attachment.originalMimeType?: "*/*")
    }
}
