package app.communities.list

import app.persistence.dao.CommunityDao
import unnamed.CommunityMapper
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import d3.d.c.m.Scope
import t2.u.f.a

object CommunityListSource : (Scope, d3.d.c.j.a) -> a<*, *> {
    override fun invoke(s: Scope, p: d3.d.c.j.a): a<*, *> {
        // Missing arguments or a missing key fall back to ALL; an unknown name makes valueOf
        // throw.
        val communityLocalTypeString = s.get<CommunitiesListFragment>().arguments
            ?.getString("communityLocalType")
            ?: CommunityLocalType.ALL.name

        // Invitations list INVITED memberships and joined lists APPROVED ones; ALL filters by type
        // only, with no status. Each branch maps rows with its own mapper.
        return when (CommunityLocalType.valueOf(communityLocalTypeString)) {
            CommunityLocalType.INVITATIONS -> {
                s.get<CommunityDao>()
                    .pagedByTypeAndStatus(
                        CommunityLocalType.INVITATIONS,
                        MembershipStatus.INVITED
                    )
                    .b(CommunityMapper.invitationsMapper)
            }
            CommunityLocalType.JOINED -> {
                s.get<CommunityDao>()
                    .pagedByTypeAndStatus(
                        CommunityLocalType.JOINED,
                        MembershipStatus.APPROVED
                    )
                    .b(CommunityMapper.joinedMapper)
            }
            CommunityLocalType.ALL -> {
                s.get<CommunityDao>()
                    .pagedByType(CommunityLocalType.ALL)
                    .b(CommunityMapper.allMapper)
            }
        }
    }
}
