package app.util

import app.evtaria.detail.ArticleFragment
import app.evtaria.detail.SubscriptionDetailListener

/**
 * Passes the subscribe tap of the page info tab on to the page screen that shows the tab.
 */
class SubscriptionNotifier(private val listener: SubscriptionDetailListener) : ArticleFragment {
    override fun onSubscribeClicked() = listener.onSubscriptionRequested()
}
