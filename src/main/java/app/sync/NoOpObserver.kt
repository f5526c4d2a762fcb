package app.sync

import androidx.lifecycle.Observer

/**
 * Observes a result that nobody needs.
 */
object NoOpObserver : Observer<Unit> {
    override fun onChanged(result: Unit?) {
    }
}
