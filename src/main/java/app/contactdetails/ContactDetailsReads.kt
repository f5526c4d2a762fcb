package app.contactdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.db.migrations.SessionPreferences
import app.network.interactors.ChannelsRepository
import app.network.interactors.ContactSyncTask
import app.translation.ContactTranslationRepository

/** The stored profile field sections as JSON. */
fun SessionPreferences.getProfileFields(): String = profileFields

/** The signed-in user's slug, or null when none is stored. */
fun SessionPreferences.getSlug(): String? = slug

/**
 * Whether the signed-in user follows [contactId]: any subscription of the user to that contact
 * counts as following. An unsuccessful response gives UNKNOWN.
 */
suspend fun ChannelsRepository.getFollowingState(contactId: String): FollowingState {
    val response = coyoApiInterface.getSubscriptions(sharedPrefsStorage.getUserId(), listOf(contactId))
    if (!response.isSuccessful) return FollowingState.UNKNOWN
    return if (response.body()?.isNotEmpty() == true) FollowingState.FOLLOWING else FollowingState.NOT_FOLLOWING
}

/**
 * The custom properties again each time the translations change, so the labels that are
 * translated from their keys are read afresh; the map itself is passed on as it is, since fields
 * are found by their untranslated names.
 */
fun ContactTranslationRepository.translateKeys(properties: Map<String, String>): LiveData<Map<String, String>> =
    Transformations.map(translations) { properties }

/** Fetches the contact with the given id or slug and stores it, so observers of it see it. */
suspend fun ContactSyncTask.loadContact(idOrSlug: String) {
    contactRepository.fetchBySlugOrId(idOrSlug)
}
