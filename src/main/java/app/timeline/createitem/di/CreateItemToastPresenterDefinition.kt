/*
 * Koin factory that builds a ToastPresenter bound to the scope's CreateTimelineItemActivity; the
 * module registers the result as the screen's Toaster.
 */
package app.timeline.createitem.di

import app.toast.ToastPresenter
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateItemToastPresenterDefinition : (Scope, DefinitionParameters) -> ToastPresenter {

  override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ToastPresenter {
    return ToastPresenter(scope.get<CreateTimelineItemActivity>())
  }
}
