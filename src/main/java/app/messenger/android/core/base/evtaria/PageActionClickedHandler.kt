package app.messenger.android.core.base.evtaria

import com.quaranix.messenger.android.io.persistence.data.Page

/**
 * Implemented by whatever toggles the subscription of a page from its row in the pages list.
 */
interface PageActionClickedHandler {

    /**
     * The row's subscribe action button was tapped.
     */
    fun onSubscriptionActionClicked(item: Page)

    /**
     * The row's subscription toggle was switched.
     */
    fun onSubscriptionToggled(item: Page)
}
