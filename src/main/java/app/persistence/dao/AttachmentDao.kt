/*
 * Declares storage access for message attachments, looked up by local id, server id, post or
 * channel. The suspend members run as coroutines, and the others block the caller.
 */
package app.persistence.dao

import com.quaranix.messenger.android.io.persistence.data.Attachment

/** Attachments of messages. */
abstract class AttachmentDao : BaseDao<Attachment>() {
    /**
     * BaseDao declares no delete, so removal is declared here.
     */
    abstract fun deleteEntity(entity: Attachment): Int

    abstract suspend fun clearLocalUri(attachmentId: String?)

    abstract fun deleteByChannelId(channelId: String?): Int

    abstract fun deleteById(id: String?): Int

    abstract suspend fun findById(id: String?): Attachment?

    abstract suspend fun findByRemoteId(serverId: String?): Attachment?

    abstract fun listByPost(messageId: String?): List<Attachment>

    abstract suspend fun listAll(): List<Attachment>

    abstract suspend fun updateWebViewLink(id: String?, webViewLink: String?): Int

    abstract fun updateServerAndUrl(id: String?, serverId: String?, downloadUrl: String?): Int
}
