package app.moreoptions

/**
 * An item whose more-options sheet can be shown.
 */
interface MoreOption {
    val id: String
}
