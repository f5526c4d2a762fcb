package app.di.definitions

import app.db.migrations.AnalyticsDataMigration29To30
import app.data.database.AppStorage
import app.db.migrations.AttachmentDisplayNameMigration31To32
import app.data.database.AttachmentMigration
import app.db.migrations.AttachmentModifiedMigration30To31
import app.db.migrations.AttachmentSizeMigration
import app.db.migrations.AttachmentStorageMigration
import app.db.migrations.ChannelMutedMigration
import app.db.migrations.ChannelPinMigration
import app.db.migrations.ContactCoverMigration
import app.db.migrations.ContactInteractionsMigration
import app.db.migrations.MessageDeletedMigration
import app.data.database.Migration24To25
import app.db.migrations.NewColleaguesMigration
import app.db.migrations.TableRebuildMigration17To18
import app.db.migrations.TableRebuildMigration18To19
import app.db.migrations.TableRebuildMigration20To21
import app.db.migrations.TimeTrackingMigration
import app.db.migrations.UnreadMessageCountIndexMigration
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import d3.d.c.j.a
import d3.d.c.m.b_2
import java.util.HashSet
import java.util.concurrent.Executor

/**
 * Opens the database named "coyo.db", with its migrations and executors all taken from qualified
 * or unqualified scope bindings.
 */
object CoyoDatabaseFactory : (b_2, a) -> CoyoDatabase {
    override operator fun invoke(scope: b_2, parameters: a): CoyoDatabase {
        val builder = t2.s.t0.a.f(v2.c.a0.a.d(scope), CoyoDatabase::class.java, "coyo.db")
        builder.e = scope.c(Executor::class, v2.c.a0.a.E("DbExecutor"), null) as Executor

        // Schema versions 1..13 need no migration path
        val versions = (1..13).toList().toIntArray()
        // The set is created only when absent and is sized to the version count, so any entries it
        // already holds are kept.
        if (builder.m == null) {
            builder.m = HashSet(versions.size)
        }
        // Adds versions 1 to 13 one by one. Because this is a HashSet, a version that is already
        // present is stored once.
        for (version in versions) {
            builder.m.add(version)
        }
        builder.j = true
        builder.k = true

        // Eighteen migrations are passed in one batch. Six of them resolve AppStorage from the
        // scope and the rest take no arguments.
        builder.a(
            AttachmentMigration(scope.c(AppStorage::class, null, null) as AppStorage),
            AttachmentStorageMigration(),
            ChannelMutedMigration(scope.c(AppStorage::class, null, null) as AppStorage),
            TableRebuildMigration17To18(scope.c(AppStorage::class, null, null) as AppStorage),
            TableRebuildMigration18To19(scope.c(AppStorage::class, null, null) as AppStorage),
            UnreadMessageCountIndexMigration(),
            TableRebuildMigration20To21(scope.c(AppStorage::class, null, null) as AppStorage),
            ContactInteractionsMigration(),
            ContactCoverMigration(scope.c(AppStorage::class, null, null) as AppStorage),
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
        // on e when b() runs.
        builder.e = scope.c(Executor::class, v2.c.a0.a.E("DbQueriesExecutor"), null) as Executor
        builder.f = scope.c(Executor::class, v2.c.a0.a.E("DbTransactionsExecutor"), null) as Executor

        return builder.b() as CoyoDatabase
    }
}
