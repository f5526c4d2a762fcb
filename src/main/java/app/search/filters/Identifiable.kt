package app.search.filters

/**
 * An item that search results tell apart by its id.
 */
interface Identifiable {
    val id: String
}
