package app.settings.language

import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import java.lang.ref.WeakReference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadingDialogFactory : (Scope, DefinitionParameters) -> CoyoLoadingDialog {
    override fun invoke(scope: Scope, parameterSet: DefinitionParameters): CoyoLoadingDialog {
        // Requires a fragment in scope with an attached activity; requireActivity throws
        // otherwise.
        return CoyoLoadingDialog(scope.get<Fragment>().requireActivity(), WeakReference(scope.get<Fragment>().requireActivity()))
    }
}
