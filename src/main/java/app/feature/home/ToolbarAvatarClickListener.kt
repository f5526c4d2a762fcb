/*
 * Click listener for the toolbar avatar that opens the contact's details through the home screen's
 * navigator, and on failure shows the no-permission subtitle as a toast.
 */
package app.feature.home

import android.view.View
import app.base.Navigator
import app.messenger.util.showToastText
import app.feed.model.Contact
import com.quaranix.messenger.android.feature.home.HomeActivity.ToolbarAvatarScreen
import com.quaranix.messenger.android.feature.home.HomeActivity

class ToolbarAvatarClickListener(val screen: ToolbarAvatarScreen, private val attachment: Contact) : View.OnClickListener {
    /** For the toolbar avatar of [activity]. */
    constructor(activity: HomeActivity, attachment: Contact) : this(ToolbarAvatarScreen(activity), attachment)

    override fun onClick(it: View?) {
        try {
            // Any exception from getting the navigator or opening the details falls through to the
            // toast path below.
            val store = screen.activity.getCacheStore()
            Navigator.openContactDetailsDefault(
                store,
                attachment.id
            )
        } catch (e: Exception) {
            // Removing earlier observers first keeps repeated failed taps from stacking up toasts
            // for the same value.
            screen.activity.homeViewModel.noPermissionSubtitle.removeObservers(screen.activity)
            // LiveData hands an already-set value to a new observer, so the toast can appear at
            // once.
            screen.activity.homeViewModel.noPermissionSubtitle.observe(screen.activity) {
                screen.activity.showToastText(it)
            }
        }
    }
}

/** The navigator the home screen opens other screens with. */
private fun HomeActivity.getCacheStore(): Navigator = cacheStore
