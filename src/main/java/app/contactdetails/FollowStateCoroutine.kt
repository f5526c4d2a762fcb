/*
 * Sets viewState by asking the API whether the stored user subscribes to this contact; exceptions
 * go to errorHandler.
 */
package app.contactdetails

import app.feed.model.Contact

internal suspend fun ContactDetailsViewModel.updateFollowState(contact: Contact) {
    try {
        contactsInteractor.coyoApiInterface.getSubscriptions(sharedPrefsStorage.getUserId(), listOf(contact.id))
            .takeIf { it.isSuccessful }
            ?.let {
                // Non-empty body means following, empty or null means not; failed responses leave
                // viewState unchanged.
                viewState.value = if (it.body()?.isNotEmpty() == true) FollowingState.FOLLOWING else FollowingState.NOT_FOLLOWING
            }
    } catch (e: Exception) {
        errorHandler.handle(e)
    }
}
