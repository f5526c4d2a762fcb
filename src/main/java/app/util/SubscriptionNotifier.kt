package app.util

import app.evtaria.detail.SubscribeClickListener
import app.evtaria.detail.SubscriptionDetailListener

/**
 * Passes the subscribe tap of the page info tab on to the page screen that shows the tab.
 */
class SubscriptionNotifier(private val listener: SubscriptionDetailListener) : SubscribeClickListener {
    override fun onSubscribeClicked() = listener.onSubscriptionRequested()
}
