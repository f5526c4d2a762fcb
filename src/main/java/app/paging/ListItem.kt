package app.paging

/**
 * An item of a paged or list-backed RecyclerView list. DiffUtil tells items apart by their key and
 * compares their contents with equals.
 */
abstract class ListItem {
    abstract fun getKey(): Any?
}
