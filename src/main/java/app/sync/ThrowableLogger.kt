package app.sync

import f3.a.a.d
import io.reactivex.functions.Consumer

/**
 * Stateless, so this one instance serves every error callback.
 */
object ThrowableLogger : Consumer<Throwable> {
	override fun accept(throwable: Throwable) {
		d.d(throwable)
	}
}
