package app.translation

import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

// Emits once after a 5 second delay on the computation scheduler
object RetryDelayFunction : Function<Throwable, Observable<Long>> {
    /**
     * The throwable is ignored, so every failure waits the same fixed time and the delay never
     * grows.
     */
    override fun apply(throwable: Throwable): Observable<Long> {
        return Observable.timer(5.coerceAtLeast(0).toLong(), TimeUnit.SECONDS, Schedulers.computation())
    }
}
