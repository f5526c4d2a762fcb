/*
 * Adds nullable width and height INTEGER columns to attachment for the 26-to-27 step, so every
 * existing row gets NULL in both.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AttachmentSizeMigration : Migration(26, 27) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE attachment ADD COLUMN width INTEGER")
        database.execSQL("ALTER TABLE attachment ADD COLUMN height INTEGER")
    }
}
