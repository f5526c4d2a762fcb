package app.feed.model

data class Permissions(
    val id: String,
    val edit: Boolean,
    val like: Boolean,
    val share: Boolean,
    val comment: Boolean,
    val delete: Boolean?,
    val actAsSender: Boolean?,
    val accessOriginalAuthor: Boolean?,
    val sticky: Boolean?,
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
