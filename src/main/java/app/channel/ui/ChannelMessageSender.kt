package app.channel.ui

import app.chat.attachments.ChatBoxView
import app.contact.sync.MessageDaoWrapper
import app.db.migrations.SessionPreferences
import app.feed.model.Message
import app.feed.model.SyncingState
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Stores what the chat box sends as an outgoing message (SENDING) of the chat, together with the
 * files picked for it; the message sender of the app posts it to the server. The message and the
 * links to its files are written in one transaction: the sender, which posts every SENDING message
 * whose files all have a server id, must never find the message before its files are linked.
 */
class ChannelMessageSender(
    private val channelId: String,
    private val messageDaoWrapper: MessageDaoWrapper,
    private val sessionPreferences: SessionPreferences,
    private val messageListScroller: MessageListScroller,
    private val errorHandler: ErrorStateHandler
) : CoroutineScope by MainScope(), KoinComponent {

    private val database: CoyoDatabase by inject()

    fun send(message: ChatBoxView.Message, hasAttachments: Boolean) {
        val text = when (message) {
            is ChatBoxView.Message.TextMessage -> message.text.trim()
        }
        // Nothing to send: no text and no picked files.
        if (text.isEmpty() && !hasAttachments) return
        launch {
            try {
                withContext(Dispatchers.IO) {
                    val created = maxOf(System.currentTimeMillis(), messageDaoWrapper.loadLastCreatedSuspended(channelId) + 1)
                    database.runInTransaction(Callable { messageDaoWrapper.saveOutgoingMessage(
                        Message(
                            channelId = channelId,
                            message = text,
                            created = created,
                            contact = sessionPreferences.getUserId(),
                            syncingState = SyncingState.SENDING,
                            hasAttachments = hasAttachments
                        )
                    ) })
                }
                messageListScroller.scrollToPosition(ScrollMode.SCROLL_TO_LAST_MESSAGE)
            } catch (t: Throwable) {
                errorHandler.handle(t)
            }
        }
    }
}
