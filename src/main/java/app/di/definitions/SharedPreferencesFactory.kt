/*
 * Koin definition that provides the default SharedPreferences of the Android context registered
 * with Koin.
 */
package app.di.definitions

import android.content.SharedPreferences
import android.preference.PreferenceManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SharedPreferencesFactory : (Scope, DefinitionParameters) -> SharedPreferences {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): SharedPreferences {
        // getDefaultSharedPreferences opens the context's default preferences file, so every
        // consumer reads and writes the same stored values.
        return PreferenceManager.getDefaultSharedPreferences(scope.androidContext())
    }
}
