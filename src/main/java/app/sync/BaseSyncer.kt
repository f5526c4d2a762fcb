package app.sync

import app.sync.extractDirection
import app.messenger.util.isLastResponse
import app.messenger.util.retry as retryWithBackoffDefaults
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import retrofit2.Response
import timber.log.Timber

@Suppress("EXPERIMENTAL_API_USAGE")
abstract class BaseSyncer<T : UpdatableItem, R>(private val dispatcher: CoroutineContext) : CoroutineScope {
    /**
     * Starts as a standalone supervisor job, and startSync replaces it with the caller's job so
     * that later launches become children of that job and are cancelled along with it.
     */
    private var job: Job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    abstract fun hasForward(): Boolean

    abstract fun hasBackward(): Boolean

    abstract fun requestForward(): Deferred<Response<ContentResponse<T>>>

    abstract fun requestBackward(): Deferred<Response<ContentResponse<T>>>

    /**
     * Fetches a follow-up page for the given direction; pagedSync passes a non-null forwardId only
     * for FORWARD responses and a non-null backwardId only for BACKWARD ones.
     */
    abstract fun requestPage(
        syncDirection: SyncDirection,
        forwardId: Long?,
        backwardId: Long?
    ): Deferred<Response<ContentResponse<T>>>

    abstract fun mapResponse(response: Response<ContentResponse<T>>): R

    /**
     * Checked after each page with that page's direction; returning false stops paging in that
     * direction once the current page has been sent.
     */
    open fun isDirectionEnabled(direction: SyncDirection?): Boolean = true

    fun startSync(job: Job): ReceiveChannel<R> {
        this.job = job
        // The caller receives mapped results from this channel, and it is closed when both
        // directions finish or fail.
        val resultChannel = Channel<R>()
        launch(coroutineContext) {
            val completableDeferred = CompletableDeferred<Unit>()

            try {
                // Both directions send into this single actor, so mapResponse runs for one page at
                // a time, with a 400 ms pause after each result is delivered. Any other error
                // closes resultChannel with that error. The finally block always completes the
                // deferred, so the await at 93 cannot hang.
                val saveResponseActor = actor<Response<ContentResponse<T>>> {
                    try {
                        for (result in this) {
                            resultChannel.send(mapResponse(result))
                            delay(400)
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        resultChannel.close(e)
                    } finally {
                        completableDeferred.complete(Unit)
                    }
                }

                val backwardJob = async {
                    if (hasBackward()) {
                        pagedSync({
                            requestBackward().await()
                        }, saveResponseActor)
                    }
                }

                val forwardJob = async {
                    if (hasForward()) {
                        pagedSync({
                            requestForward().await()
                        }, saveResponseActor)
                    }
                }

                // Both directions run concurrently; this line resumes only when both have finished
                // paging or stopped on an error.
                awaitAll(forwardJob, backwardJob)

                // Closing the actor lets it drain responses that are already queued; awaiting the
                // deferred makes sure every one has been mapped before the finally block closes
                // resultChannel.
                saveResponseActor.close()
                completableDeferred.await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.d(e)
                resultChannel.close(e)
            } finally {
                resultChannel.close()
            }
        }
        return resultChannel
    }

    suspend fun pagedSync(
        request: suspend () -> Response<ContentResponse<T>>,
        channel: SendChannel<Response<ContentResponse<T>>>
    ) {
        var nextRequest = request
        var response: Response<ContentResponse<T>>? = null

        do {
            try {
                // The request and the send are retried together, and an unsuccessful HTTP response
                // throws so that it is retried like a network error.
                response = retryWithBackoffDefaults {
                    nextRequest().apply {
                        if (!isSuccessful) throw UnsuccessfulRequestException
                        channel.send(this)
                    }
                }
                if (response.isLastResponse()) break

                // Builds the next request from the page just received, continuing past its highest
                // id when going forward or its lowest id when going backward.
                nextRequest = {
                    // extracts the fromId or toId (depending on syncDirection) and passes it
                    // along to continue in correct direction
                    val nextFromId = response.takeIf {
                        response!!.extractDirection() == SyncDirection.FORWARD
                    }?.getSyncStartId()
                    val nextToId = response.takeIf {
                        response!!.extractDirection() == SyncDirection.BACKWARD
                    }?.getSyncStartId()
                    requestPage(response!!.extractDirection(), nextFromId, nextToId).await()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Closing the shared actor with this error ends its loop with the error, which in
                // turn closes resultChannel with it.
                channel.close(e)
                break
            }
        } while (isDirectionEnabled(response?.extractDirection()))
    }

    private fun Response<ContentResponse<T>>.getSyncStartId(): Long {
        val ids = body()!!.content.map { it.updatedId }
        // For ids [5, 9, 7], FORWARD yields 9 and BACKWARD yields 5; an empty page or any other
        // direction yields Long.MIN_VALUE.
        return when (extractDirection()) {
            // pick highest Id
            SyncDirection.FORWARD -> ids.maxOrNull() ?: Long.MIN_VALUE
            // pick lowest Id
            SyncDirection.BACKWARD -> ids.minOrNull() ?: Long.MIN_VALUE
            else -> Long.MIN_VALUE
        }
    }
}
