/*
 * Koin definition that builds the loading dialog from the activity of the Fragment in the scope,
 * passing that activity both directly and as a weak reference.
 */
package app.home.menu.di

import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import java.lang.ref.WeakReference

var LoadingDialogFactory = { scope: Scope, _: DefinitionParameters ->
    CoyoLoadingDialog(scope.get<Fragment>().requireActivity(), WeakReference(scope.get<Fragment>().requireActivity()))
}
