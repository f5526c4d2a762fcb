package app.main.di

import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.feature.main.MainRouter
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.module.addDefinition
import org.koin.core.qualifier.TypeQualifier

/**
 * Both definitions use the MainActivity qualifier and kind Factory; FirebasePayload comes out null
 * when the activity intent has no extras.
 */
val MainModuleDefinition: Module.() -> Unit = {
  // Definitions scoped to MainActivity
  val scopeQualifier = TypeQualifier(MainActivity::class)
  val definitions = this.definitions
  addDefinition(
    definitions,
    BeanDefinition(scopeQualifier, MainRouter::class, null, MainRouterFactory, Kind.Factory, emptyList(), Options(false, false, false))
  )
  addDefinition(
    definitions,
    BeanDefinition(scopeQualifier, FirebasePayload::class, null, ExtrasPayloadFactory, Kind.Factory, emptyList(), Options(false, false, false))
  )
  scopes.add(scopeQualifier)
}
