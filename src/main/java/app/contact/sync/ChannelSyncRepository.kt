package app.contact.sync

import app.messenger.util.clampedRange
import app.db.migrations.SessionPreferences
import app.persistence.dao.AudienceDao
import app.persistence.dao.ChannelContactDao
import app.persistence.dao.ChannelDao
import app.persistence.dao.ChannelItemsDao
import app.persistence.dao.ContactDao
import app.persistence.dao.ContactTableDao
import app.persistence.dao.NotificationStateDao
import app.feed.model.Channel
import app.feed.model.ChannelContact
import app.feed.model.ChannelDraft
import app.feed.model.UnreadMessageCount
import app.contactsync.store.ContactSyncMarker
import app.contactsync.store.ContactSyncPrefs
import app.contactsync.store.MarkerRangeLoader
import app.contactsync.store.MarkerRangeWriter
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private const val SYNC_MARKER_MIN_KEY = "channel-sync-marker-min"
private const val SYNC_MARKER_MAX_KEY = "channel-sync-marker-max"

abstract class ChannelSyncRepository(
    database: CoyoDatabase
) : KoinComponent {
    private val channelDao: AudienceDao = database.articleDao
    private val channelMemberDao: ChannelContactDao = database.appDao
    private val messageDao: ContactDao = database.cacheDao
    private val channelStore: ChannelDao = database.fileDao
    private val channelDraftDao: ChannelItemsDao = database.timelineDao
    private val contactDao: ContactTableDao = database.channelDao
    private val messageStore: MessageDaoWrapper = database.pollDao

    init {
        // The DAO is obtained here but not kept.
        database.mediaDao
    }

    private val unreadCountDao: NotificationStateDao = database.syncStateDao

    private val syncMarkerStore: ContactSyncPrefs by inject()
    private val appSettings: SessionPreferences by inject()

    fun getSyncMarker(): ContactSyncMarker? = MarkerRangeLoader(
        syncMarkerStore = syncMarkerStore,
        minPreferenceKey = SYNC_MARKER_MIN_KEY,
        maxPreferenceKey = SYNC_MARKER_MAX_KEY
    ).invoke()

    fun getDraft(channelId: String) = channelDraftDao
        .getByChannel(channelId)
        .map { if (it.isEmpty()) ChannelDraft.EMPTY else it[0] }

    open fun saveChannels(channels: List<ChannelResponse>): List<Channel> = channels.map { channel ->
        val lastMessage = channel.lastMessage?.run {
            contactResponse?.toContact()?.run(contactDao::insertIfAbsent)
            messageStore.insertMessages(listOf(toMessage()))[0]
        }
        val draft = channel.toChannel(myUserId = appSettings.userId).let {
            it.copy(message = lastMessage?.id, updated = it.updated ?: 0L)
        }
        val savedChannel = draft.run(channelStore::insertIfAbsent)
        channelMemberDao.deleteByChannelId(savedChannel.toString())
        channel.members?.map { user ->
            user.contactResponse.toContact().run(contactDao::insertIfAbsent)

            ChannelContact(
                channelId = channel.id,
                contactId = user.contactResponse.id,
                active = user.active,
                deleted = user.deleted
            ).run(channelMemberDao::insertIfAbsent)

            UnreadMessageCount(
                channelId = channel.id,
                userId = user.contactResponse.id,
                unreadCount = user.unreadCount
            ).run(::saveUnreadCount)

            user.contactResponse
        }
        draft
    }.toList()

    open fun saveChannelsWithMarker(
        channels: List<ChannelResponse>,
        isUpdate: Boolean
    ): ChannelsWithSyncMarker {
        val savedChannels = saveChannels(channels)
        return ChannelsWithSyncMarker(
            channels = savedChannels,
            marker = updateSyncMarker(savedChannels, isUpdate)
        )
    }

    open fun saveDraft(
        draft: String,
        channelId: String
    ) = ChannelDraft(
        channelId = channelId,
        draft = draft
    ).run(channelDraftDao::insertIfAbsent)

    open fun saveUnreadCount(unreadMessageCount: UnreadMessageCount) =
        unreadMessageCount.run(unreadCountDao::insertIfAbsent)

    /** A message of someone else arrived in the channel: one more unread message for the user. */
    open fun countUnreadMessage(channelId: String, userId: String) =
        unreadCountDao.addUnreadMessage(channelId, userId)

    open fun updateSyncMarker(
        channels: List<Channel>,
        isUpdate: Boolean
    ): ContactSyncMarker {
        val currentMarker = getSyncMarker()
        val (min, max) = clampedRange(currentMarker?.min, currentMarker?.max, channels, isUpdate)
        return ContactSyncMarker(min, max).also { marker ->
            MarkerRangeWriter(
                syncMarkerStore = syncMarkerStore,
                minPreferenceKey = SYNC_MARKER_MIN_KEY,
                maxPreferenceKey = SYNC_MARKER_MAX_KEY
            ).invoke(marker)
        }
    }

    /** Removes the stored channel. */
    open fun deleteChannel(channelId: String) = channelStore.deleteById(channelId)

    /** The stored channel's updatedId; completes empty when the channel is not stored. */
    open fun getChannelMaybe(channelId: String): Maybe<Long> = channelStore.findIdByKey(channelId)

    /** The stored channel, again after every change to it. */
    open fun observeChannel(channelId: String): Observable<Channel?> =
        requireNotNull(channelStore.observeById(channelId))

    /** [observeChannel] as a Flowable that keeps only the latest channel. */
    open fun getChannelFlowable(channelId: String): Flowable<Channel?> =
        observeChannel(channelId).toFlowable(BackpressureStrategy.LATEST)

    /** Writes the stored row of [channel] anew. */
    open fun updateChannel(channel: Channel) = channelStore.update(channel)
}
