package app.gartavex.messenger.util

import app.logging.LoggingInitializer
import timber.log.Timber

/**
 * Planting is process-wide: after initialize() runs, every Timber log call reaches this tree.
 */
class TreePlanter(private val tree: Timber.Tree) : LoggingInitializer {
    override fun initialize() {
        Timber.plant(tree)
    }
}
