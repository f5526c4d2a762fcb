/*
 * Builds, for a Unit trigger, an Observable that pages through the channel list using the
 * repository held by the view model. Page indexes are fed one at a time into ChannelListMapper.
 * BodyExtractor unwraps each response to its body. ContentConsumer receives each body as a side
 * effect before ChannelMapper maps it.
 */
package app.home.channellist

import app.network.interactors.BodyExtractor
import app.network.interactors.ChannelListMapper
import app.network.interactors.ChannelMapper
import app.network.interactors.ContentConsumer
import app.network.interactors.LastPagePredicate
import io.reactivex.Observable
import io.reactivex.functions.Function
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import io.reactivex.Single
import retrofit2.Response

class RangeObservableFactory(
    private val viewModel: ChannelListViewModel
) : Function<Unit, Observable<*>> {

    /**
     * takeUntil emits the page that matches LastPagePredicate and then completes, so the last page
     * is still processed; for example, if page 2 matches, pages 0, 1 and 2 all flow on.
     */
    override fun apply(unused: Unit): Observable<*> =
        with(viewModel) {
            // Page indexes 0, 1, 2, ... until the predicate ends the stream
            val pages = Observable.range(0, Int.MAX_VALUE)
                .concatMap(ChannelListMapper(channelsRepository) as Function<Int, Observable<Response<ContentResponse<Any>>>>)
                .takeUntil(LastPagePredicate)
            // The casts only adapt the generic types so the shared mapper functions fit this
            // stream.
            pages.flatMapSingle(BodyExtractor as Function<Response<ContentResponse<Any>>, Single<ContentResponse<ChannelResponse>>>)
                .doOnNext(ContentConsumer(channelsRepository))
                .map(ChannelMapper(channelsRepository))
        }

}
