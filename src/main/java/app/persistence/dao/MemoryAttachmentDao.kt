package app.persistence.dao

import com.quaranix.messenger.android.io.persistence.data.Attachment

abstract class MemoryAttachmentDao : BaseDao<Attachment?>() {
    abstract suspend fun updateWebViewLink(id: String?, webViewLink: String?): Int
}
