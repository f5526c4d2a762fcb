/*
 * Builds the stream that refresh subscribes to. Page numbers become server responses one at a
 * time, ending after the response LastResponsePredicate accepts. Each response is then unwrapped
 * and mapped to contacts for ContactSyncSubscriber.
 */
package app.contactlist.ui

import app.network.interactors.ContactSearchMapper
import app.network.interactors.ContactSyncSubscriber
import app.network.interactors.ContactsMapFunction
import app.network.interactors.RxFunctionAdapter
import app.network.interactors.ResponseFlatMapFunction
import app.network.interactors.LastResponsePredicate
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.Single
import retrofit2.Response
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import java.util.Objects

/**
 * Loads the contact pages one after another and passes the results on to the interactor.
 */
class InsertAllContactsFunction(
    private val viewModel: ContactSearchViewModel
) : Function<Unit, Observable<*>> {

    override fun apply(p: Unit): Observable<*> {
        val interactor = viewModel.contactsInteractor
        // concatMapMaybe requests each page only after the previous one completes, so pages go 0,
        // 1, 2 in order. The range is effectively unbounded, so only the predicate ends the
        // stream, and an empty Maybe skips its page.
        val pages = Observable.range(0, Int.MAX_VALUE).concatMapMaybe(ContactSearchMapper(interactor) as Function<Int, Maybe<Response<ContentResponse<Any>>>>)
        // takeUntil still emits the matching response before completing.
        val acceptedPages = pages.takeUntil(LastResponsePredicate)
        val mapper = RxFunctionAdapter(ResponseFlatMapFunction)
        Objects.requireNonNull(mapper, "mapper is null")
        // With delayErrors false, the first failed Single ends the whole stream.
        return acceptedPages.flatMapSingle(mapper as Function<Response<ContentResponse<Any>>, Single<ContentResponse<ContactResponse>>>, false)
            .map(RxFunctionAdapter(ContactsMapFunction(interactor)))
            .doOnNext(ContactSyncSubscriber(interactor))
    }
}
