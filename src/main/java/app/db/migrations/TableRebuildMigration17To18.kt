/*
 * Moves the database from version 17 to 18 by rebuilding seven child tables, each in the same four
 * steps: create a _temp table with the new key clauses, copy all rows into it, drop the old table
 * and rename the copy into its place. SQLite has no statement that changes a foreign key on an
 * existing table, so each table is rebuilt instead of altered. Dropping a table also drops its
 * indexes, so each rebuild creates them again after the rename. The referenced tables attachment,
 * file_upload, channel, contact and message are not touched.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// Recreates the tables to redefine their foreign keys, copying the existing rows.
class TableRebuildMigration17To18(private val sharedPrefsStorage: SessionPreferences) :
    Migration(17, 18) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Through the CASCADE actions, deleting an attachment removes its download row, and a
        // changed attachment id is carried over to it.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS attachment_download_temp (" +
                "`id` TEXT NOT NULL, " +
                "`downloadId` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`id`) REFERENCES `attachment`(`id`) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE " +
                ")"
        )
        // INSERT ... SELECT * copies by column position, not by name, so the temp table must list
        // id and downloadId in the same order as the old table; a differing column count makes the
        // insert fail.
        database.execSQL("INSERT INTO attachment_download_temp SELECT * FROM attachment_download")
        database.execSQL("DROP TABLE attachment_download")
        // Room checks the final tables against its entity schema after migrating, so the column
        // types, nullability, keys and index names built here must match that schema exactly.
        database.execSQL("ALTER TABLE attachment_download_temp RENAME TO attachment_download")
        // The index name follows the index_<table>_<column> form, and the index has to be created
        // again because the drop above removed the old one.
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_attachment_download_downloadId` " +
                "ON attachment_download (`downloadId`)"
        )

        // Upload rows follow deletes of their file_upload row and of their attachment. The channel
        // key uses NO ACTION instead, so while foreign keys are enforced, deleting a channel that
        // still has uploads is refused.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS attachment_upload_temp (" +
                "`id` TEXT NOT NULL, " +
                "`attachmentId` TEXT, " +
                "`channelId` TEXT NOT NULL, " +
                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`id`) REFERENCES `file_upload`(`id`) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE , " +
                "FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE , " +
                "FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) " +
                "ON UPDATE CASCADE " +
                "ON DELETE NO ACTION " +
                ")"
        )
        // attachmentId is nullable, and SQLite does not check NULL key values against attachment,
        // so uploads with no attachment yet copy over unchanged.
        database.execSQL("INSERT INTO attachment_upload_temp SELECT * FROM attachment_upload")
        database.execSQL("DROP TABLE attachment_upload")
        database.execSQL("ALTER TABLE attachment_upload_temp RENAME TO attachment_upload")
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_attachment_upload_attachmentId` " +
                "ON attachment_upload (`attachmentId`)"
        )
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_attachment_upload_channelId` " +
                "ON attachment_upload (`channelId`)"
        )

        // The composite primary key keeps one row per channel and contact pair; a duplicate pair
        // in the old table would make the copy below fail.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS channel_contact_temp (" +
                "`channelId` TEXT NOT NULL, " +
                "`contactId` TEXT NOT NULL, " +
                "`active` INTEGER, " +
                "`deleted` INTEGER, " +
                "PRIMARY KEY(`channelId`, `contactId`), " +
                "FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) " +
                "ON UPDATE CASCADE " +
                "ON DELETE NO ACTION , " +
                "FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) " +
                "ON UPDATE CASCADE " +
                "ON DELETE NO ACTION " +
                ")"
        )
        database.execSQL("INSERT INTO channel_contact_temp SELECT * FROM channel_contact")
        database.execSQL("DROP TABLE channel_contact")
        database.execSQL("ALTER TABLE channel_contact_temp RENAME TO channel_contact")
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_channel_contact_channelId` " +
                "ON channel_contact (`channelId`)"
        )
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_channel_contact_contactId` " +
                "ON channel_contact (`contactId`)"
        )

        // channel_draft gets no extra index, since channelId is already its whole primary key.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS channel_draft_temp (" +
                "`channelId` TEXT NOT NULL, " +
                "`draft` TEXT NOT NULL, " +
                "PRIMARY KEY(`channelId`), " +
                "FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) " +
                "ON UPDATE CASCADE " +
                "ON DELETE NO ACTION " +
                ")"
        )
        database.execSQL("INSERT INTO channel_draft_temp SELECT * FROM channel_draft")
        database.execSQL("DROP TABLE channel_draft")
        database.execSQL("ALTER TABLE channel_draft_temp RENAME TO channel_draft")

        // Both keys cascade, so deleting either the message or the attachment removes the link
        // row.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS message_attachment_temp (" +
                "`messageId` TEXT NOT NULL, " +
                "`attachmentId` TEXT NOT NULL, " +
                "PRIMARY KEY(`messageId`, `attachmentId`), " +
                "FOREIGN KEY(`messageId`) REFERENCES `message`(`id`) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE , " +
                "FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE " +
                ")"
        )
        database.execSQL("INSERT INTO message_attachment_temp SELECT * FROM message_attachment")
        database.execSQL("DROP TABLE message_attachment")
        database.execSQL("ALTER TABLE message_attachment_temp RENAME TO message_attachment")
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_message_attachment_messageId` " +
                "ON message_attachment (`messageId`)"
        )
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_message_attachment_attachmentId` " +
                "ON message_attachment (`attachmentId`)"
        )

        // Same two-key layout as channel_contact: one row per channel and contact pair, with
        // neither parent deletable while rows still point at it.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS send_channel_read_temp (" +
                "`channelId` TEXT NOT NULL, " +
                "`contactId` TEXT NOT NULL, " +
                "PRIMARY KEY(`channelId`, `contactId`), " +
                "FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) " +
                "ON UPDATE CASCADE " +
                "ON DELETE NO ACTION , " +
                "FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) " +
                "ON UPDATE CASCADE " +
                "ON DELETE NO ACTION " +
                ")"
        )
        database.execSQL("INSERT INTO send_channel_read_temp SELECT * FROM send_channel_read")
        database.execSQL("DROP TABLE send_channel_read")
        database.execSQL("ALTER TABLE send_channel_read_temp RENAME TO send_channel_read")
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_send_channel_read_channelId` " +
                "ON send_channel_read (`channelId`)"
        )
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_send_channel_read_contactId` " +
                "ON send_channel_read (`contactId`)"
        )

        database.execSQL(
            "CREATE TABLE IF NOT EXISTS unread_message_count_temp (" +
                "`channelId` TEXT NOT NULL, " +
                "`contactId` TEXT NOT NULL, " +
                "`count` INTEGER NOT NULL, " +
                "PRIMARY KEY(`channelId`, `contactId`), " +
                "FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) " +
                "ON UPDATE CASCADE " +
                "ON DELETE NO ACTION , " +
                "FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) " +
                "ON UPDATE CASCADE " +
                "ON DELETE NO ACTION " +
                ")"
        )
        // No index is created for unread_message_count here; UnreadMessageCountIndexMigration adds
        // its channelId and contactId indexes at version 20.
        database.execSQL("INSERT INTO unread_message_count_temp SELECT * FROM unread_message_count")
        database.execSQL("DROP TABLE unread_message_count")
        database.execSQL("ALTER TABLE unread_message_count_temp RENAME TO unread_message_count")
        // This call is reached only after every statement above has run, since a failing execSQL
        // throws out of migrate first.
        sharedPrefsStorage.onChannelDataMigrated()
    }
}
