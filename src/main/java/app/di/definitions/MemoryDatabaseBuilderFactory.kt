package app.di.definitions

import android.content.Context
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import d3.d.c.j.a
import d3.d.c.m.b_2
import java.util.concurrent.Executor

object MemoryDatabaseBuilderFactory : (b_2, a) -> CoyoMemoryDatabase {
    override operator fun invoke(scope: b_2, parameters: a): CoyoMemoryDatabase {
        val context: Context = v2.c.a0.a.d(scope)
        // A null name keeps the database in memory
        val builder = t2.w.q.a(context, CoyoMemoryDatabase::class.java, null)
        // Uses the same "DbExecutor" qualifier as CoyoDatabaseFactory, but sets j to false where
        // that factory sets it to true.
        builder.e = scope.c(Executor::class, v2.c.a0.a.E("DbExecutor"), null) as Executor
        builder.j = false
        builder.k = true

        return builder.b() as CoyoMemoryDatabase
    }
}
