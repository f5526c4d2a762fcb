/*
 * Adds a NOT NULL sendOriginalFile column to file_upload for the 15-to-16 step, giving every
 * existing row 0.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class FileUploadSendOriginalMigration : Migration(15, 16) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE file_upload ADD COLUMN sendOriginalFile INTEGER NOT NULL DEFAULT 0")
    }
}
