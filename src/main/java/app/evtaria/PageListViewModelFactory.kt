package app.evtaria

import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Builds the pages list view model; its coroutines run on the "ApiDispatcher" context and its
 * rows come from the scoped data source factory.
 */
object PageListViewModelFactory : (Scope, DefinitionParameters) -> EvtaRiaViewModel {
  override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): EvtaRiaViewModel =
    EvtaRiaViewModel(
      pageRepository = scope.get(),
      pageDao = scope.get(),
      coroutineCtx = scope.get<CoroutineContext>(named("ApiDispatcher")),
      dataSourceFactory = scope.get(),
      translationsRepository = scope.get()
    )
}
