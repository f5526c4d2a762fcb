package app.di.definitions

import app.sync.ModelSyncer
import app.db.migrations.SessionPreferences
import app.base.FeatureFlags
import app.base.Navigator
import app.ui.BaseActivity
import d3.d.c.j.a
import d3.d.c.m.b_2

object CacheStoreFactory : Function2<b_2, a, Any> {
    override fun invoke(s: b_2, p: a): Any {
        // This is the only factory here that reads p. Its first component must be the BaseActivity
        // that Navigator needs.
        val (activity: BaseActivity) = p
        // cacheDirectory is a String requested under the "CacheDirectory" key.
        return Navigator(
                activity = activity,
                cacheDirectory = s.c<String>(String::class, v2.c.a0.a.E("CacheDirectory"), null),
                sessionPreferences = s.c(SessionPreferences::class, null, null),
                modelSyncer = s.c(ModelSyncer::class, null, null),
                featureFlags = s.c(FeatureFlags::class, null, null))
    }
}
