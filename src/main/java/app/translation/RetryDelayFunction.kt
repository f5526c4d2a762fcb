package app.translation

import java.util.concurrent.TimeUnit
import v2.c.w.g
import v2.c.x.e.e.n0

// Emits once after a 5 second delay on the computation scheduler
object RetryDelayFunction : g<Throwable, n0> {
    /**
     * The throwable is ignored, so every failure waits the same fixed time and the delay never
     * grows.
     */
    override fun d(throwable: Throwable): n0 {
        return n0(5.coerceAtLeast(0).toLong(), TimeUnit.SECONDS, v2.c.c0.a.b)
    }
}
