/*
 * Logs each received throwable as an error through Timber.
 */
package app.sync

import timber.log.Timber
import io.reactivex.functions.Consumer

object ThrowableLogger : Consumer<Throwable> {
	override fun accept(throwable: Throwable) {
		Timber.e(throwable)
	}
}
