/*
 * Creates a SmootherScrollingLinearLayoutManager for the screen passed as the first definition
 * parameter, using that screen's context; requireContext throws if the screen is not attached.
 */
package app.home.contacts

import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseScreen
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class SmoothLayoutManagerFactory {

    fun create(receiver: Scope, parameters: DefinitionParameters): LinearLayoutManager {
        val fragment = parameters.component1<BaseScreen>()
        return SmootherScrollingLinearLayoutManager(fragment.requireContext())
    }

    companion object {

        val instance = SmoothLayoutManagerFactory()
    }
}
