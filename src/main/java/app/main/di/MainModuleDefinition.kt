/*
 * Declares Koin factories for the router and the notification payload, scoped to MainActivity;
 * each request creates a new instance.
 */
package app.main.di

import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.feature.main.MainRouter
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier

val MainModuleDefinition: Module.() -> Unit = {
  // Definitions scoped to MainActivity
  scope(TypeQualifier(MainActivity::class)) {
    factory<MainRouter>(
      definition = MainRouterFactory
    )
    // Declared nullable, because the payload resolves to null when the activity intent has no
    // extras.
    factory<FirebasePayload?>(
      definition = ExtrasPayloadFactory
    )
  }
}
