/*
 * Click listener that sends any click on its view to the details activity's back handling.
 */
package app.communities.list

import android.view.View
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity

class CommunityDetailsBackListener(private val activity: CommunityDetailsActivity) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        activity.onBackPressed()
    }
}
