/*
 * Adds a nullable cover TEXT column to contact for the 22-to-23 step, then calls
 * onContactDataMigrated once the column exists.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ContactCoverMigration(private val sharedPrefsStorage: SessionPreferences) :
    Migration(22, 23) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE contact ADD COLUMN cover TEXT")
        sharedPrefsStorage.onContactDataMigrated()
    }
}
