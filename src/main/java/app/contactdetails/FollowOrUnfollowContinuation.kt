/*
 * Toggles whether the current user follows userId, based on the current viewState. FOLLOWING
 * deletes the subscription, NOT_FOLLOWING adds one, and any other state does nothing. viewState
 * flips and the personal timeline refresh trigger is set only when the response is successful. A
 * failed response leaves both unchanged, and a thrown exception goes to errorHandler instead of
 * the caller.
 */
package app.contactdetails

import com.quaranix.messenger.android.io.persistence.data.Subscription

internal suspend fun ContactDetailsViewModel.followOrUnfollow(userId: String) {
    try {
        when (viewState.value) {
            FollowingState.FOLLOWING -> {
                val currentUserId = sharedPrefsStorage.getUserId()
                // isSuccessful reports a 2xx response
                if (contactsInteractor.coyoApiInterface.deleteSubscription(currentUserId, userId).isSuccessful) {
                    viewState.setValue(FollowingState.NOT_FOLLOWING)
                    invalidationTracker.personalTimelineRefreshTrigger.value = true
                }
            }

            FollowingState.NOT_FOLLOWING -> {
                val currentUserId = sharedPrefsStorage.getUserId()
                if (contactsInteractor.coyoApiInterface.addSubscription(
                        currentUserId,
                        Subscription(
                            senderId = userId,
                            targetId = userId,
                            targetType = "user",
                            userId = currentUserId
                        )
                    ).isSuccessful
                ) {
                    viewState.setValue(FollowingState.FOLLOWING)
                    invalidationTracker.personalTimelineRefreshTrigger.value = true
                }
            }
            else -> {}
        }
    } catch (e: Exception) {
        errorHandler.handle(e)
    }
}
