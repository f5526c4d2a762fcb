/*
 * Maps Contact objects to and from the contact table. Writes go through a TableWriter, which uses
 * bindContact to bind a contact's fields by position in CONTACT_COLUMNS order. Reads turn each
 * cursor row into a Contact by column name through readContact, which the suspend queries, the
 * LiveData observer and the paging source all share. The select and write helpers bind every
 * argument as text and run through CoroutinesRoom.execute, and write also wraps the statement in
 * the writer's transaction.
 */
package app.persistence.dao

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource
import androidx.room.util.StringUtil
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import app.feed.model.Contact
import app.util.mapToString
import app.util.stringToMap
import java.util.concurrent.Callable

/**
 * The order here must match the value order in bindContact, since position i + 1 receives
 * values[i]. There are 38 columns in each list.
 */
private val CONTACT_COLUMNS = listOf(
    "id", "updatedId", "firstName", "lastName", "displayName", "active", "follow", "email", "status", "company",
    "jobTitle", "department", "mobile", "phone", "location", "website", "languages", "homeTown", "skype", "xing",
    "linkedin", "twitter", "facebook", "office", "education", "interests", "projects", "expertise", "about",
    "displayNameInitials", "color", "avatar", "birthday", "externalWorkspaceMember", "slug", "interactions",
    "customProperties", "cover"
)

private fun bindContact(stmt: SupportSQLiteStatement, c: Contact) {
    // customProperties is turned into a String first so it takes the String branch below; if
    // mapToString gives null, it falls through to NULL.
    val values = listOf(
        c.id, c.updatedId, c.firstName, c.lastName, c.displayName, c.active, c.follow, c.email, c.status, c.company,
        c.jobTitle, c.department, c.mobile, c.phone, c.location, c.website, c.languages, c.homeTown, c.skype, c.xing,
        c.linkedin, c.twitter, c.facebook, c.office, c.education, c.interests, c.projects, c.expertise, c.about,
        c.displayNameInitials, c.color, c.avatar, c.birthday, c.externalWorkspaceMember, c.slug, c.interactions,
        String.mapToString(c.customProperties), c.cover
    )
    // Each value is bound by its runtime type. For example, updatedId at index 1 is a Long and
    // goes to position 2 through bindLong. Any value that is not a String, Long or Boolean, null
    // included, is stored as NULL.
    values.forEachIndexed { i, value ->
        when (value) {
            is String -> stmt.bindString(i + 1, value)
            is Long -> stmt.bindLong(i + 1, value)
            is Boolean -> stmt.bindFlag(i + 1, value)
            else -> stmt.bindNull(i + 1)
        }
    }
}

/** Reads the contact at the cursor's row, by the contact table's column names. */
internal fun Cursor.readContact() = Contact(
    id = text("id")!!,
    updatedId = number("updatedId")!!,
    firstName = text("firstName"),
    lastName = text("lastName"),
    displayName = text("displayName")!!,
    active = flag("active") == true,
    follow = flag("follow") == true,
    email = text("email"),
    status = text("status"),
    company = text("company"),
    jobTitle = text("jobTitle"),
    department = text("department"),
    mobile = text("mobile"),
    phone = text("phone"),
    location = text("location"),
    website = text("website"),
    languages = text("languages"),
    homeTown = text("homeTown"),
    skype = text("skype"),
    xing = text("xing"),
    linkedin = text("linkedin"),
    twitter = text("twitter"),
    facebook = text("facebook"),
    office = text("office"),
    education = text("education"),
    interests = text("interests"),
    projects = text("projects"),
    expertise = text("expertise"),
    about = text("about"),
    displayNameInitials = text("displayNameInitials")!!,
    color = text("color"),
    avatar = text("avatar"),
    birthday = text("birthday"),
    externalWorkspaceMember = flag("externalWorkspaceMember") == true,
    slug = text("slug"),
    interactions = number("interactions")!!,
    customProperties = String.stringToMap(text("customProperties")),
    cover = text("cover")
)

/** Pages of contact rows. */
class ContactsPagingSource(
    db: RoomDatabase,
    query: SupportSQLiteQuery,
    inTransaction: Boolean,
    useUnsafeQuery: Boolean,
    vararg tables: String
) : LimitOffsetDataSource<Contact>(db, query, inTransaction, useUnsafeQuery, *tables) {
    override fun convertRows(cursor: Cursor): List<Contact> {
        // The list is sized from the cursor's row count, and the loop appends one Contact per row
        // in cursor order.
        val rows = ArrayList<Contact>(cursor.count)
        while (cursor.moveToNext()) rows.add(cursor.readContact())
        return rows
    }
}

/** Room-style implementation of ContactTableDao over the contact table (CoyoDatabase_Impl names it ChannelDaoImpl). */
class ChannelDaoImpl(private val db: RoomDatabase) : ContactTableDao() {
    /**
     * The key binder writes only id at the index the writer supplies, so updates match rows on id
     * alone.
     */
    private val writer = TableWriter<Contact>(db, "contact", CONTACT_COLUMNS, listOf("id"), ::bindContact,
        { stmt, e, index -> stmt.bindString(index, e.id) })

    override fun insert(entity: Contact) = writer.insert(entity)

    override fun insertEntities(entities: List<Contact>) = writer.insertAll(entities)

    override fun update(entity: Contact) = writer.update(entity)

    override fun updateEntities(entities: List<Contact>) = writer.updateAll(entities)

    override fun insertIfAbsent(entity: Contact) = writer.inTransaction { super.insertIfAbsent(entity) }

    override fun insertAllIfAbsent(entities: List<Contact>) = writer.inTransaction { super.insertAllIfAbsent(entities) }

    /**
     * Acquires a query with one placeholder per argument and binds the arguments as text from
     * position 1 in order. The false argument means the read is not run inside a transaction.
     */
    private suspend fun select(sql: String, vararg args: String?): List<Contact> {
        val query = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { i, arg -> query.bindText(i + 1, arg) }
        return CoroutinesRoom.execute(db, false, Callable { db.readRows(query) { it.readContact() } })
    }

    /**
     * The true argument runs the work as a transaction. A new statement is compiled on each call
     * rather than taken from a shared pool.
     */
    private suspend fun write(sql: String, vararg args: String?) {
        CoroutinesRoom.execute(db, true, Callable {
            val stmt = db.compileStatement(sql)
            args.forEachIndexed { i, arg -> stmt.bindText(i + 1, arg) }
            writer.inTransaction { stmt.executeUpdateDelete() }
        })
    }

    /**
     * firstOrNull gives null when no row has that id.
     */
    override suspend fun findById(id: String?) = select("SELECT * FROM contact WHERE id = ?", id).firstOrNull()

    /**
     * The same value fills both placeholders, so either a slug match or an id match selects a row.
     * With LIMIT 1 and no ORDER BY, which of several matches comes back is not fixed.
     */
    override suspend fun findBySlugOrId(slugOrId: String?) =
        select("SELECT * FROM contact WHERE slug = ? OR id = ? LIMIT 1", slugOrId, slugOrId).firstOrNull()

    override suspend fun loadBySlugsOrIds(slugsOrIds: List<String>): List<Contact> {
        val sql = StringBuilder("SELECT * FROM contact WHERE slug IN (")
        StringUtil.appendPlaceholders(sql, slugsOrIds.size)
        sql.append(") OR id IN (")
        StringUtil.appendPlaceholders(sql, slugsOrIds.size)
        sql.append(")")
        // The list is doubled because each IN group has its own placeholders. For [a, b] the SQL
        // ends in slug IN (?,?) OR id IN (?,?) and the arguments are a, b, a, b.
        return select(sql.toString(), *(slugsOrIds + slugsOrIds).toTypedArray())
    }

    override fun observeContact(id: String?): LiveData<Contact?> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM contact WHERE id = ?", 1)
        query.bindText(1, id)
        // The callable re-runs whenever the contact table is invalidated, and the one acquired
        // query serves every re-run.
        return db.invalidationTracker.createLiveData(arrayOf("contact"), false,
            Callable<Contact?> { db.readRowsKeepQuery(query) { it.readContact() }.firstOrNull() })
    }

    /**
     * The increment happens in SQL from the stored value, not from a Contact in memory, so 4
     * becomes 5. No row changes when the id matches nothing.
     */
    override suspend fun markInteracted(id: String?) =
        write("UPDATE contact SET interactions = interactions + 1 WHERE id = ?", id)

    override suspend fun updateAvatar(id: String?, avatar: String?) =
        write("UPDATE contact SET avatar = ? WHERE id = ?", avatar, id)

    override suspend fun updateCover(id: String?, cover: String?) =
        write("UPDATE contact SET cover = ? WHERE id = ?", cover, id)

    override fun pagingSourceForQuery(query: SupportSQLiteQuery) = object : DataSource.Factory<Int, Contact>() {
        // Each create() builds a new source over the same caller-supplied query. It is registered
        // only against the contact table, so only changes to that table refresh it.
        override fun create(): DataSource<Int, Contact> = ContactsPagingSource(db, query, false, true, "contact")
    }
}
