/*
 * Wraps an identifiable item for paged lists, keyed by its id.
 */
package app.search.filters

import app.paging.ListItem

data class SearchableItem(
    val itemRef: Identifiable
) : ListItem() {
    override fun getKey(): Any = itemRef.id
}
