package app.di.definitions

import app.data.database.AppStorage
import app.util.ContactMatcher
import d3.d.c.j.a
import d3.d.c.m.b_2

/**
 * Builds a ContactMatcher over the unqualified AppStorage binding from the scope.
 */
object ActivityRepositoryFactory : (b_2, a) -> ContactMatcher {
    override operator fun invoke(scope: b_2, parameters: a): ContactMatcher {
        return ContactMatcher(scope.c(AppStorage::class, null, null) as AppStorage)
    }
}
