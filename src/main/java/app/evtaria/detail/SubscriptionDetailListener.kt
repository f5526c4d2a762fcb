package app.evtaria.detail

/**
 * Implemented by the page details screen: asked to subscribe to the shown page.
 */
interface SubscriptionDetailListener {
    fun onSubscriptionRequested()
}
