/*
 * Opens a slide's link on tap: a null url does nothing, otherwise the url goes through
 * prependDomainIfNeeded with the stored session domain and is handed to the holder's url
 * navigator.
 */
package app.homepage.teaser

import android.view.View
import app.util.prependDomainIfNeeded
import com.quaranix.messenger.android.io.persistence.data.TeaserSlide

internal class TeaserClickListener(
    private val holder: TeaserSlideViewHolder,
    private val slide: TeaserSlide
) : View.OnClickListener {
    override fun onClick(v: View?) {
        slide.url?.let {
            val newLink = it.prependDomainIfNeeded(holder.sharedPrefsStorage.domain)
            holder.urlNavigator.navigateFromUrl(newLink)
        }
    }
}
