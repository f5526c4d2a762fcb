package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import d3.d.c.j.a
import d3.d.c.m.b_2

/**
 * Returns memoryEventDao() of the CoyoMemoryDatabase binding, typed only as Any.
 */
object MemoryDatabaseDaoFactory : (b_2, a) -> Any {
    override operator fun invoke(scope: b_2, parameters: a): Any =
        (scope.c(CoyoMemoryDatabase::class, null, null) as CoyoMemoryDatabase).memoryEventDao()
}
