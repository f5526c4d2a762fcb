/*
 * A Koin definition function that builds a ToastPresenter bound to the ContactDetailsActivity
 * resolved from the calling scope; the definition parameters are ignored.
 */
package app.contactdetails

import app.toast.ToastPresenter
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContactDetailsToastPresenterFactory : @Suppress("FunctionMaxLength") (Scope, DefinitionParameters) -> ToastPresenter {
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
    ToastPresenter(scope.get<ContactDetailsActivity>())
}
