package app.ui

import android.app.Activity
import android.graphics.Rect

/**
 * Whether the soft keyboard covers part of the window: the visible frame is then shorter than the
 * root view by more than a quarter.
 */
fun isKeyboardOpen(activity: Activity): Boolean {
    val root = activity.window.decorView.rootView
    val visible = Rect()
    root.getWindowVisibleDisplayFrame(visible)
    return root.height - visible.height() > root.height / 4
}
