package app.network.interactors

import app.base.FeatureFlags
import app.contact.sync.ContactRepository
import app.db.migrations.SessionPreferences
import app.feed.model.Contact
import app.persistence.dao.SyncMarkerDao
import app.sync.FileTransferManager
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.network.exceptions.AllFeaturesDeniedException
import io.reactivex.Single

/**
 * A [ContactSyncTask] fetches the contact of the logged in user and persists the session data
 * that comes with it.
 */
class ContactSyncTask(
    val coyoApiInterface: CoyoApiInterface,
    private val storage: SessionPreferences,
    private val featureManager: FeatureFlags,
    private val fileTransferManager: FileTransferManager,
    private val syncMarkerDao: SyncMarkerDao,
    val contactRepository: ContactRepository
) {

    /**
     * Emits the logged-in user's contact. Errors pass through ErrorMapper before any session state
     * is written.
     */
    fun syncMyContact(): Single<Contact> {

        // Fetch the currently logged in user and emit it as a contact.
        return coyoApiInterface.myContact()
            .flatMap(ErrorMapper::toSingle)
            .doOnSuccess { contactResponse ->

                // Wipe the current contacts and sync state if another user has logged in.
                if (storage.getUserId() != contactResponse.id) {
                    // A different user id means the cached contacts, sync markers, session data
                    // and file transfers belong to the previous account, so they are cleared
                    // before the new ids are stored.
                    contactRepository.database.clearContacts()
                    storage.clearContactSyncMarkers()
                    storage.clearChannelSyncMarkers()
                    storage.clearSessionData()
                    syncMarkerDao.clear()
                    fileTransferManager.fetch.clear()
                    fileTransferManager.unbindFileTransferService()
                }

                // save the current domain as previous_domain
                storage.rxPreferences.getString("previous_domain", "").set(storage.getDomain())

                // persist userId and slug
                storage.setUserId(contactResponse.id)
                storage.setSlug(contactResponse.slug)

                // persist global permissions
                storage.rxPreferences.getStringSet("global_permissions").set(contactResponse.globalPermissions.toSet())

                // Persist whether a temporary password is being used
                storage.setEnforcePasswordChange(contactResponse.temporaryPassword == true)
                // This is checked only after user id, slug and permissions are stored. Throwing
                // fails the Single, so the contact is neither cached nor emitted and the terms
                // status is not updated.
                if (!featureManager.hasAnyEngageFeature()) {
                    throw AllFeaturesDeniedException()
                }

                // Persist the contact of the current user.
                contactRepository.loadCachedContacts(listOf(contactResponse.toContact()))

                // persist terms status
                storage.setHasToAgreeTerms(contactResponse.termsAcceptance != "ACCEPTED")
            }
            .map { contactResponse -> contactResponse.toContact() }
    }
}
