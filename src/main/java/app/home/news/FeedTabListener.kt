/*
 * Callback that receives the feed tab that became selected.
 */
package app.home.news

import app.allapps.FeedTab

interface FeedTabListener {

    fun onFeedTabSelected(tab: FeedTab)
}
