/*
 * Maps a community to a new LiveData that already holds whether canRequestJoin() is true, with a
 * null community mapping to false; isMembershipPending switches to it.
 */
package app.communities.list

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quaranix.messenger.android.io.persistence.data.Community

object CommunityMembershipMapper : Function<Community, LiveData<Boolean>> {
    override fun apply(community: Community?): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        result.value = community?.canRequestJoin() ?: false
        return result
    }
}
