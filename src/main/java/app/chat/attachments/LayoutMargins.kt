package app.chat.attachments

import android.view.View

/** Call form of [View.setLinearLayoutMargins] that takes the view first. */
fun setLinearLayoutMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) =
    view.setLinearLayoutMargins(left, top, right, bottom)
