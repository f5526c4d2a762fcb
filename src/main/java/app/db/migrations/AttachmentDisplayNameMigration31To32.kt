/*
 * Room migration 31 to 32 adding a nullable displayName text column to attachment.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AttachmentDisplayNameMigration31To32 : Migration(31, 32) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing rows read NULL because no default is given.
        database.execSQL("ALTER TABLE attachment ADD COLUMN displayName TEXT")
    }
}
