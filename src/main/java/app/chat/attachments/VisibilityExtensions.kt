package app.chat.attachments

import android.content.Context
import android.view.View

/**
 * VISIBLE for true, GONE for false.
 */
fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.GONE

/** Hides the view without keeping its space. */
fun View.setGone() {
    visibility = View.GONE
}

/** Shows the view. */
fun View.setVisible() {
    visibility = View.VISIBLE
}

/** The width of the screen in pixels. */
val Context.screenWidthPx: Int
    get() = resources.displayMetrics.widthPixels
