package app.channel.contact

import androidx.core.content.FileProvider
import com.quaranix.messenger.android.io.persistence.data.Attachment
import java.io.File

internal class AttachmentShareAction(val opener: AttachmentOpener, private val attachment: Attachment) : (Attachment) -> Unit {
    override fun invoke(it: Attachment) {
        // The MIME type comes from the invoked attachment, while the file comes from the one given
        // at construction.
        opener.shareFile(
                it.originalMimeType ?: "*/*",
                FileProvider.getUriForFile(
                            opener.context,
                            opener.fileProviderAuthority,
                            File(opener.resolveLocalPath(attachment))))
    }
}
