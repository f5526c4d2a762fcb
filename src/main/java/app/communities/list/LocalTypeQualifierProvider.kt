/*
 * Koin definition that gives the list's community local type, read from the fragment's arguments
 * under the key "communityLocalType".
 */
package app.communities.list

import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LocalTypeQualifierProvider : Function2<Scope, DefinitionParameters, String> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): String {
        val fragment = scope.get<CommunitiesListFragment>()
        // With no arguments or no such key, this falls back to the enum name, so a bare fragment
        // yields "ALL".
        val localType = fragment.arguments?.getString("communityLocalType") ?: CommunityLocalType.ALL.name

        return localType
    }
}
