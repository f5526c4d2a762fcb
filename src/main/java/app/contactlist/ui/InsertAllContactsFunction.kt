package app.contactlist.ui

import app.network.interactors.ContactSearchMapper
import app.network.interactors.ContactSyncSubscriber
import app.network.interactors.ContactsMapFunction
import app.network.interactors.FunctionConsumer
import app.network.interactors.ResponseFlatMapFunction
import app.network.interactors.SuccessPredicate2
import v2.c.i
import io.reactivex.Observable
import io.reactivex.functions.Function
import v2.c.x.b.a
import v2.c.x.e.e.m0
import v2.c.x.e.e.q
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
        val pages = i.u(0, Int.MAX_VALUE).j(ContactSearchMapper(interactor))
        val acceptedPages = m0(pages, SuccessPredicate2)
        val mapper = FunctionConsumer(ResponseFlatMapFunction)
        // Fails fast with "mapper is null" before the mapper is passed on.
        Objects.requireNonNull(mapper, "mapper is null")
        // Accepted pages are flattened, mapped to contacts and handed to ContactSyncSubscriber.
        return q(acceptedPages, mapper, false)
            .r(FunctionConsumer(ContactsMapFunction(interactor)))
            .m(ContactSyncSubscriber(interactor), a.d, a.c, a.c)
    }
}
