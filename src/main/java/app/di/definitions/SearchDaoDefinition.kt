package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import d3.d.c.j.a
import d3.d.c.m.b_2

object SearchDaoDefinition : Function2<b_2, a, Any> {
    override fun invoke(scope: b_2, params: a): Any {
        // Exposes the database's searchDao; the return type is Any, so callers get no DAO type
        // from here.
        return scope.c<CoyoDatabase>(CoyoDatabase::class, null, null).searchDao
    }
}
