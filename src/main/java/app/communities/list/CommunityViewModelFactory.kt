package app.communities.list

import app.repository.CommunityRepository
import app.repository.TranslationsRepository
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import d3.d.c.m.Scope
import t2.u.f.a
import kotlin.coroutines.CoroutineContext

object CommunityViewModelFactory : (Scope, d3.d.c.j.a) -> CommunitiesListViewModel  {
    /**
     * Every dependency comes from the scope; p is unused.
     */
    override fun invoke(s: Scope, p: d3.d.c.j.a): CommunitiesListViewModel {
        val repo = s.get<CommunityRepository>()
        val context = s.get<CoroutineContext>(v2.c.a0.a.E("ApiDispatcher"))
        // valueOf is case-sensitive and throws IllegalArgumentException when the qualified string
        // is not a CommunityLocalType name.
        val communityLocalType = CommunityLocalType.valueOf(s.get<String>(v2.c.a0.a.E("communityLocalType")))
        val dataSourceFactory = s.get<a<*, *>>()
        val translationsRepo = s.get<TranslationsRepository>()
        return CommunitiesListViewModel(repo, context, communityLocalType, dataSourceFactory, translationsRepo)
    }
}
