package app.home.channellist

import app.messenger.util.isLastResponse
import app.network.interactors.ChannelMapper
import app.network.interactors.ContentConsumer
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Builds the channel stream from the view model's channelsRepository. The Unit argument is
 * ignored, so every call starts again from page index 0.
 */
class RangeObservableFactory(
    private val viewModel: ChannelListViewModel
) : Function<Unit, Observable<*>> {

    override fun apply(unused: Unit): Observable<*> =
        with(viewModel) {
            // Page indexes 0, 1, 2, ... until the last page has arrived
            val pages = Observable.range(0, Int.MAX_VALUE)
                .concatMap { page -> channelsRepository.coyoApiInterface.getChannels(page, null, true).toObservable() }
                .takeUntil { it.isLastResponse() }
            // ContentConsumer and ChannelMapper share the same channelsRepository instance from
            // the view model.
            pages.map { response -> response.body() ?: throw UnsuccessfulRequestException }
                .doOnNext(ContentConsumer(channelsRepository))
                .map(ChannelMapper(channelsRepository))
        }

}
