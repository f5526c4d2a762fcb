/*
 * A Koin definition that builds a CoyoLoadingDialog from the scope's SettingsActivity. It passes
 * the activity both directly and wrapped in a WeakReference, and it ignores the definition
 * parameters.
 */
package app.settings.language

import com.quaranix.messenger.android.feature.settings.SettingsActivity
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import java.lang.ref.WeakReference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadingDialogFactory : (Scope, DefinitionParameters) -> CoyoLoadingDialog {
    override fun invoke(scope: Scope, parameterSet: DefinitionParameters): CoyoLoadingDialog {
        // Built from the SettingsActivity of its scope.
        return CoyoLoadingDialog(scope.get<SettingsActivity>(), WeakReference(scope.get<SettingsActivity>()))
    }
}
