package app.repository

import com.quaranix.messenger.android.io.persistence.data.Community
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * The body of a flow of the community [communityId] (see [getCommunity]): Loading with the stored
 * community, then the stored community as Success or Error once [senderId] has been fetched.
 */
class GetCommunityFlow(
    private val communityRepository: CommunityRepository,
    private val communityId: String,
    private val senderId: String
) : suspend (FlowCollector<Resource<Community>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Resource<Community>>) {
        collector.emitAll(communityRepository.getCommunity(communityId, senderId))
    }
}
