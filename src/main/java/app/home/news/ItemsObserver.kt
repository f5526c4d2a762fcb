package app.home.news

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import kotlinx.android.synthetic.main.fragment_home_feeds.*

/**
 * Shows the tab row only when the feed has enough tabs to choose between; a feed with a single tab
 * shows just its page.
 */
internal class ItemsObserver(val fragment: FeedsFragment) : Observer<Boolean> {

    override fun onChanged(hasContent: Boolean?) {
        fragment.homeFragmentFeedTabLayout?.isVisible = hasContent == true
    }
}
