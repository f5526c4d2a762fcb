package app.contactdetails

import app.toast.ToastPresenter
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for ToastPresenter. It ignores parameters and needs ContactDetailsActivity in the
 * scope.
 */
object RouterFactory : @Suppress("FunctionMaxLength") (Scope, ParametersHolder) -> ToastPresenter {
  override fun invoke(scope: Scope, parameters: ParametersHolder) =
    ToastPresenter(scope.get<ContactDetailsActivity>())
}
