/*
 * Gives a Material bottom sheet its own Koin scope. The scope is created lazily under this
 * fragment's scope id and closed in onDestroy, so scoped dependencies live as long as the
 * fragment.
 */
package app.base

import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.core.scope.KoinScopeComponent
import org.koin.core.scope.Scope
import org.koin.core.scope.getScopeId
import org.koin.core.scope.getScopeName

open class BaseKoinBottomSheet: BottomSheetDialogFragment(), KoinScopeComponent {

    // id of this fragment's scope
    private val scopeID: String by lazy { getScopeId() }

    // scope bound to this fragment
    override val scope: Scope by lazy { getKoin().createScope(scopeID, getScopeName(), this) }

    /**
     * Building the debug message reads scope, so a scope that was never used is created here and
     * then closed at once.
     */
    override fun onDestroy() {
        super.onDestroy()
        getKoin().logger.debug("Close fragment scope: " + scope)
        scope.close()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getKoin().logger.debug("Open fragment scope: " + scope)
    }
}
