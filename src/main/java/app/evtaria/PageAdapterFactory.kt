package app.evtaria

import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity
import com.quaranix.messenger.android.feature.pagesubscription.PageAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * One adapter per activity scope. The scoped EvtaRiaActivity is its lifecycle owner and handles
 * both the row taps and the subscription actions.
 */
object PageAdapterFactory : (Scope, DefinitionParameters) -> PageAdapter {
  override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): PageAdapter {
    val activity = scope.get<EvtaRiaActivity>()
    return PageAdapter(activity, activity, scope.get(), activity, scope.get())
  }
}
