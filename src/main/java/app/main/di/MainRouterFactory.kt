/*
 * Builds a MainRouter from the activity passed as a definition parameter, resolving the other
 * arguments from Koin; one argument may be absent and comes back null.
 */
package app.main.di

import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.feature.main.MainRouter
import org.koin.core.definition.Definition

val MainRouterFactory: Definition<MainRouter> = { (activity: MainActivity) ->
  MainRouter(
    activity,
    activity.cacheStore,
    get(),
    get(),
    getOrNull(parameters = MainActivityParametersDefinition(activity)),
    get(),
    get(),
    get()
  )
}
