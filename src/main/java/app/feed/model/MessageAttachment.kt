/*
 * Links one message id to one attachment id.
 */
package app.feed.model

data class MessageAttachment(
    val messageId: String,
    val attachmentId: String
){

    companion object {
        /**
         * Both ids blank, built on first access.
         */
        val defaultInstance by lazy { MessageAttachment("","") }
    }
}
