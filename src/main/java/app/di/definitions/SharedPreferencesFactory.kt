package app.di.definitions

import android.preference.PreferenceManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SharedPreferencesFactory {
    operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Default preferences of the app context; Android returns the same instance on repeated
        // calls.
        return PreferenceManager.getDefaultSharedPreferences(scope.androidContext())
    }
}
