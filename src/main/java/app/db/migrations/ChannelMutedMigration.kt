/*
 * Adds a muted column to channel for the 16-to-17 step, setting existing rows to 0, then calls
 * onChannelDataMigrated on sharedPrefsStorage.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ChannelMutedMigration(private val sharedPrefsStorage: SessionPreferences) :
    Migration(16, 17) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE channel ADD COLUMN muted INTEGER DEFAULT 0")
        sharedPrefsStorage.onChannelDataMigrated()
    }
}
