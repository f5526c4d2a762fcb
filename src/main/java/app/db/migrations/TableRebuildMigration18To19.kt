/*
 * Moves version 18 to 19 by rebuilding attachment_upload, attachment_download and
 * message_attachment with the same create, copy, drop and rename steps, now marking their
 * cascading keys DEFERRABLE INITIALLY DEFERRED. A deferred key is checked when the transaction
 * commits rather than after each statement. This lets rows point at a missing parent partway
 * through a transaction, as long as that is resolved before commit. The other four tables from the
 * 17-to-18 rebuild stay as they were.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// Recreates the attachment tables with deferred foreign keys, copying the existing rows.
class TableRebuildMigration18To19(private val sharedPrefsStorage: SessionPreferences) :
    Migration(18, 19) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Only the file_upload and attachment keys become deferred. The channelId key stays
        // immediate with NO ACTION, so a channel delete that would orphan an upload still fails at
        // once.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS attachment_upload_temp (" +
                "`id` TEXT NOT NULL, " +
                "`attachmentId` TEXT, " +
                "`channelId` TEXT NOT NULL, " +
                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`id`) REFERENCES `file_upload`(`id`) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, " +
                "FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, " +
                "FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) " +
                "ON UPDATE CASCADE " +
                "ON DELETE NO ACTION" +
                ")"
        )
        // The temp table must keep the old column order, because SELECT * copies by position.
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

        // Apart from the deferral, downloads keep the same columns and index as at version 18.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS attachment_download_temp (" +
                "`id` TEXT NOT NULL, " +
                "`downloadId` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`id`) REFERENCES `attachment`(`id`) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED" +
                ")"
        )
        database.execSQL("INSERT INTO attachment_download_temp SELECT * FROM attachment_download")
        database.execSQL("DROP TABLE attachment_download")
        database.execSQL("ALTER TABLE attachment_download_temp RENAME TO attachment_download")
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_attachment_download_downloadId` " +
                "ON attachment_download (`downloadId`)"
        )

        // Both keys here are deferred, so within one transaction a link row may be inserted before
        // its message or its attachment.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS message_attachment_temp (" +
                "`messageId` TEXT NOT NULL, " +
                "`attachmentId` TEXT NOT NULL, " +
                "PRIMARY KEY(`messageId`, `attachmentId`), " +
                "FOREIGN KEY(`messageId`) REFERENCES `message`(`id`) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, " +
                "FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED" +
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
        // This call is reached only once all three rebuilds have run without throwing.
        sharedPrefsStorage.onChannelDataMigrated()
    }
}
