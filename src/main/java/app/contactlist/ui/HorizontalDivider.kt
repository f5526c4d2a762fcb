package app.contactlist.ui

import android.view.View
import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

/** A plain view used as a horizontal divider line; its height comes from the layout params. */
inline fun ViewManager.horizontalDivider(init: View.() -> Unit = {}): View =
    ankoView({ View(it) }, 0, init)
