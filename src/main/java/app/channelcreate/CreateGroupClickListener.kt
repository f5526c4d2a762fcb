/*
 * Handles taps on the create-group row. It casts the Anko owner to the fragment, which fails for
 * any other owner type, clears the search, then opens the group creation screen.
 */
package app.channelcreate

import android.view.View
import com.quaranix.messenger.android.feature.createchannel.group.CreateGroupChannelActivity
import org.jetbrains.anko.AnkoContext

class CreateGroupClickListener(private val ui: AnkoContext<*>) : View.OnClickListener {

    /**
     * The search is reset before navigating, so the list is back to its unfiltered state.
     */
    override fun onClick(v: View) {
        (ui.owner as CreateChannelContactsFragment).resetSearch()
        (ui.owner as CreateChannelContactsFragment).pageCache.openScreen(CreateGroupChannelActivity::class.java)
    }
}
