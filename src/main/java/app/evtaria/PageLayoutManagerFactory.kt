package app.evtaria

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * One layout manager per activity scope, built with the scoped EvtaRiaActivity as its
 * Context.
 */
object PageLayoutManagerFactory : (Scope, DefinitionParameters) -> LinearLayoutManager {
  override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): LinearLayoutManager =
    SmootherScrollingLinearLayoutManager(scope.get<EvtaRiaActivity>() as Context)
}
