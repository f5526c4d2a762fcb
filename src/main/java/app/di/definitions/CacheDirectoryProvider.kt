/*
 * Resolves the Android context from the scope and returns its cache directory as a path string
 * rather than a File.
 */
package app.di.definitions

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

object CacheDirectoryProvider : (Scope, DefinitionParameters) -> String {
    override fun invoke(s: Scope, p: DefinitionParameters): String {
        return s.androidContext().cacheDir.path
    }
}
