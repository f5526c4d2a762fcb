package app.contactlist.ui

import app.network.interactors.ContactSearchMapper
import app.network.interactors.ContactSyncSubscriber
import app.network.interactors.ContactsMapFunction
import app.network.interactors.ResponseFlatMapFunction
import app.network.interactors.SuccessPredicate2
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import retrofit2.Response
import java.util.Objects

/**
 * Loads the contact pages one after another and passes the results on to the interactor.
 */
class InsertAllContactsFunction(
    private val viewModel: ContactSearchViewModel
) : Function<Unit, Observable<*>> {

    override fun apply(p: Unit): Observable<*> {
        val interactor = viewModel.contactsInteractor
        // Page numbers start at 0 and are bounded only by Int.MAX_VALUE; each one goes through
        // ContactSearchMapper.
        val pages = Observable.range(0, Int.MAX_VALUE).concatMap { page ->
            @Suppress("UNCHECKED_CAST")
            (ContactSearchMapper(interactor).apply(page) as Maybe<Response<ContentResponse<Any>>>).toObservable()
        }
        val acceptedPages = pages.takeUntil(SuccessPredicate2)
        val mapper = Function<Response<ContentResponse<Any>>, Single<*>>(ResponseFlatMapFunction)
        // Fails fast with "mapper is null" before the mapper is passed on.
        Objects.requireNonNull(mapper, "mapper is null")
        // Accepted pages are flattened, mapped to contacts and handed to ContactSyncSubscriber.
        return acceptedPages.flatMapSingle(mapper, false)
            .map { @Suppress("UNCHECKED_CAST") ContactsMapFunction(interactor)(it as ContentResponse<ContactResponse>) }
            .doOnNext(ContactSyncSubscriber(interactor))
    }
}
