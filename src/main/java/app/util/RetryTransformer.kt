/*
 * Retries a failing Flowable after a fixed delay, either up to a count or without limit.
 */
package app.util

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import java.util.concurrent.TimeUnit
import org.reactivestreams.Publisher

/**
 * Resubscribes to a failed stream after [delay]; a negative [maxRetries] retries without limit.
 */
class RetryTransformer<T>(
    private val delay: Long,
    private val unit: TimeUnit,
    private val maxRetries: Int
) : FlowableTransformer<T, T> {

    /**
     * attempts is created inside the retryWhen handler, so each subscription counts its own
     * retries.
     */
    override fun apply(upstream: Flowable<T>): Publisher<T> = upstream.retryWhen { errors ->
        var attempts = 0
        // With maxRetries 2, the first two errors wait and resubscribe, and the third error ends
        // the stream.
        errors.flatMap { error ->
            if (maxRetries >= 0 && ++attempts > maxRetries) Flowable.error<Long>(error)
            else Flowable.timer(delay, unit)
        }
    }
}
