/*
 * Room migration from schema version 29 to 30 that creates the analytics_data table.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AnalyticsDataMigration29To30 : Migration(29, 30) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets this step succeed when the table is already present.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `analytics_data` (`id` TEXT NOT NULL, `eventTime` INTEGER NOT NULL, `eventType` TEXT NOT NULL, `sentToServer` INTEGER NOT NULL, `sentToServerDate` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        )
    }
}
