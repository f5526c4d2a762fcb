package app.search.filters

import app.paging.ListItem

data class SearchableItem(
    private val item: Searchable
) : ListItem() {
    /**
     * The paged list identifies this item by the wrapped item's id.
     */
    override fun getId(): Any = item.id
}
