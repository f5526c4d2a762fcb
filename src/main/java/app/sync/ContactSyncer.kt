/*
 * Syncs contacts for BaseSyncer in the forward direction only. Forward requests ask the API for up
 * to 200 contacts in ascending updatedId order, starting from the updatedId in the stored sync
 * marker. Each response's content goes through ContactRepository.syncContacts, and the contacts it
 * returns become the page result. The backward request completes at once without a network call.
 * Whether this is an initial sync is decided once, when the instance is built.
 */
package app.sync

import app.contact.sync.ContactRepository
import app.contactsync.store.ContactSyncPrefs
import app.feed.model.Contact
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import retrofit2.Response
import kotlin.coroutines.CoroutineContext

private const val PAGE_SIZE = 200

class ContactSyncer(
        private val syncMarkerDaoFactory: ContactSyncPrefs,
        private val coyoApiInterface: CoyoApiInterface,
        private val dispatcher: CoroutineContext,
        private val contactRepository: ContactRepository
) : BaseSyncer<ContactResponse, List<Contact>>(dispatcher) {

    /**
     * True when no marker is stored or its syncedUpdatedId is Long.MIN_VALUE. It is read once per
     * instance, so a marker written later during the same run doesn't change it.
     */
    private val initialSync: Boolean = syncMarkerDaoFactory.markerRangeLoader()
            .invoke()?.syncedUpdatedId?.let { it == Long.MIN_VALUE } ?: true

    /**
     * A missing body or null content yields an empty list without touching the repository.
     */
    override fun mapResponse(response: Response<ContentResponse<ContactResponse>>): List<Contact> =
            response.body()?.content?.let {
                contactRepository.syncContacts(it, false, initialSync).contacts
            } ?: emptyList()

    override fun hasBackward(): Boolean = false

    override fun hasForward(): Boolean = true

    /**
     * Returns an already completed Deferred holding a successful response with last = true and one
     * default ContactResponse.
     */
    override fun requestBackward(): Deferred<Response<ContentResponse<ContactResponse>>> =
            CompletableDeferred<Response<ContentResponse<ContactResponse>>>().apply {
                val result: Response<ContentResponse<ContactResponse>> = Response.success(
                        ContentResponse(
                                last = true,
                                content = listOf(ContactResponse())
                        )
                )
                complete(result)
            }

    override fun requestForward(): Deferred<Response<ContentResponse<ContactResponse>>> {
        // The marker is re-read on every forward request, so each request starts from the latest
        // stored updatedId. With no marker, minUpdatedId is sent as null.
        val syncMarker = syncMarkerDaoFactory.markerRangeLoader()()
        val syncedFromId: Long? = syncMarker?.updatedId
        val syncDirection = SyncDirection.FORWARD
        return async {
            coyoApiInterface.getContacts(
                    page = null,
                    pageSize = PAGE_SIZE,
                    orderBy = syncDirection.sortValue,
                    includeInactiveUsers = true,
                    minUpdatedId = syncedFromId,
                    maxUpdatedId = null
            )
        }
    }

    /**
     * Unlike requestForward, the caller picks the order and both bounds. For example, BACKWARD
     * with backwardId 500 asks for up to 200 contacts sorted by updatedId descending, with
     * maxUpdatedId 500.
     */
    override fun requestPage(syncDirection: SyncDirection, forwardId: Long?, backwardId: Long?): Deferred<Response<ContentResponse<ContactResponse>>> {
        return async {
            coyoApiInterface.getContacts(
                    page = null,
                    pageSize = PAGE_SIZE,
                    orderBy = syncDirection.sortValue,
                    includeInactiveUsers = true,
                    minUpdatedId = forwardId,
                    maxUpdatedId = backwardId
            )
        }
    }
}
