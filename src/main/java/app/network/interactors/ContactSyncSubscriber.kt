/*
 * Passes each emitted value, cast unchecked to a list of contacts, into the task's repository
 * cache.
 */
package app.network.interactors

import app.feed.model.Contact
import io.reactivex.functions.Consumer

class ContactSyncSubscriber<T>(private val sync: ContactSyncTask) : Consumer<T> {

    override fun accept(t: T) {
        (t as List<Contact>).run { sync.contactRepository.loadCachedContacts(t) }
    }
}
