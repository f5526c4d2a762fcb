package app.communities.list

import app.repository.TranslationsRepository
import app.contact.image.ContactImageLoader
import com.quaranix.messenger.android.feature.communities.CommunitiesAdapter
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import d3.d.c.m.Scope

object CommunitiesAdapterFactory : (Scope, d3.d.c.j.a) -> CommunitiesAdapter {
    override fun invoke(s: Scope, p: d3.d.c.j.a): CommunitiesAdapter {
        val communitiesListFragment = s.get<CommunitiesListFragment>()
        val imageLoader = s.get<ContactImageLoader>()
        // The type comes from the qualified string, not from fragment arguments; an unknown name
        // makes valueOf throw.
        val communityLocalType = CommunityLocalType.valueOf(s.get<String>(v2.c.a0.a.E("communityLocalType")))
        val translationsRepo = s.get<TranslationsRepository>()
        // The same fragment fills both of the first two constructor parameters.
        return CommunitiesAdapter(
            communitiesListFragment,
            communitiesListFragment,
            imageLoader,
            communityLocalType,
            translationsRepo
        )
    }
}
