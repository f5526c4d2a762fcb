/*
 * Maps each emitted integer to a contact search through the task's API, passing null as the first
 * argument.
 */
package app.network.interactors

import io.reactivex.functions.Function

class ContactSearchMapper(private val contactsInteractor: ContactSyncTask) : Function<Int, Any> {
    @Throws(Exception::class)
    override fun apply(integer: Int): Any {
        return contactsInteractor.coyoApiInterface.searchContacts(null, integer)
    }
}
