package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import d3.d.c.j.a
import d3.d.c.m.b_2

object MemoryDaoFactory : Function2<b_2, a, Any> {
    override fun invoke(s: b_2, p: a): Any {
        // Taken from CoyoMemoryDatabase, unlike the other DAOs here, which come from CoyoDatabase.
        return s.c<CoyoMemoryDatabase>(CoyoMemoryDatabase::class, null, null).memoryReadStateDao()
    }
}
