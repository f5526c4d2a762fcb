package app.feed.model

/**
 * A row of the permissions table, keyed by the id of the item it belongs to.
 */
data class PermissionsEntity(
    @JvmField val id: String,
    @JvmField val edit: Boolean,
    @JvmField val like: Boolean,
    @JvmField val share: Boolean,
    @JvmField val comment: Boolean,
    @JvmField val delete: Boolean?,
    @JvmField val actAsSender: Boolean?,
    @JvmField val accessOriginalAuthor: Boolean?,
    @JvmField val sticky: Boolean?,
) {
    /**
     * The no-arg form grants nothing: empty id and every flag false, including the nullable ones.
     */
    constructor() : this(
        id = "",
        edit = false,
        like = false,
        share = false,
        comment = false,
        delete = false,
        actAsSender = false,
        accessOriginalAuthor = false,
        sticky = false
    )
}
