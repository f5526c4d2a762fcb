package app.sync

import app.contact.sync.MessageDaoWrapper
import app.feed.model.MessagesSyncMarker
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import kotlin.coroutines.CoroutineContext

class ChannelMessageSyncer(private val messageDaoWrapper : MessageDaoWrapper,
                     coyoApiInterface: CoyoApiInterface,
                     dispatcher: CoroutineContext,
                     private val channelId: String)
  : MessagesSyncer(messageDaoWrapper, coyoApiInterface, dispatcher, channelId) {

  /**
   * Both sync directions are always allowed for this syncer; hasForward and hasBackward decide
   * whether each one runs.
   */
  override fun isDirectionEnabled(direction: SyncDirection?): Boolean = true

  /**
   * Forward sync needs a stored marker to resume from, so a channel that never synced has nothing
   * to do forward.
   */
  override fun hasForward(): Boolean =
      messageDaoWrapper.getSyncMarker(channelId) != MessagesSyncMarker.default

  override fun hasBackward(): Boolean {
    val marker = messageDaoWrapper.getSyncMarker(channelId)
    return marker == MessagesSyncMarker.default || // syncer never ran before, so it should run now
        marker.minLastSyncedUpdatedId > -1 // lastSyncedUpdatedId of -1 means that there is no more history to load
  }
}
