/*
 * Adds a nullable customProperties TEXT column to contact for the 14-to-15 step and then calls
 * onContactDataMigrated on sharedPrefsStorage.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ContactCustomPropertiesMigration(private val sharedPrefsStorage: SessionPreferences) :
    Migration(14, 15) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE contact ADD COLUMN customProperties TEXT")
        sharedPrefsStorage.onContactDataMigrated()
    }
}
