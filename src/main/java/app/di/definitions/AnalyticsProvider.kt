/*
 * Supplies the FirebaseAnalytics instance for the Android context held by the Koin scope, ignoring
 * any definition parameters passed in.
 */
package app.di.definitions

import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

object AnalyticsProvider : (Scope, DefinitionParameters) -> FirebaseAnalytics {
    override fun invoke(s: Scope, p: DefinitionParameters): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(s.androidContext())
    }
}
