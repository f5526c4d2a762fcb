package app.photo.details

/**
 * Told when a photo is tapped; returns whether the tap was handled.
 */
interface ImageClickListener {
    fun toggleToolbar(isSelected: Boolean): Boolean
}
