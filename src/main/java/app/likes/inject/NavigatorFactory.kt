/*
 * Creates the likes sheet's Navigator from the fragment's activity, a String qualified
 * "CacheDirectory", and three more arguments Koin resolves by the parameter types Navigator
 * declares; requireActivity throws if the fragment is detached.
 */
package app.likes.inject

import app.base.Navigator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object NavigatorFactory : (Scope, DefinitionParameters) -> Navigator {

    /**
     * Invokes the factory function for the given [scope] and [parameters].
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        Navigator(
            scope.get<LikesBottomSheetDialogFragment>().requireActivity(),
            scope.get<String>(named("CacheDirectory")),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
