/*
 * Runs message and contact syncing as coroutines in one scope whose job can be cancelled and
 * replaced, and publishes the progress as LiveData. Every message sync sends its chat id as an
 * added and then a removed event to one actor, which alone changes the set of syncing ids and
 * posts copies of it. That set, mapped to non-empty, and messagesSyncing are combined into
 * isSyncing. Triggered syncs go through a conflated actor, so repeated triggers collapse into one
 * pending run. Contact sync tries the zipped path first and falls back to REST when the zipped
 * path reports it is unavailable.
 */
package app.sync

import android.annotation.SuppressLint
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import app.contact.sync.ContactsWithSyncMarker
import app.contact.sync.MessageDaoWrapper
import app.db.migrations.SessionPreferences
import app.storage.cleanup.StorageCleanup
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.network.ZippedContactSyncNotAvailableException
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch

@SuppressLint("CheckResult", "RxJava2SubscribeMissingOnError")
class ModelSyncer(
  private val syncerDispatcher: CoroutineContext,
  internal val channelSyncer: ChannelSyncer,
  private val contactsSyncer: ContactSyncer,
  private val zippedContactsSyncer: ZippedContactsSyncer,
  internal val errorHandler: ErrorStateHandler,
  internal val sharedPrefsStorage: SessionPreferences,
  private val messagesSyncerFactory: MessagesSyncerParams,
  internal val messageDaoWrapper: MessageDaoWrapper,
  private val storageCleanup: StorageCleanup
) : CoroutineScope {

  /**
   * The getter reads job on each access, so coroutines launched after reset run under the new job.
   */
  override val coroutineContext: CoroutineContext
    get() = syncerDispatcher + job

  internal var syncTrigger: SendChannel<Unit>? = null
  internal var job = SupervisorJob()

  val messagesSyncing = MutableLiveData<Boolean>(false)
  val contactsSyncing = MutableLiveData<Boolean>(false)

  private val syncingChannelIds = mutableSetOf<String>()
  private val syncingChannelIdsLiveData = MutableLiveData<Set<String>>().apply {
    value = syncingChannelIds
  }
  /**
   * Emits whether each posted set has any ids: {"a"} gives true and {} gives false.
   */
  val hasSyncingChannels = Transformations.map(syncingChannelIdsLiveData, NonEmptyMapper)
  /** The ids of the chats whose messages are being synced right now. */
  val syncingChannelIdsUpdates: LiveData<Set<String>> get() = syncingChannelIdsLiveData

  val isSyncing = MediatorLiveData<Boolean>()

  /**
   * The mediator gets a value only after one of its sources emits while it is observed; both
   * sources already hold an initial value.
   */
  init {
    isSyncing.addSource(
      hasSyncingChannels,
      SyncStateObserver(
        owner = this,
        kind = ChannelsUpdatesSource
      )
    )
    isSyncing.addSource(
      messagesSyncing,
      SyncStateObserver(
        owner = this,
        kind = MessagesUpdateSource
      )
    )
  }

  // 2 selects the forward message syncer, any other value the channel syncer
  var syncMode = 2

  /**
   * The old job is cancelled first, which stops running syncs and both actors launched under it.
   * The trigger is nulled so the next triggerSync builds a new actor under the new job.
   */
  @Synchronized
  fun reset() {
    job.cancel()
    job = SupervisorJob()
    syncTrigger?.close()
    syncTrigger = null
    // Without a new updater, later added and removed events would go to a cancelled actor and the
    // id set would stop updating.
    channelIdsUpdates = startChannelIdsUpdater()
    syncingChannelIds.clear()
    syncingChannelIdsLiveData.postValue(syncingChannelIds)
  }

  private var channelIdsUpdates = startChannelIdsUpdater()

  /**
   * Unlimited capacity means offer does not drop events. A single consumer serializes all changes
   * to the set, and toSet posts a snapshot. Example: added "a", added "b", removed "a" posts {a},
   * then {a,b}, then {b}.
   */
  private fun startChannelIdsUpdater() = actor<ChannelEvent>(capacity = Channel.UNLIMITED) {
    for (event in channel) {
      when (event) {
        is ChannelEvent.ChannelAdded -> {
          syncingChannelIds.add(event.channelId)
          syncingChannelIdsLiveData.postValue(syncingChannelIds.toSet())
        }
        is ChannelEvent.ChannelRemoved -> {
          syncingChannelIds.remove(event.channelId)
          syncingChannelIdsLiveData.postValue(syncingChannelIds.toSet())
        }
      }
      Timber.d("Amount of channels being synced: ${syncingChannelIds.size}")
    }
  }

  /**
   * The trigger actor is created lazily. Because it is conflated, three calls made during one run
   * leave a single Unit queued, which gives one more run.
   */
  fun triggerSync() {
    synchronized(this) {
      if (syncTrigger == null) {
        synchronized(this) {
          syncTrigger = actor(capacity = Channel.CONFLATED) {
            for (trigger in channel) runTriggeredSync(this@ModelSyncer)
          }
        }
      }
      syncTrigger?.offer(Unit)
    }
  }

  suspend fun performZipFileContactSyncAsync() {
    try {
      // Gives the zipped syncer this syncer's current job.
      zippedContactsSyncer.job = this@ModelSyncer.job
      // With a rendezvous channel, each send waits until the loop below takes the item.
      val channel = Channel<ContactsWithSyncMarker>(Channel.RENDEZVOUS)
      zippedContactsSyncer.launch(zippedContactsSyncer.coroutineContext) {
        zippedContactsSyncer.startSync(channel)
      }

      // drain until the syncer closes the channel
      for (contacts in channel) {
      }
    } catch (e: CancellationException) {
      // Cancellation is rethrown so it reaches the scope and is not reported as an error.
      throw e
    } catch (e: ZippedContactSyncNotAvailableException) {
      Timber.d("Doing classic REST sync for contacts")
      performRestContactSyncAsync()
    } catch (e: Throwable) {
      errorHandler.handleError(e)
    } finally {
      // This runs on success, on error and on fallback alike.
      contactsSyncing.postValue(false)
    }
  }

  /** Loads the newest messages of a chat that is being opened, before its screen shows. */
  fun syncFirstPage(channelId: String) {
    // The id is added before launching, so the chat counts as syncing at once. The finally block
    // in syncMessages removes it.
    channelIdsUpdates.offer(ChannelEvent.ChannelAdded(channelId))
    launch {
      syncMessages(channelId, ChannelMessageSyncer(
        messagesSyncerFactory.messageDaoWrapper,
        messagesSyncerFactory.coyoApiInterface,
        messagesSyncerFactory.dispatcher,
        channelId
      ))
    }
  }

  /**
   * Loads the older messages of a chat scrolled to the top of its history: backwards only, and
   * nothing once the history is complete (the lowest synced id is -1).
   */
  fun syncOnBackwards(channelId: String) {
    val dao = messagesSyncerFactory.messageDaoWrapper
    channelIdsUpdates.offer(ChannelEvent.ChannelAdded(channelId))
    launch {
      syncMessages(channelId, object : MessagesSyncer(dao, messagesSyncerFactory.coyoApiInterface, messagesSyncerFactory.dispatcher, channelId) {
        override fun hasForward(): Boolean = false
        // The marker is read from the dao on each call, so backward loading stops once the history
        // is complete.
        override fun hasBackward(): Boolean = dao.getSyncMarker(channelId).minLastSyncedUpdatedId > -1
      })
    }
  }

  /** Syncs the messages of these chats, one after the other. */
  internal suspend fun syncMessagesAsync(channelIds: List<String>) {
    // All ids are added before any sync starts, so hasSyncingChannels stays true for the whole
    // batch. For ["a","b"] the set goes {a,b}, then {b}, then {}.
    channelIds.forEach { channelIdsUpdates.offer(ChannelEvent.ChannelAdded(it)) }
    channelIds.forEach { syncMessages(it) }
  }

  /**
   * The default syncer is built on each call from syncMode's value at that moment.
   */
  suspend fun syncMessages(
    channelId: String,
    messagesSyncer: MessagesSyncer = if (syncMode == 2) {
      OnlyForwardMessageSyncer(
        messagesSyncerFactory.messageDaoWrapper,
        messagesSyncerFactory.coyoApiInterface,
        messagesSyncerFactory.dispatcher,
        channelId
      )
    } else {
      ChannelMessageSyncer(
        messagesSyncerFactory.messageDaoWrapper,
        messagesSyncerFactory.coyoApiInterface,
        messagesSyncerFactory.dispatcher,
        channelId
      )
    }
  ) {

    Timber.d("Start syncing messages for channel $channelId")
    try {
      // Items are discarded; the loop only waits until the syncer's channel is closed.
      for (messages in messagesSyncer.startSync(job)) {
      }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      errorHandler.handleError(e)
    } finally {
      // The id is removed on success, error and cancellation alike, so the syncing indicator is
      // cleared in every case.
      channelIdsUpdates.offer(ChannelEvent.ChannelRemoved(channelId))
      Timber.d("Message sync done for channel $channelId")
    }

  }

  suspend fun performRestContactSyncAsync() {
    try {
      for (count in contactsSyncer.startSync(job)) {
      }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      errorHandler.handleError(e)
    } finally {
      contactsSyncing.postValue(false)
    }
  }

  /**
   * Being sealed lets the updater's when cover both events without an else branch.
   */
  private sealed class ChannelEvent(val channelId: String) {
    class ChannelAdded(id: String) : ChannelEvent(id)
    class ChannelRemoved(id: String) : ChannelEvent(id)
  }

}

private object NonEmptyMapper : Function<Set<String>, Boolean> {
  override fun apply(input: Set<String>): Boolean {
    return input.isNotEmpty()
  }
}

/**
 * Tells an observer which source it watches, and so which other source it must read.
 */
private const val ChannelsUpdatesSource = 0
private const val MessagesUpdateSource = 1

private class SyncStateObserver(
  private val owner: ModelSyncer,
  private val kind: Int
) : Observer<Boolean> {
  /**
   * The argument is the value of the source that changed. The other source is read directly, with
   * null counted as false. Example: channels emit false while messagesSyncing is true, so
   * isSyncing stays true.
   */
  override fun onChanged(isChannelsUpdating: Boolean) {
    if (kind == ChannelsUpdatesSource) {
      owner.isSyncing.value = isChannelsUpdating ||
        owner.messagesSyncing.value ?: false
    } else {
      owner.isSyncing.value = isChannelsUpdating ||
        owner.hasSyncingChannels.value ?: false
    }
  }
}
