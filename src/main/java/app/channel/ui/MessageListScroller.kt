package app.channel.ui

import androidx.recyclerview.widget.RecyclerView
import app.messenger.util.canScrollDown
import app.messenger.util.canScrollUp
import app.contact.sync.MessageDaoWrapper
import app.db.migrations.SessionPreferences
import app.error.ErrorReporter
import app.sync.ModelSyncer
import io.reactivex.Scheduler
import androidx.paging.PagedList
import app.db.migrations.ChatItem

class MessageListScroller(
        private val mainScheduler: Scheduler,
        val messageDaoWrapper: MessageDaoWrapper,
        val channelId: String,
        internal val channelActivity: MessageChannelActivity,
        private val sharedPrefsStorage: SessionPreferences,
        private val errorHandler: ErrorReporter,
        private val modelSyncer: ModelSyncer
) {

    lateinit var viewModel: ChannelViewModel

    /** The chat screen whose message list this scrolls. */
    val owner: MessageChannelActivity
        get() = channelActivity

    /** Scrolls down to new messages while the list sits at its bottom. */
    val messagesObserver = MessagesObserver<PagedList<ChatItem>>(this)

    /**
     * SCROLL_TO_LAST_MESSAGE while the list sits at its bottom, NORMAL otherwise;
     * ChannelScrollPositionFunction also resets it after a jump.
     */
    var scrollMode: ScrollMode = ScrollMode.SCROLL_TO_LAST_MESSAGE

    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val scrolledToLastMessage = !recyclerView.canScrollDown()
            scrollMode = if (scrolledToLastMessage) ScrollMode.SCROLL_TO_LAST_MESSAGE else ScrollMode.NORMAL

            // Reaching the top asks for older messages of this channel; this can fire on every
            // scroll state change while at the top.
            if (!recyclerView.canScrollUp()) {
                modelSyncer.syncOnBackwards(channelId)
            }
        }
    }

    fun scrollToPosition(position: Int) {
        // An empty or adapter-less list is not scrolled; negative positions clamp to 0.
        if ((channelActivity.getBinding().messageListView.adapter?.itemCount ?: 0) > 0) {
            channelActivity.getBinding().messageListView.scrollToPosition(if (position < 0) 0 else position)
        }
    }

    /**
     * The list shows the newest message at position 0 (at the bottom), so the last message is at 0
     * and the first unread one at the unread count minus one.
     */
    fun scrollToPosition(mode: ScrollMode) {
        when (mode) {
            ScrollMode.SCROLL_TO_LAST_MESSAGE -> scrollToPosition(0)
            ScrollMode.SCROLL_TO_FIRST_UNREAD_MESSAGE -> ChannelScrollPositionFunction(UnreadCountConsumer(UnreadCountLoader(this)),
                (viewModel.messageCount(channelId).value ?: 0) - 1)(channelActivity.getBinding().messageListView)
            ScrollMode.NORMAL -> Unit
        }
    }
}
