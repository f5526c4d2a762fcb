package app.feature.home

import android.view.View
import app.messenger.util.showToastText
import app.feed.model.Contact
import com.quaranix.messenger.android.feature.home.HomeActivity

class AttachmentClickListener(val screen: HomeActivity, private val attachment: Contact) : View.OnClickListener {
    override fun onClick(it: View?) {
        // Any exception from the cache store or navigation is reported with the no-permission
        // subtitle as a toast.
        try {
            val store = screen.cacheStore
            store.openContactDetails(attachment.id)
        } catch (e: Exception) {
            screen.homeViewModel.noPermissionSubtitle.observe(screen) {
                screen.showToastText(it)
            }
        }
    }
}
