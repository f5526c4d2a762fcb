package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import d3.d.c.j.a
import d3.d.c.m.b_2

object SyncStateDaoDefinition : Function2<b_2, a, Any?> {
    override fun invoke(scope: b_2, params: a): Any? {
        // Unlike its siblings, this returns Any?, so a null syncStateDao passes straight through.
        return scope.c<CoyoDatabase>(CoyoDatabase::class, null, null).syncStateDao
    }
}
