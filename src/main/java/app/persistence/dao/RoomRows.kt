package app.persistence.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteStatement

/** Binds SQL NULL for a null value. */
internal fun SupportSQLiteProgram.bindText(index: Int, value: String?) =
    if (value == null) bindNull(index) else bindString(index, value)

internal fun SupportSQLiteProgram.bindNumber(index: Int, value: Long?) =
    if (value == null) bindNull(index) else bindLong(index, value)

internal fun SupportSQLiteProgram.bindFlag(index: Int, value: Boolean?) =
    bindNumber(index, value?.let { if (it) 1L else 0L })

internal fun Cursor.text(column: String): String? =
    getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }

internal fun Cursor.number(column: String): Long? =
    getColumnIndexOrThrow(column).let { if (isNull(it)) null else getLong(it) }

internal fun Cursor.flag(column: String): Boolean? = number(column)?.let { it != 0L }

/** Runs the query now and maps every row; the cursor is closed and the query released. */
internal fun <T> RoomDatabase.readRows(query: RoomSQLiteQuery, read: (Cursor) -> T): List<T> {
    val cursor = DBUtil.query(this, query, false, null)
    try {
        val rows = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) rows.add(read(cursor))
        return rows
    } finally {
        cursor.close()
        query.release()
    }
}

/** The same rows, for a query that is run again on every change and so is not released. */
internal fun <T> RoomDatabase.readRowsKeepQuery(query: RoomSQLiteQuery, read: (Cursor) -> T): List<T> =
    DBUtil.query(this, query, false, null).use { cursor ->
        ArrayList<T>(cursor.count).also { rows -> while (cursor.moveToNext()) rows.add(read(cursor)) }
    }

/** The inserts, updates and deletes of one table keyed by keyColumns. */
internal class TableWriter<T>(
    private val db: RoomDatabase,
    table: String,
    columns: List<String>,
    keyColumns: List<String>,
    private val bindRow: (SupportSQLiteStatement, T) -> Unit,
    private val bindKey: (SupportSQLiteStatement, T, Int) -> Unit
) {
    private val where = keyColumns.joinToString(" AND ") { "`$it` = ?" }

    private val insertion = object : EntityInsertionAdapter<T>(db) {
        override fun createQuery() = "INSERT OR IGNORE INTO `$table` (${columns.joinToString(",") { "`$it`" }}) " +
            "VALUES (${columns.joinToString(",") { "?" }})"

        override fun bind(stmt: SupportSQLiteStatement, value: T) = bindRow(stmt, value)
    }

    private val update = object : EntityDeletionOrUpdateAdapter<T>(db) {
        override fun createQuery() =
            "UPDATE OR ABORT `$table` SET ${columns.joinToString(",") { "`$it` = ?" }} WHERE $where"

        override fun bind(stmt: SupportSQLiteStatement, value: T) {
            bindRow(stmt, value)
            bindKey(stmt, value, columns.size + 1)
        }
    }

    private val deletion = object : EntityDeletionOrUpdateAdapter<T>(db) {
        override fun createQuery() = "DELETE FROM `$table` WHERE $where"

        override fun bind(stmt: SupportSQLiteStatement, value: T) = bindKey(stmt, value, 1)
    }

    private fun <R> write(block: () -> R): R {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            return block().also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }

    fun insert(entity: T): Long = write { insertion.insertAndReturnId(entity) }

    fun insertAll(entities: List<T>): List<Long> = write { insertion.insertAndReturnIdsList(entities) }

    fun update(entity: T) {
        write { update.handle(entity) }
    }

    fun updateAll(entities: List<T>) {
        write { update.handleMultiple(entities) }
    }

    fun delete(entity: T): Int = write { deletion.handle(entity) }

    fun <R> inTransaction(block: () -> R): R {
        db.beginTransaction()
        try {
            return block().also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }
}
