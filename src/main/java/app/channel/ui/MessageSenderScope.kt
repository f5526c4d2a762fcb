/*
 * Polls the message store for outgoing messages, then posts each one whose uploads all carry a
 * server id. A single sender coroutine runs on the API dispatcher under a supervisor job, and
 * startSendingMessages is what starts it. A post that fails for one message is reported once and
 * retried on later passes. A failed load is only logged, and the loop goes on.
 */
package app.channel.ui

import app.contact.sync.MessageDaoWrapper
import app.network.interactors.ChannelsRepository
import app.ui.error.ErrorStateHandler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Sends the messages stored as SENDING, once all their uploads have a server id.
 */
class MessageSenderScope(
    private val channelsRepository: ChannelsRepository,
    private val errorHandler: ErrorStateHandler,
    private val messageDao: MessageDaoWrapper,
    private val apiDispatcher: CoroutineContext
) : CoroutineScope {

    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = apiDispatcher + job

    private var sender: Job? = null

    fun startSendingMessages() {
        // A call made while the loop is still active is ignored, so no second loop starts beside
        // it.
        if (sender?.isActive == true) return
        sender = launch {
            // Ids of messages whose last post failed. The set lives across passes, so a run of
            // repeated failures is reported only once.
            val failed = mutableSetOf<String>()
            while (isActive) {
                try {
                    val queued: List<MessageWithUploads> = messageDao.loadMessagesWithAttachmentsToSend()
                    queued
                        .filter { pending -> pending.uploads.all { it.fileUpload.serverUid != null } }
                        .forEach { pending ->
                            try {
                                channelsRepository.postMessage(pending)
                                // A success clears the id, so a later failure of the same message
                                // is reported again.
                                failed -= pending.message.id
                            } catch (e: CancellationException) {
                                // Rethrown so that cancelling the job ends the loop instead of
                                // being handled as a send error.
                                throw e
                            } catch (t: Throwable) {
                                // Reported once; the message stays SENDING and is tried again on the next pass.
                                if (failed.add(pending.message.id)) errorHandler.handle(t)
                            }
                        }
                } catch (e: CancellationException) {
                    // Rethrown here too, so cancellation during the load is not logged as a
                    // warning.
                    throw e
                } catch (t: Throwable) {
                    Timber.w(t)
                }
                // Waits one second between passes; the delay also ends the loop at once on
                // cancellation.
                delay(1000)
            }
        }
    }
}
