/*
 * Sends the mark-as-read requests pushed into a subject one after another and exposes their
 * results as one shared stream.
 */
package app.channel.ui

import app.feed.model.SendChannelRead
import app.util.RetryTransformer
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import java.util.concurrent.TimeUnit
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.reactivex.Scheduler
import io.reactivex.functions.Function

class ChannelReadSender(private val scheduler: Scheduler, private val coyoApiInterface: CoyoApiInterface) {

    /**
     * Because this is a PublishSubject, reads pushed before anything subscribes to the pipeline
     * are lost.
     */
    val sendSubject: PublishSubject<SendChannelRead> = PublishSubject.create<SendChannelRead>()

    val channelReadPipeline: Flowable<SendChannelRead>

    init {
        // With LATEST, only the newest waiting read is kept beyond what concatMapSingle has
        // already buffered.
        val source: Flowable<SendChannelRead> = sendSubject.toFlowable(BackpressureStrategy.LATEST).observeOn(scheduler)
        val markRead = object : Function<SendChannelRead, Single<SendChannelRead>> {
            override fun apply(sendChannelRead: SendChannelRead): Single<SendChannelRead> {
                val request: Single<SendChannelRead> = coyoApiInterface
                    .markChannelRead(sendChannelRead.contactId, sendChannelRead.channelId)
                    .flatMap(SendChannelReadMapper(sendChannelRead))
                // On error the request continues with SendChannelRead.EMPTY
                return request.onErrorResumeNext(Single.just(SendChannelRead.EMPTY))
            }
        }
        // Requests run one at a time in arrival order, with up to 2 reads fetched ahead. Since
        // failures become EMPTY, one failed request does not end the stream.
        val markedReads = source.concatMapSingle(markRead, 2)
        // share lets several subscribers use a single run of the pipeline. That run starts with
        // the first subscriber and stops when the last one leaves.
        channelReadPipeline =
            (RetryTransformer<SendChannelRead>(2L, TimeUnit.SECONDS, -1).apply(markedReads) as Flowable<SendChannelRead>)
                .share()
    }

    /** The marked reads as they complete; marking runs while this is subscribed. */
    fun startReadingMessages(): Flowable<SendChannelRead> = channelReadPipeline
}
