package app.contactlist.creategroup

import android.view.View
import app.paging.ObservableList

/** Removes [item] when the list holds it and adds it otherwise. */
fun <T> ObservableList<T>.setOrRemove(item: T) {
    if (contains(item)) remove(item) else add(item)
}

/** Makes the view clickable again and shows it fully opaque. */
fun View.enable() {
    isEnabled = true
    alpha = 1f
}

/** Stops the view from taking clicks and dims it to show that. */
fun View.disable() {
    isEnabled = false
    alpha = 0.5f
}
