package app.persistence.dao

import app.feed.model.MessageAttachment

/** Links between messages and their attachments. */
abstract class MessageAttachmentDao : BaseDao<MessageAttachment>() {
    abstract fun deleteByMessage(messageId: String?): Int

    abstract fun deleteByAttachment(attachmentId: String?): Int
}
