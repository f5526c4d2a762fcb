/*
 * Adds interactions to contact for the 21-to-22 step; SQLite needs the DEFAULT 0 to add a NOT NULL
 * column to a table that already has rows.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ContactInteractionsMigration : Migration(21, 22) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE contact ADD COLUMN interactions INTEGER NOT NULL DEFAULT 0")
    }
}
