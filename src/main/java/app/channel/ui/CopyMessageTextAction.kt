/*
 * Copies a chat item's message text to the clipboard when invoked, doing nothing if the text or
 * context is null.
 */
package app.channel.ui

import android.content.Context
import app.chat.attachments.copyToClipboard
import app.db.migrations.ChatItem

class CopyMessageTextAction(val owner: ChatItem) : (Context?) -> Unit {

    override fun invoke(context: Context?) {
        val text = owner.message.message
        if (text != null && context != null) {
            context.copyToClipboard(text)
        }
    }
}
