/*
 * Koin definition that builds a divider with 16 start and end margins from the scoped Fragment's
 * context. requireContext throws if that fragment is not attached.
 */
package app.home.news

import androidx.fragment.app.Fragment
import app.chat.attachments.DividerItemDecoration
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val DecorationDefinition: Function2<Scope, DefinitionParameters, Any?> =
    { scope, _ ->
        val ctx = scope.get<Fragment>().requireContext()
        DividerItemDecoration(
            ctx,
            marginStart = 16,
            marginEnd = 16
        )
    }
