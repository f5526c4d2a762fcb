package app.main.di

import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.feature.main.MainRouter
import com.quaranix.messenger.android.io.model.receive.FirebasePayload

/**
 * Both definitions use the MainActivity qualifier and kind Factory; FirebasePayload comes out null
 * when the activity intent has no extras.
 */
val MainModuleDefinition: d3.d.c.i.a.() -> Unit = {
  // Definitions scoped to MainActivity
  val scopeQualifier = d3.d.c.k.c(MainActivity::class)
  val definitions = f
  v2.c.a0.a.b(
    definitions,
    d3.d.c.f.a(scopeQualifier, MainRouter::class, null, MainRouterFactory, d3.d.c.f.c.Factory, emptyList(), d3.d.c.f.d(false, false, false, 4), null, 128)
  )
  v2.c.a0.a.b(
    definitions,
    d3.d.c.f.a(scopeQualifier, FirebasePayload::class, null, ExtrasPayloadFactory, d3.d.c.f.c.Factory, emptyList(), d3.d.c.f.d(false, false, false, 4), null, 128)
  )
  e.add(scopeQualifier)
}
