package app.main.di

import com.quaranix.messenger.android.feature.main.MainActivity
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier

/**
 * Both definitions use the MainActivity qualifier and kind Factory; FirebasePayload comes out null
 * when the activity intent has no extras.
 */
val MainModuleDefinition: Module.() -> Unit = {
  // Definitions scoped to MainActivity
  val scopeQualifier = TypeQualifier(MainActivity::class)
  scope(scopeQualifier) {
    factory(definition = MainRouterFactory)
    factory(definition = ExtrasPayloadFactory)
  }
}
