package app.di.definitions

import android.content.Context
import androidx.room.Room
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import java.util.concurrent.Executor
import org.koin.core.qualifier.named
import org.koin.android.ext.koin.androidContext

object CoyoMemoryDatabaseDefinition : (Scope, DefinitionParameters) -> CoyoMemoryDatabase {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): CoyoMemoryDatabase {
        val context: Context = scope.androidContext()
        // A null name keeps the database in memory
        val builder = Room.inMemoryDatabaseBuilder(context, CoyoMemoryDatabase::class.java)
        // Uses the same "DbExecutor" qualifier as CoyoDatabaseFactory, but sets mRequireMigration to false where
        // that factory sets it to true.
        builder.setQueryExecutor(scope.get(Executor::class, named("DbExecutor"), null))
        builder.fallbackToDestructiveMigration()

        return builder.build()
    }
}
