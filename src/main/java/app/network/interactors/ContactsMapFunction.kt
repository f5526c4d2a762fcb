/*
 * Turns a page of contact responses into Contact models, one per entry and in order; a null
 * content list throws a NullPointerException through the !! operator.
 */
package app.network.interactors

import app.feed.model.Contact
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse

class ContactsMapFunction(private val contactSyncTask: ContactSyncTask) : (ContentResponse<ContactResponse>) -> List<Contact> {
    override fun invoke(response: ContentResponse<ContactResponse>): List<Contact> {
        return response.content!!.map {
            it.toContact()
        }
    }
}
