package app.persistence.dao

import com.quaranix.messenger.android.io.persistence.data.Attachment

abstract class AttachmentDao2 : BaseDao<Attachment?>() {
    abstract suspend fun updateWebViewLink(id: String?, webViewLink: String?): Int
}
