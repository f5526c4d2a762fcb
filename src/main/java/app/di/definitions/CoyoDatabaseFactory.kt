/*
 * Configures and builds the Room-backed CoyoDatabase kept in the file "coyo.db". Executors come
 * from qualified scope bindings. Versions 1 to 13 and any downgrade are rebuilt destructively, and
 * the listed migrations handle upgrades from later versions. Each migration that needs
 * SessionPreferences resolves it from the scope separately. Every builder call has to happen
 * before build(), and for repeated setters such as setQueryExecutor the last call wins.
 */
package app.di.definitions

import app.db.migrations.AnalyticsDataMigration29To30
import app.db.migrations.SessionPreferences
import app.db.migrations.AttachmentDisplayNameMigration31To32
import app.db.migrations.ContactCustomPropertiesMigration as AttachmentMigration
import app.db.migrations.AttachmentModifiedMigration30To31
import app.db.migrations.AttachmentSizeMigration
import app.db.migrations.AttachmentStorageMigration
import app.db.migrations.ChannelMutedMigration
import app.db.migrations.ChannelPinMigration
import app.db.migrations.ContactCoverMigration
import app.db.migrations.ContactInteractionsMigration
import app.db.migrations.MessageDeletedMigration
import app.db.migrations.FileUploadSendOriginalMigration as Migration24To25
import app.db.migrations.NewColleaguesMigration
import app.db.migrations.TableRebuildMigration17To18
import app.db.migrations.TableRebuildMigration18To19
import app.db.migrations.TableRebuildMigration20To21
import app.db.migrations.TimeTrackingMigration
import app.db.migrations.UnreadMessageCountIndexMigration
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import androidx.room.Room
import java.util.concurrent.Executor
import org.koin.core.qualifier.named
import org.koin.android.ext.koin.androidContext

object CoyoDatabaseFactory : (Scope, DefinitionParameters) -> CoyoDatabase {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): CoyoDatabase {
        // The file name fixes where the data lives. Renaming it would open a new, empty database
        // instead of migrating the existing one.
        val builder = Room.databaseBuilder(scope.androidContext(), CoyoDatabase::class.java, "coyo.db")
        // The Executor is still resolved here, so a missing "DbExecutor" binding makes this
        // factory fail even though the value is replaced below.
        builder.setQueryExecutor(scope.get(Executor::class, named("DbExecutor"), null))

        // Schema versions 1..13 need no migration path
        val versions = (1..13).toList().toIntArray()
        // A stored database at any of these versions has its tables dropped and recreated instead
        // of being migrated, so data from those versions is lost.
        builder.fallbackToDestructiveMigrationFrom(*versions)
        // If the installed schema is newer than this build's version, the database is wiped
        // instead of failing for lack of a down migration.
        builder.fallbackToDestructiveMigrationOnDowngrade()

        // Eighteen migrations are passed in one batch. Six of them resolve SessionPreferences from the
        // scope and the rest take no arguments.
        builder.addMigrations(
            AttachmentMigration(scope.get(SessionPreferences::class, null, null)),
            AttachmentStorageMigration(),
            ChannelMutedMigration(scope.get(SessionPreferences::class, null, null)),
            TableRebuildMigration17To18(scope.get(SessionPreferences::class, null, null)),
            TableRebuildMigration18To19(scope.get(SessionPreferences::class, null, null)),
            UnreadMessageCountIndexMigration(),
            TableRebuildMigration20To21(scope.get(SessionPreferences::class, null, null)),
            ContactInteractionsMigration(),
            ContactCoverMigration(scope.get(SessionPreferences::class, null, null)),
            TimeTrackingMigration(),
            Migration24To25(),
            NewColleaguesMigration(),
            AttachmentSizeMigration(),
            MessageDeletedMigration(),
            ChannelPinMigration(),
            AnalyticsDataMigration29To30(),
            AttachmentModifiedMigration30To31(),
            AttachmentDisplayNameMigration31To32()
        )

        // This replaces the "DbExecutor" value set above, so only the "DbQueriesExecutor" value is
        // the query executor when build() runs.
        builder.setQueryExecutor(scope.get(Executor::class, named("DbQueriesExecutor"), null))
        // Transactions get their own "DbTransactionsExecutor" binding, separate from the query
        // executor.
        builder.setTransactionExecutor(scope.get(Executor::class, named("DbTransactionsExecutor"), null))

        // build() only applies the configuration. Room opens the file and runs the matching
        // migrations when a connection is first needed.
        return builder.build()
    }
}
