/*
 * Moves version 20 to 21 by rebuilding the same three tables as the 18-to-19 step, with the same
 * columns and indexes but without DEFERRABLE INITIALLY DEFERRED on any key. With the keys
 * immediate again, each insert, update or delete is checked against its parent at the end of that
 * statement while foreign keys are enforced. Code that writes child rows before their parent
 * within one transaction therefore fails from version 21 on. The resulting definitions match, word
 * for word, what the 17-to-18 rebuild produced for these tables.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// Recreates the attachment tables without deferred foreign keys, copying the existing rows.
class TableRebuildMigration20To21(private val sharedPrefsStorage: SessionPreferences) :
    Migration(20, 21) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // attachmentId stays nullable, and its NULL values are not checked against attachment.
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
        // The copy works only because the temp table lists the columns in the same order as the
        // table built at version 19.
        database.execSQL("INSERT INTO attachment_upload_temp SELECT * FROM attachment_upload")
        // Dropping the table also removes its two indexes, which is why they are created again
        // after the rename.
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
        // Rows copy over unchanged; only the deferral on the attachment key goes away.
        database.execSQL("INSERT INTO attachment_download_temp SELECT * FROM attachment_download")
        database.execSQL("DROP TABLE attachment_download")
        database.execSQL("ALTER TABLE attachment_download_temp RENAME TO attachment_download")
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_attachment_download_downloadId` " +
                "ON attachment_download (`downloadId`)"
        )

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
        // This call is reached only after all three rebuilds have finished.
        sharedPrefsStorage.onChannelDataMigrated()
    }
}
