/*
 * Room migration 30 to 31 adding a nullable integer modified column to attachment.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AttachmentModifiedMigration30To31 : Migration(30, 31) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE attachment ADD COLUMN modified INTEGER")
    }
}
