/*
 * Builds a CommunitiesAdapter from definitions resolved in the given Koin scope and ignores the
 * definition parameters. The list type comes from the String definition qualified
 * "communityLocalType". valueOf turns it into the enum and throws if no constant matches. The
 * scoped CommunitiesListFragment fills two constructor arguments.
 */
package app.communities.list

import app.repository.TranslationsRepository
import app.contact.image.ContactImageLoader
import com.quaranix.messenger.android.feature.communities.CommunitiesAdapter
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named

object CommunitiesAdapterFactory : (Scope, DefinitionParameters) -> CommunitiesAdapter {
    override fun invoke(s: Scope, p: DefinitionParameters): CommunitiesAdapter {
        val communitiesListFragment = s.get<CommunitiesListFragment>()
        val imageLoader = s.get<ContactImageLoader>()
        val communityLocalType = CommunityLocalType.valueOf(s.get<String>(named("communityLocalType")))
        val translationsRepo = s.get<TranslationsRepository>()
        return CommunitiesAdapter(
            communitiesListFragment,
            communitiesListFragment,
            imageLoader,
            communityLocalType,
            translationsRepo
        )
    }
}
