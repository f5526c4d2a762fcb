package app.channel.ui

import android.content.Context
import app.chat.attachments.copyToClipboard
import app.io.data.MessageItem

/**
 * Copies the message text to the clipboard, skipping null text or context.
 */
class OpenLinkAction(val owner: MessageItem) : (Context?) -> Unit {

    override fun invoke(context: Context?) {
        val text = owner.message.text
        if (text != null && context != null) {
            copyToClipboard(context, text)
        }
    }
}
