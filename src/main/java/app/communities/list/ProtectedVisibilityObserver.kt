/*
 * Switches the community details screen between its members row and its "protected" label
 * according to the emitted Boolean.
 */
package app.communities.list

import android.widget.TextView
import androidx.lifecycle.Observer
import app.chat.attachments.toVisibility
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import com.quaranix.messenger.android.views.RowImageGroupView
import com.quaranix.zalando.engage.android.R

class ProtectedVisibilityObserver<T>(private val activity: CommunityDetailsActivity) : Observer<T> {

    override fun onChanged(data: T) {
        // This cast throws if the emitted value is not a Boolean.
        val isProtected = data as Boolean
        val membersCount = activity.findViewById<RowImageGroupView>(R.id.communityMembersCount)
        // The members row gets the negated flag and the label gets the flag itself, so the two
        // views always receive opposite flags. For example, true hides whichever view toVisibility
        // maps false to.
        membersCount.setVisibility((!isProtected).toVisibility())

        val protectedTextView = activity.findViewById<TextView>(R.id.communityProtected)
        protectedTextView.setVisibility(isProtected.toVisibility())
    }
}
