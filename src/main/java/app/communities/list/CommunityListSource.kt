/*
 * Picks the paged community query for the list fragment's type and wraps each row in a
 * CommunityItem. It returns the mapped DataSource.Factory.
 */
package app.communities.list

import app.communities.list.CommunityMapper
import app.persistence.dao.CommunityTableDao as CommunityDao
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import org.koin.core.scope.Scope
import androidx.paging.DataSource
import org.koin.core.parameter.DefinitionParameters

object CommunityListSource : (Scope, DefinitionParameters) -> DataSource.Factory<*, *> {
    override fun invoke(s: Scope, p: DefinitionParameters): DataSource.Factory<*, *> {
        // Falls back to ALL when the fragment has no arguments or no "communityLocalType" entry. A
        // string that matches no constant makes valueOf throw IllegalArgumentException.
        val communityLocalTypeString = s.get<CommunitiesListFragment>().arguments
            ?.getString("communityLocalType")
            ?: CommunityLocalType.ALL.name

        // This when is an expression with no else, so these three branches cover every
        // CommunityLocalType constant.
        return when (CommunityLocalType.valueOf(communityLocalTypeString)) {
            // INVITATIONS keeps only INVITED memberships and JOINED keeps only APPROVED ones. ALL
            // filters by type alone, with no membership status.
            CommunityLocalType.INVITATIONS -> {
                s.get<CommunityDao>()
                    .pagedByTypeAndStatus(
                        CommunityLocalType.INVITATIONS,
                        MembershipStatus.INVITED
                    )
                    .map { CommunityItem(it) }
            }
            CommunityLocalType.JOINED -> {
                s.get<CommunityDao>()
                    .pagedByTypeAndStatus(
                        CommunityLocalType.JOINED,
                        MembershipStatus.APPROVED
                    )
                    .map { CommunityItem(it) }
            }
            CommunityLocalType.ALL -> {
                s.get<CommunityDao>()
                    .pagedByType(CommunityLocalType.ALL)
                    .map { CommunityItem(it) }
            }
        }
    }
}
