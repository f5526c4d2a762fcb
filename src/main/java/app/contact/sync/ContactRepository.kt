package app.contact.sync

import androidx.lifecycle.LiveData
import androidx.room.RoomSQLiteQuery
import androidx.room.util.StringUtil
import app.contactsync.store.ContactSyncMarker
import app.contactsync.store.ContactSyncPrefs
import app.contactsync.store.MarkerRangeWriter
import app.feed.model.Contact
import app.messenger.util.clampedRange
import app.messenger.util.toNewColleague
import app.persistence.dao.ContactTableDao
import app.persistence.dao.UnreadCountDao
import app.persistence.dao.readContact
import app.persistence.dao.readRows
import app.persistence.dao.readRowsKeepQuery
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import java.util.concurrent.Callable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The workspace's contacts in the contact table of [database]. The plain functions query on the
 * calling thread, so they are called off the main thread.
 */
open class ContactRepository(
    database: CoyoDatabase,
    private val syncMarkerStore: ContactSyncPrefs
) : DatabaseHolder(database), KoinComponent {

    val contactDao: ContactTableDao = database.channelDao
    private val newColleagueDao: UnreadCountDao = database.readStateDao

    /** Resolved on first use: the database builds this repository before the network is set up. */
    private val coyoApiInterface: CoyoApiInterface by inject()

    /** The contact whose id or slug is [idOrSlug], again after each change to the contact table. */
    fun observeContact(idOrSlug: String?): LiveData<Contact?> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM contact WHERE id = ? OR slug = ? LIMIT 1", 2)
        bindTwice(query, idOrSlug)
        return database.invalidationTracker.createLiveData(arrayOf("contact"), false,
            Callable<Contact?> { database.readRowsKeepQuery(query) { it.readContact() }.firstOrNull() })
    }

    /**
     * Fetches the contact from the server and stores it, so observers of it see the server's
     * current state; then the stored contact, or null when neither the server nor the store has it.
     */
    suspend fun fetchBySlugOrId(slugOrId: String?): Contact? {
        val response = slugOrId?.let { coyoApiInterface.getContact(it) }
        response?.body()?.takeIf { response.isSuccessful }?.let { loadCachedContacts(listOf(it.toContact())) }
        return contactDao.findBySlugOrId(slugOrId)
    }

    fun findContactBySlugOrId(slugOrId: String?): Contact? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM contact WHERE slug = ? OR id = ? LIMIT 1", 2)
        bindTwice(query, slugOrId)
        return database.readRows(query) { it.readContact() }.firstOrNull()
    }

    fun getContact(slugOrId: String?): Contact? = findContactBySlugOrId(slugOrId)

    /** The stored contacts among [slugsOrIds], in table order; an empty list for none. */
    fun getContactsBySlugsOrIds(slugsOrIds: List<String>): List<Contact>? {
        if (slugsOrIds.isEmpty()) return emptyList()
        val sql = StringBuilder("SELECT * FROM contact WHERE slug IN (")
        StringUtil.appendPlaceholders(sql, slugsOrIds.size)
        sql.append(") OR id IN (")
        StringUtil.appendPlaceholders(sql, slugsOrIds.size)
        sql.append(")")
        val query = RoomSQLiteQuery.acquire(sql.toString(), slugsOrIds.size * 2)
        (slugsOrIds + slugsOrIds).forEachIndexed { i, arg -> query.bindString(i + 1, arg) }
        return database.readRows(query) { it.readContact() }
    }

    /** Stores the contacts, replacing the stored rows of the same ids. */
    fun loadCachedContacts(contacts: List<Contact>) {
        contactDao.insertAllIfAbsent(contacts)
    }

    /**
     * Stores a page of synced contacts and widens the contact sync marker over their updated ids.
     * Active contacts not stored before are also kept as new colleagues, the colleagues who joined
     * since the last sync. [wholeDirectory] says the page is part of a download of the whole
     * directory (the zip, or the REST sync's first run): its contacts are new only once an earlier
     * sync has stored the marker, as the first download brings every colleague, none of them new.
     */
    fun syncContacts(
        responses: List<ContactResponse>,
        isUpdate: Boolean,
        wholeDirectory: Boolean
    ): ContactsWithSyncMarker {
        val contacts = responses.map { it.toContact() }
        val synced = syncMarkerStore.markerRangeLoader().invoke() != null
        database.runInTransaction {
            val newContacts = if (wholeDirectory && !synced) emptyList() else {
                val known = getContactsBySlugsOrIds(contacts.map { it.id }).orEmpty().map { it.id }.toSet()
                contacts.filter { it.active && it.id !in known }
            }
            contactDao.insertAllIfAbsent(contacts)
            newColleagueDao.insertEntities(newContacts.map { it.toNewColleague() })
        }
        val current = syncMarkerStore.markerRangeLoader().invoke()
        val (min, max) = clampedRange(current?.min, current?.max, contacts, isUpdate)
        val marker = ContactSyncMarker(min, max)
        MarkerRangeWriter(syncMarkerStore, SYNC_MARKER_MIN_KEY, SYNC_MARKER_MAX_KEY).invoke(marker)
        return ContactsWithSyncMarker(contacts, marker)
    }

    private fun bindTwice(query: RoomSQLiteQuery, value: String?) {
        if (value == null) {
            query.bindNull(1)
            query.bindNull(2)
        } else {
            query.bindString(1, value)
            query.bindString(2, value)
        }
    }

    private companion object {
        const val SYNC_MARKER_MIN_KEY = "contact-sync-marker-min"
        const val SYNC_MARKER_MAX_KEY = "contact-sync-marker-max"
    }
}
