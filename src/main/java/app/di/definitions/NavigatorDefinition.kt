/*
 * Builds a Navigator for one activity, which the caller must pass as the first definition
 * parameter; the cache directory is a String looked up under the CacheDirectory qualifier, and the
 * rest are unqualified scope lookups.
 */
package app.di.definitions

import app.sync.ModelSyncer
import app.db.migrations.SessionPreferences
import app.base.FeatureFlags
import app.base.Navigator
import app.ui.BaseActivity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

object NavigatorDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(s: Scope, p: DefinitionParameters): Any {
        // Takes the first parameter as a BaseActivity; a missing or differently typed parameter
        // fails here.
        val (activity: BaseActivity) = p
        return Navigator(
                activity = activity,
                cacheDir = s.get<String>(String::class, named("CacheDirectory"), null),
                sharedPrefsStorage = s.get(SessionPreferences::class, null, null),
                modelSyncer = s.get(ModelSyncer::class, null, null),
                featureManager = s.get(FeatureFlags::class, null, null))
    }
}
