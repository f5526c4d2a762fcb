package app.evtaria

import com.quaranix.messenger.android.feature.pagesubscription.PageAdapter

/**
 * The row click of the pages list: opens the page the holder currently shows. A holder with no
 * page bound yet does nothing.
 */
class OpenBoundPageAction(
    private val viewHolder: PageViewHolder,
    private val adapter: PageAdapter
) : () -> Unit {

    override fun invoke() {
        viewHolder.item?.page?.let(adapter.pageItemClickedHandler::onPageClicked)
    }
}
