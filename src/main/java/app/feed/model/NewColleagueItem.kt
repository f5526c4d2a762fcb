/*
 * Wraps a NewColleague as a paging ListItem.
 */
package app.feed.model

import app.paging.ListItem

data class NewColleagueItem(
    val newColleague: NewColleague
) : ListItem() {
    /**
     * The key is the colleague's id, so equal ids give equal keys.
     */
    override fun getKey(): Any? {
        return newColleague.id
    }
}
