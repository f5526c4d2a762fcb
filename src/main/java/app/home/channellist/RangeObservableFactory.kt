package app.home.channellist

import app.network.interactors.BodyExtractor
import app.network.interactors.ChannelListMapper
import app.network.interactors.ChannelMapper
import app.network.interactors.ContentConsumer
import app.network.interactors.SuccessPredicate
import io.reactivex.Observable
import io.reactivex.functions.Function
import v2.c.x.e.e.m0
import v2.c.x.e.e.q

/**
 * Builds the channel stream from the view model's channelsRepository. The Unit argument is
 * ignored, so every call starts again from page index 0.
 */
class RangeObservableFactory(
    private val viewModel: ChannelListViewModel
) : Function<Unit, Observable<*>> {

    override fun apply(unused: Unit): Observable<*> =
        with(viewModel) {
            // Page indexes 0, 1, 2, ... until the predicate ends the stream
            val pages = m0(
                v2.c.i.u(0, Int.MAX_VALUE).j(ChannelListMapper(channelsRepository)),
                SuccessPredicate
            )
            // BodyExtractor, ContentConsumer and ChannelMapper share the same channelsRepository
            // instance from the view model.
            q(pages, BodyExtractor, false)
                .m(ContentConsumer(channelsRepository), v2.c.x.b.a.d, v2.c.x.b.a.c, v2.c.x.b.a.c)
                .r(ChannelMapper(channelsRepository))
        }

}
