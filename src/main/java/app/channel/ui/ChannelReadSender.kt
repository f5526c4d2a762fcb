package app.channel.ui

import app.feed.model.SendChannelRead
import app.util.RetryTransformer
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import java.util.concurrent.TimeUnit
import v2.c.d as Flowable
import v2.c.d0.b as PublishSubject
import v2.c.n as Scheduler
import v2.c.w.g as Function

/**
 * Marks channels as read on the server for every SendChannelRead pushed into sendSubject.
 */
class ChannelReadSender(private val scheduler: Scheduler, private val coyoApiInterface: CoyoApiInterface) {

    val sendSubject: PublishSubject<SendChannelRead> = PublishSubject<SendChannelRead>()

    val channelReadPipeline: Flowable<SendChannelRead>

    /**
     * The pipeline is built once here, so anything pushed into sendSubject before it is subscribed
     * reaches only whatever subscribers exist at that time.
     */
    init {
        val source: Flowable<SendChannelRead> = sendSubject.A(5).p(scheduler)
        // Turns each SendChannelRead into a markChannelRead call for its contactId and channelId.
        // The response is mapped back to a SendChannelRead.
        val markRead = object : Function<SendChannelRead, v2.c.o<SendChannelRead>> {
            override fun d(sendChannelRead: SendChannelRead): v2.c.o<SendChannelRead> {
                val request: v2.c.o<SendChannelRead> = coyoApiInterface
                    .markChannelRead(sendChannelRead.contactId, sendChannelRead.channelId)
                    .k(SendChannelReadMapper(sendChannelRead))
                // On error the request continues with SendChannelRead.EMPTY
                return v2.c.x.e.f.n(request, v2.c.x.b.a.h(v2.c.o.l(SendChannelRead.EMPTY)))
            }
        }
        v2.c.x.b.b.a(2, "prefetch")
        val markedReads = v2.c.x.e.d.b(source, markRead, 1, 2)
        channelReadPipeline =
            (RetryTransformer<SendChannelRead>(2L, TimeUnit.SECONDS, -1).a(markedReads) as Flowable<SendChannelRead>)
                .q()
    }

}
