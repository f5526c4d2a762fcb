/*
 * Adds four nullable columns to attachment for the 24-to-25 step: fileId, storage and webViewLink
 * as TEXT and storageAvailable as INTEGER. Every existing row gets NULL in each of them.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AttachmentStorageMigration : Migration(24, 25) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE attachment ADD COLUMN fileId TEXT")
        database.execSQL("ALTER TABLE attachment ADD COLUMN storage TEXT")
        database.execSQL("ALTER TABLE attachment ADD COLUMN storageAvailable INTEGER")
        database.execSQL("ALTER TABLE attachment ADD COLUMN webViewLink TEXT")
    }
}
