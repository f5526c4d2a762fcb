package app.gartavex.messenger.util

import timber.log.Timber

/**
 * Planting is process-wide: after a() runs, every Timber log call reaches this tree.
 */
class TreePlanter(private val tree: Timber.Tree) : b.k.a.b.b.a {
    override fun a() {
        Timber.plant(tree)
    }
}
