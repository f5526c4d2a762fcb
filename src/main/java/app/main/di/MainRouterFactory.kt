package app.main.di

import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.feature.main.MainRouter

/**
 * Every dependency is required except the one from getOrNull, which may be null.
 */
val MainRouterFactory: d3.d.c.m.b_2.(d3.d.c.j.a) -> MainRouter = { (activity: MainActivity) ->
  MainRouter(
    activity,
    activity.cacheStore,
    get(),
    get(),
    getOrNull(parameters = MainActivityProvider(activity)),
    get(),
    get(),
    get()
  )
}
