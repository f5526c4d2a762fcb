/*
 * Adds channelId and contactId indexes to unread_message_count for the 19-to-20 step, since the
 * 17-to-18 rebuild left that table without them. IF NOT EXISTS makes each statement a no-op when
 * the index is already there.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class UnreadMessageCountIndexMigration : Migration(19, 20) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_unread_message_count_channelId` " +
                "ON unread_message_count (`channelId`)"
        )
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_unread_message_count_contactId` " +
                "ON unread_message_count (`contactId`)"
        )
    }
}
