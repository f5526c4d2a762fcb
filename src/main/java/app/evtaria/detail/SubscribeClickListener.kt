package app.evtaria.detail

/**
 * Receives the tap on the subscribe button of the page info tab.
 */
interface SubscribeClickListener {
    fun onSubscribeClicked()
}
